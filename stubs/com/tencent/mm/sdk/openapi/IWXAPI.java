// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	void registerApp(String appId);

	void sendReq(SendMessageToWX.Req req);
}
