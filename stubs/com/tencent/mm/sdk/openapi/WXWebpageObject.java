// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi), which no registry
// serves: a web page to share, by its address.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;

	/** 有网页地址才可发送 */
	public boolean checkArgs() {
		return webpageUrl != null && webpageUrl.length() > 0;
	}
}
