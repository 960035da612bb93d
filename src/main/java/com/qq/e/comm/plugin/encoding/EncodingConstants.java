/*
 * Holds one shared Charset, looked up once by a decoded name, for other code to use.
 */
package com.qq.e.comm.plugin.encoding;

import com.common.decrypt_string;

import java.nio.charset.Charset;

/**
 * 字符编码常量
 */
public interface EncodingConstants {
	Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{9297,4,5,23,124,105}));
}
