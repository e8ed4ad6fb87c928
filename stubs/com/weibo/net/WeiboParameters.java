// Stand-in for the Sina Weibo SDK's WeiboParameters (com.weibo.net), which no registry serves:
// the named values of a request, in the order added.
package com.weibo.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}
}
