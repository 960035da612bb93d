/*
 * Dex class loader for plugin code that can send lookups to a second loader set through
 * setFallbackLoader. Names with one fixed prefix go straight to that loader. Any failure of the
 * normal lookup is retried there as well.
 */
package com.vivo.unionsdk.m.client;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {

    /**
     * Stays null until setFallbackLoader is called; while it is null the prefix shortcut is
     * skipped.
     */
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory,
            String librarySearchPath,
            ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader loader) {
        this.fallbackLoader = loader;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // 指定前缀的类直接交给 fallbackLoader 加载
        if (fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(decrypt_string.decrypt(new int[]{
                29235, 80, 92, 94, 29, 69, 90, 69, 92, 29, 70, 93, 90, 92, 93, 64, 87, 88, 29, 92, 67, 86, 93}))
                ) {
            // Uses the one-argument loadClass, so the resolve flag is not passed on.
            return fallbackLoader.loadClass(name);
        }
        try {
            // DexClassLoader follows the standard ClassLoader model: it asks the parent first,
            // then searches its own dex path.
            return super.loadClass(name, resolve);
        } catch (Throwable e){
            LOG.d(decrypt_string.decrypt(new int[]{45892, 23, 44, 37, 54, 33, 32, 7, 40, 37, 55, 55, 8, 43, 37, 32,
                    33, 54}), decrypt_string.decrypt(new int[]{53721, 181, 182, 184, 189, 154, 181, 184, 170, 170,
                    245, 249, 183, 182, 173, 249, 191, 182, 172, 183, 189, 249, 172, 170, 188, 249, 182, 171, 176, 190,
                    176, 183, 249, 186, 181, 184, 170, 170, 249, 181, 182, 184, 189, 188, 171, 245, 249, 186, 181, 184,
                    170, 170, 249, 228, 249}) + name);
            // Reached on any Throwable, not only ClassNotFoundException, so the fallback loader
            // gets a second attempt at the class.
            return fallbackLoader.loadClass(name);
        }
    }
}
