package com.weldelio.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：按加入的顺序保存的键值对，由DHotelRestClient编成表单(UTF-8)发出。
 */
public class DHotelRequestParams {

	final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/** 加入一个参数；值为null时不加 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/** 取一个参数的值，没有时null */
	public String get(String key) {
		return params.get(key);
	}

	/** application/x-www-form-urlencoded 的正文 */
	String toForm() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
