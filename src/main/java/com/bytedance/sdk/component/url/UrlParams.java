package com.bytedance.sdk.component.url;

import com.common.decrypt_string;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlParams {

    /**
     * 解析 URL 的查询字符串参数为 JSON 对象。
     * <p>
     * 该方法接受一个 URL 字符串，提取其中的查询参数部分，并将其解析为 JSON 对象格式。
     * 对于非法的 URL 或没有查询参数的 URL，返回一个空的 JSON 对象。
     *
     * @param url 要解析的 URL 字符串
     * @return 返回包含解析后参数的 JSON 对象，如果解析出错，则返回出错前已解析的参数
     */
    public static JSONObject parseQuery(String url) {
        // Filled in place, so an exception midway returns the pairs stored so far; a null or
        // malformed URL yields an empty object.
        JSONObject params = new JSONObject();
        try {
            // 对 URL 进行解码，确保特殊字符被正确处理
            String decoded = URLDecoder.decode(url, decrypt_string.decrypt(new int[]{8982, 67, 66, 80, 59, 46}));
            // 查找查询字符串的起始位置
            int indexOf = decoded.indexOf(63);
            if (indexOf == -1) {
                // 如果没有查询字符串，返回空的 JSON 对象
                return params;
            }
            // 使用正则表达式匹配查询参数
            Matcher matcher = Pattern.compile(decrypt_string.decrypt(new int[]{14480, 184, 203, 206, 182, 173, 205, 187, 185, 173, 184, 204, 180, 204, 235, 203, 206, 237, 205, 187, 204, 237, 185})).matcher(decoded.substring(indexOf + 1));
            // 遍历所有匹配的参数项
            while (matcher.find()) {
                // 将参数的键值对添加到 JSON 对象中
                params.put(matcher.group(1), matcher.group(2));
            }
        } catch (Throwable e) {
            // 忽略异常
            e.toString();
        }
        // 返回解析后的 JSON 对象
        return params;
    }
}
