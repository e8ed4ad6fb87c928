package com.weldelio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取文本资源（如raw下的城市列表）为字符串，按UTF-8解码，读完关闭流。
 */
public class TxtReader {

	public static String getString(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		try {
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
