/*
 * Runnable that reads the loader's string through index 226 and does nothing unless it is null or
 * empty; in that case it passes a fixed string to index 207 and then calls index 237.
 */
package com.qq.e.comm.plugin.loader;

import android.text.TextUtils;

import com.common.decrypt_string;

import yaq.gdtadv;

class EmptyUrlCheckTask implements Runnable {
    final AdLoader loader;

    EmptyUrlCheckTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty((String) gdtadv.getobjresult(226, 1, this.loader))) {
            // The value is set through 207 before 237 runs, so 237 finds it already in place.
            gdtadv.getobjresult(207, 1, this.loader, decrypt_string.decrypt(new int[]{18273, 9, 21, 21, 17, 18, 91, 78, 78, 18, 6, 79, 24, 13, 9, 6, 13, 14, 3, 0, 13, 79, 2, 14, 12}));
            gdtadv.getVresult(237, 1, this.loader);
        }
    }
}
