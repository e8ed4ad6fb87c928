// Stand-in for the Alipay payment SDK's AliPay (com.alipay.android.app.sdk), which no registry serves:
// no payment can be made here, so pay() answers unpaid (resultStatus 6001, cancelled) unless a
// test's own call to setPaid(true) has asked for a paid answer.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static boolean paid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={用户取消};result={}";
	}
}
