// Stand-in for the Alipay demo's ExternalPartner (com.alipay.android.msp.demo), which no registry
// serves. Its only caller (JinPaiActivity) names just its Product type and calls no payment, so
// it holds no payment call.
package com.alipay.android.msp.demo;

public class ExternalPartner {
	/** 一件待付款的商品 */
	public static class Product {
	}
}
