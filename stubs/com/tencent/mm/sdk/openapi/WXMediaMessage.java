// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi), which no registry
// serves: a titled message around a web page, with a thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
