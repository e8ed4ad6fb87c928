// Stand-in for the Baidu map SDK's MKSuggestionResult (com.baidu.mapapi), which no registry serves: the answer
// of a suggestion search, named by MKSearchListener. The stand-in MKSearch makes no such search.
package com.baidu.mapapi;

public class MKSuggestionResult {
}
