/*
 * First step of the load chain: gives the request a key when it has none, using the engine's
 * KeyGenerator, then passes it to RequestQueueHandler for grouping by URL.
 */
package com.bytedance.sdk.component.imageloader.handler;

import android.text.TextUtils;

import com.bytedance.sdk.component.imageloader.KeyGenerator;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

public class KeyGenerationHandler extends ChainHandler {
    @Override
    public void process(ImageRequest request) {
        String key = request.getKey();
        if (TextUtils.isEmpty(key)) {
            KeyGenerator keyGenerator = request.getLoaderConfig().getKeyGenerator();
            key = keyGenerator.generate(request);
            request.setKey(key);
            // The generator's task is added before the queue step; a request that already has a
            // key skips both the generation and this task.
            request.addTask(keyGenerator.createTask(request));
        }
        request.addTask(new RequestQueueHandler());
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{64735, 184, 186, 177, 186, 173, 190, 171, 186, 128, 180, 186, 166});
    }
}
