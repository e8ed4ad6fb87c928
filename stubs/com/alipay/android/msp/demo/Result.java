// Stand-in for the Alipay demo's Result (com.alipay.android.msp.demo), which no registry serves:
// the text of the last payment answer. It holds only what its caller puts in; nothing here
// answers a payment, so nothing is ever paid.
package com.alipay.android.msp.demo;

public class Result {
	public static String sResult;
}
