package com.weldelio.util;

/**
 * HttpRequester 的答复：HTTP状态码和正文。
 */
public class HttpRespons {

	int code;
	String content;

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}
}
