// Stand-in for ShareSDK's demo JsonUtils (cn.sharesdk.demo), which no registry serves:
// turns a map into JSON text.
package cn.sharesdk.demo;

import org.json.JSONObject;

import java.util.HashMap;

public class JsonUtils {
	public String fromHashMap(HashMap<String, Object> map) {
		if (map == null) {
			return null;
		}
		return new JSONObject(map).toString();
	}
}
