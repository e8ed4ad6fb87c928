package com.weldelio.util;

import android.content.Context;

import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;

/**
 * 统计事件：把一次用户操作(看商品、看文章、打电话……)报给服务器(app/statevent.do)，不等结果。
 */
public class StatEvent {

	/**
	 * @param category 事件的大类，如 "sh"
	 * @param event    事件代码，如 "VP01" 看商品、"DP01" 商品详情、"WZ01" 文章、"PT03" 促销活动、"TEL01" 打电话
	 * @param infoid   信息的id(可为空)
	 * @param targetid 对象的id(可为空)
	 * @param label    事件的说明(已URL编码)
	 */
	public static void doStatEvent(Context context, String category, String event, String infoid,
			String targetid, String label) {
		Utils.Log("StatEvent", category + " " + event + " " + infoid + " " + targetid + " " + label);
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("category", category);
		params.put("event", event);
		params.put("infoid", infoid);
		params.put("targetid", targetid);
		params.put("label", label);
		params.put("clientid", Utils.uid);
		params.put("tenantid", Utils.channel);
		params.put("systype", "android");
		DHotelRestClient.post(context, "statevent", params, new DHotelResponseHandler());
	}
}
