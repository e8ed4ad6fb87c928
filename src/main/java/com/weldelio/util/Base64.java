package com.weldelio.util;

/**
 * Base64编码：图片等二进制内容转成文本后随表单提交（标准字母表，不换行）。
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
