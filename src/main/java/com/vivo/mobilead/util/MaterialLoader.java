package com.vivo.mobilead.util;

import com.vivo.mobilead.unified.base.MaterialTaskParam;

/**
 * Starts a material fetch off the main thread.
 */
public class MaterialLoader {

    public static void load(MaterialTaskParam param) {
        ExecutorHelper.submit(param.toTask());
    }
}
