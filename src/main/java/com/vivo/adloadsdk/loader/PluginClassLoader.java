package com.vivo.adloadsdk.loader;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;

import dalvik.system.DexClassLoader;

import java.util.List;

/**
 * [功能]插件的ClassLoader实现。
 */
public class PluginClassLoader extends DexClassLoader {

    private List<String> prefixes;

    private List<String> interceptedClasses;

    private int interceptorFlag;

    private LightApp.ClassLoadInterceptor interceptor = LightApp.getInstance().getClassLoadInterceptor();


    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }


    public void setPrefixes(List<String> prefixes) {
        this.prefixes = prefixes;
    }


    @Override
    public String findLibrary(String name) {
        return super.findLibrary(name);
    }


    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (interceptor != null && interceptedClasses != null && interceptedClasses.contains(className) && interceptor.shouldIntercept(className, interceptorFlag)) {
            throw new ClassNotFoundException(decrypt_string.decrypt(new int[]{23866, 89, 86, 91, 73, 73, 26}) + className + decrypt_string.decrypt(new int[]{36521, 137, 192, 218, 137, 203, 197, 202, 194, 197, 192, 218, 221}));
        }

        // Look in the plugin dex first, then fall back to the parent loader.
        Class<?> ct = this.findLoadedClass(className);
        if (ct == null) {
            try {
                ct = this.findClass(className);
            } catch (Exception e) {

            }
        }
        if (ct == null) {
            ct = super.loadClass(className, resolve);
        }

        return ct;
    }


    public boolean hasPrefix(String cn) {
        boolean hit = false;
        if (prefixes != null && prefixes.size() > 0) {
            for (int i = 0; i < prefixes.size(); i++) {
                if (cn.startsWith(prefixes.get(i))) {
                    hit = true;
                    break;
                }
            }
        }
        return hit;
    }
}
