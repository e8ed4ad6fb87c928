// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry
// serves. Its IWXAPI reaches no WeChat app: it keeps its app id and records
// every request sent through it (RecordingApi.sent), in order.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new RecordingApi(appId);
	}

	public static class RecordingApi implements IWXAPI {
		public String appId;
		public final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

		RecordingApi(String appId) {
			this.appId = appId;
		}

		public void registerApp(String appId) {
			this.appId = appId;
		}

		public void sendReq(SendMessageToWX.Req req) {
			sent.add(req);
		}
	}
}
