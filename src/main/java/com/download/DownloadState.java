/*
 * Carries one download's URL, name, saved path, progress and stage code to the handler.
 */
package com.download;

public class DownloadState {
    public String fileName="";
    public String path="";
    public String url="";
    public int progress;
    public int state;


    public DownloadState(int state) {
        this.state = state;
    }
}
