/*
 * Base for responses returned by a RequestExecutor. It holds the response headers and the
 * VideoLoadRequest that produced them, and declares accessors that subclasses such as
 * NetworkResponse implement. It supplies two helpers for them: findHeader does an exact,
 * case-sensitive lookup in the stored header list, and describeStatus turns a numeric HTTP status
 * into a fixed reason string.
 */
package com.bykv.vk.openvk.component.video.source.request;

import com.bykv.vk.openvk.component.video.proxy.ProxyRequest;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.List;

/**
 * 代理请求的响应抽象基类
 */
public abstract class BaseResponse {

	/**
	 * Package-private so subclasses in this package fill it; NetworkResponse copies the server
	 * headers here in their original order, duplicates included.
	 */
	List<ProxyRequest.HeaderItem> headers;
	/**
	 * The request that produced this response, so callers can tie the result back to its url and
	 * headers.
	 */
	VideoLoadRequest request;

	public VideoLoadRequest getRequest() {
		return request;
	}

	/**
	 * NetworkResponse treats any status from 200 to 299 as success.
	 */
	public abstract boolean isSuccessful();

	/**
	 * Returns defaultValue when no stored header has exactly this key.
	 */
	public abstract String getHeader(String key, String defaultValue);

	public abstract int getStatusCode();

	public abstract String getProtocol();

	public abstract InputStream getBody();

	/**
	 * Returns the first item whose key equals key exactly, so a key differing only in case misses;
	 * a null key, null list or empty list yields null.
	 */
	protected ProxyRequest.HeaderItem findHeader(String key) {
		if (key == null) return null;
		if (headers != null && headers.size() > 0) {
			for (ProxyRequest.HeaderItem item : headers) {
				if (key.equals(item.key)) return item;
			}
		}
		return null;
	}

	/**
	 * NetworkResponse returns its stored list itself rather than a copy.
	 */
	public abstract List<ProxyRequest.HeaderItem> getHeaders();

	/**
	 * NetworkResponse builds this by passing its status code to describeStatus.
	 */
	public abstract String getStatusMessage();

	/**
	 * 按HTTP状态码返回对应的字符串
	 */
	protected String describeStatus(int statusCode) {
        // Listed codes are 200-206, 300-305, 400-415 and 500-505; any other code, such as 100 or
        // 418, falls to the default string.
        switch (statusCode) {
            case 200:
                return decrypt_string.decrypt(new int[]{19096, 215, 211});
            case 201:
                return decrypt_string.decrypt(new int[]{59510, 53, 4, 19, 23, 2, 19, 18});
            case 202:
                return decrypt_string.decrypt(new int[]{36354, 67, 97, 97, 103, 114, 118, 103, 102});
            case 203:
                return decrypt_string.decrypt(new int[]{25790, 240, 209, 208, 147, 255, 203, 202, 214, 209, 204, 215, 202, 223, 202, 215, 200, 219});
            case 204:
                return decrypt_string.decrypt(new int[]{42037, 123, 90, 21, 118, 90, 91, 65, 80, 91, 65});
            case 205:
                return decrypt_string.decrypt(new int[]{31903, 205, 250, 236, 250, 235, 191, 220, 240, 241, 235, 250, 241, 235});
            case 206:
                return decrypt_string.decrypt(new int[]{18557, 45, 28, 15, 9, 20, 28, 17, 93, 62, 18, 19, 9, 24, 19, 9});
            case 300:
                return decrypt_string.decrypt(new int[]{38044, 209, 233, 240, 232, 245, 236, 240, 249, 188, 223, 244, 243, 245, 255, 249, 239});
            case 301:
                return decrypt_string.decrypt(new int[]{15335, 170, 136, 145, 130, 131, 199, 183, 130, 149, 138, 134, 137, 130, 137, 147, 139, 158});
            case 302:
                return decrypt_string.decrypt(new int[]{41130, 254, 207, 199, 218, 197, 216, 203, 216, 211, 138, 248, 207, 206, 195, 216, 207, 201, 222});
            case 303:
                return decrypt_string.decrypt(new int[]{61431, 164, 146, 146, 215, 184, 131, 159, 146, 133});
            case 304:
                return decrypt_string.decrypt(new int[]{14335, 177, 144, 139, 223, 178, 144, 155, 150, 153, 150, 154, 155});
            case 305:
                return decrypt_string.decrypt(new int[]{52121, 204, 234, 252, 185, 201, 235, 246, 225, 224});
            case 400:
                return decrypt_string.decrypt(new int[]{56588, 78, 109, 104, 44, 94, 105, 125, 121, 105, 127, 120});
            case 401:
                return decrypt_string.decrypt(new int[]{23057, 68, 127, 112, 100, 101, 121, 126, 99, 120, 107, 116, 117});
            case 402:
                return decrypt_string.decrypt(new int[]{31119, 223, 238, 246, 226, 234, 225, 251, 175, 221, 234, 254, 250, 230, 253, 234, 235});
            case 403:
                return decrypt_string.decrypt(new int[]{4936, 14, 39, 58, 42, 33, 44, 44, 45, 38});
            case 404:
                return decrypt_string.decrypt(new int[]{65492, 154, 187, 160, 244, 146, 187, 161, 186, 176});
            case 405:
                return decrypt_string.decrypt(new int[]{13846, 91, 115, 98, 126, 121, 114, 54, 88, 121, 98, 54, 87, 122, 122, 121, 97, 115, 114});
            case 406:
                return decrypt_string.decrypt(new int[]{19443, 189, 156, 135, 211, 178, 144, 144, 150, 131, 135, 146, 145, 159, 150});
            case 407:
                return decrypt_string.decrypt(new int[]{33236, 132, 166, 187, 172, 173, 244, 149, 161, 160, 188, 177, 186, 160, 189, 183, 181, 160, 189, 187, 186, 244, 134, 177, 165, 161, 189, 166, 177, 176});
            case 408:
                return decrypt_string.decrypt(new int[]{58284, 254, 201, 221, 217, 201, 223, 216, 140, 248, 197, 193, 201, 129, 227, 217, 216});
            case 409:
                return decrypt_string.decrypt(new int[]{28933, 70, 106, 107, 99, 105, 108, 102, 113});
            case 410:
                return decrypt_string.decrypt(new int[]{51554, 37, 13, 12, 7});
            case 411:
                return decrypt_string.decrypt(new int[]{28467, 127, 86, 93, 84, 71, 91, 19, 97, 86, 66, 70, 90, 65, 86, 87});
            case 412:
                return decrypt_string.decrypt(new int[]{17837, 253, 223, 200, 206, 194, 195, 201, 196, 217, 196, 194, 195, 141, 235, 204, 196, 193, 200, 201});
            case 413:
                return decrypt_string.decrypt(new int[]{55000, 138, 189, 169, 173, 189, 171, 172, 248, 157, 182, 172, 177, 172, 161, 248, 140, 183, 183, 248, 148, 185, 170, 191, 189});
            case 414:
                return decrypt_string.decrypt(new int[]{61646, 156, 171, 191, 187, 171, 189, 186, 227, 155, 156, 135, 238, 154, 161, 161, 238, 130, 175, 188, 169, 171});
            case 415:
                return decrypt_string.decrypt(new int[]{50184, 93, 102, 123, 125, 120, 120, 103, 122, 124, 109, 108, 40, 69, 109, 108, 97, 105, 40, 92, 113, 120, 109});
            case 500:
                return decrypt_string.decrypt(new int[]{56335, 70, 97, 123, 106, 125, 97, 110, 99, 47, 92, 106, 125, 121, 106, 125, 47, 74, 125, 125, 96, 125});
            case 501:
                return decrypt_string.decrypt(new int[]{53870, 32, 1, 26, 78, 39, 3, 30, 2, 11, 3, 11, 0, 26, 11, 10});
            case 502:
                return decrypt_string.decrypt(new int[]{56386, 0, 35, 38, 98, 5, 35, 54, 39, 53, 35, 59});
            case 503:
                return decrypt_string.decrypt(new int[]{2037, 166, 144, 135, 131, 156, 150, 144, 213, 160, 155, 148, 131, 148, 156, 153, 148, 151, 153, 144});
            case 504:
                return decrypt_string.decrypt(new int[]{14415, 8, 46, 59, 42, 56, 46, 54, 111, 27, 38, 34, 42, 32, 58, 59});
            case 505:
                return decrypt_string.decrypt(new int[]{1962, 226, 254, 254, 250, 138, 252, 207, 216, 217, 195, 197, 196, 138, 228, 197, 222, 138, 249, 223, 218, 218, 197, 216, 222, 207, 206});
            default:
                // Fallback for every unlisted status code, including zero or negative values.
                return decrypt_string.decrypt(new int[]{42583});
        }

	}
}
