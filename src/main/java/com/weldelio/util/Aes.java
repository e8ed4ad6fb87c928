package com.weldelio.util;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录口令的加密：AES/ECB/PKCS5Padding，密钥取自 SEEDS 之一。
 * 登录时发送 tokenencrypt(用户名 + ":" + 密码, 密钥) 再接上密钥的两位序号，服务器按序号取同一密钥解密。
 */
public class Aes {

	/** 16个字符的密钥 */
	public static final String[] SEEDS = { "IdhozoSQij6H6Fui", "TtCrYqrB8EQ0ytTm",
			"RfgfiZMwqD8FyyE2", "Dg0Muig7rSsrr98w", "DWgupr4ZT667jlkN",
			"whdItyzOXkCgBzcw", "Se7rI8mFk895X8U2", "MeUna9cZxv8hnxWE",
			"LjIj9yb1ek7HLZt7", "jeBA7CEgLUBFIZVT" };

	/** 随机取一个密钥，返回 "密钥|两位序号" */
	public static String getseeds() {
		int i = new Random().nextInt(SEEDS.length);
		return SEEDS[i] + "|" + String.format("%02d", i);
	}

	/** 用密钥加密内容，返回大写的十六进制串 */
	public static String tokenencrypt(String content, String seed) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"));
		byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : result) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
