/*
 * Creates OkHttp request bodies: raw JSON or form-typed text, repeated form fields under one key,
 * and empty file or JSON body builders.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OKHttpRequestBodyFactory {

    private static final MediaType form_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{57052, 189, 172, 172, 176, 181, 191, 189, 168, 181, 179, 178, 243, 164, 241, 171, 171, 171, 241, 186, 179, 174, 177, 241, 169, 174, 176, 185, 178, 191, 179, 184, 185, 184, 231, 191, 180, 189, 174, 175, 185, 168, 225, 169, 168, 186, 241, 228}));


    public static RequestBody createJsonBody(String jsonStr) {
        return RequestBody.create(OkHttpJsonRequestBody.json_mediaType, jsonStr);
    }

    public static RequestBody createFormBody(String jsonStr) {
        // The text is sent as-is with the form media type and is not URL-encoded here; getBytes
        // uses the platform default charset.
        return RequestBody.create(form_mediaType, jsonStr.getBytes());
    }

    public static FormBody createFormBody(String key, Object[] values) {

        FormBody.Builder formBuilder = new FormBody.Builder();
        String suffix = decrypt_string.decrypt(new int[]{17685, 78, 72});
        // The suffix is added only when the key does not already contain it. Each value then
        // becomes its own field under that key, a null value becomes "null", and an empty array
        // gives an empty body.
        if (!key.contains(suffix)) {
            key += suffix;
        }
        for (Object value : values) {
            formBuilder.add(key, String.valueOf(value));
        }
        return formBuilder.build();
    }


    /**
     * @return 返回文件上传body
     */
    public static OkHttpFileRequestBody createFileBody() {
        return new OkHttpFileRequestBody();
    }


    public static OkHttpJsonRequestBody createJsonBody() {
        return new OkHttpJsonRequestBody();
    }
}
