/*
 * Static page-cache helpers. Each method forwards its arguments to gdtadv with a fixed index from
 * 54 to 76 and the flag 1. getIresult serves int results, getZresult boolean, getVresult void, and
 * getobjresult everything else, cast to the declared type. The class cannot be instantiated. Two
 * flags are read once, at class initialization, from the PluginManager data cache.
 */
package com.qq.e.comm.plugin.pagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdTracking;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;

import yaq.gdtadv;

public class CacheUtil {

    /**
     * Volatile, so a value written by one thread is seen by reads on other threads.
     */
    private static volatile Boolean cachedBoolean;
    private static volatile Integer cachedInteger;
    /**
     * Read when CacheUtil is first initialized, so the PluginManager data cache must be reachable
     * by then, and the value never changes afterwards. A missing key falls back to 1 and gives
     * true. A stored 0 or 2 gives false.
     */
    private static final boolean loadFlagA = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{41318,15,21,5,0,17,3}), 1) == 1;
    /**
     * Follows the same rule as loadFlagA under a different key: true only when the stored value,
     * or the default of 1, equals 1.
     */
    private static final boolean loadFlagB = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{18936,159,142,158,143,157}), 1) == 1;

    /**
     * Private, so the class is used only through its static methods.
     */
    private CacheUtil() {
    }

    public static int getStatus(Context context,String sharedPrefName,String prefKey){
        // The index alone decides which operation gdtadv is asked for, so two methods must never
        // share one, and changing it changes the call.
        return gdtadv.getIresult(54, 1, context,sharedPrefName,prefKey);
    }

    private static int saveWithInt(Context context,String sharedPrefName,String prefKey,String valueOrName,String defaultValueOrType,int value){
        return gdtadv.getIresult(55, 1, context,sharedPrefName,prefKey,valueOrName,defaultValueOrType,value);
    }

    private static int saveWithBoolean(Context context,String sharedPrefName,String prefKey,String valueOrName,String defaultValueOrType,boolean value){
        return gdtadv.getIresult(56, 1, context,sharedPrefName,prefKey,valueOrName,defaultValueOrType,value);
    }

    private static int saveWithBytes(Context context,String sharedPrefName,String prefKey,String valueOrName,String defaultValueOrType,byte[] value){
        return gdtadv.getIresult(57, 1, context,sharedPrefName,prefKey,valueOrName,defaultValueOrType,value);
    }

    private static int checkObject(Object valueObj){
        return gdtadv.getIresult(58, 1, valueObj);
    }

    private static int compareObjects(Object a,Object b){
        return gdtadv.getIresult(59, 1, a,b);
    }

    private static int checkObjectName(Object defaultValue,String checkStringNames){
        return gdtadv.getIresult(60, 1, defaultValue,checkStringNames);
    }

    public static int saveBitmap(String path, String key,String includes,String excludes,Bitmap bitmap){
        return gdtadv.getIresult(61, 1, path,key,includes,excludes,bitmap);
    }

    private static int checkJsonInt(JSONObject valueObj,int value){
        return gdtadv.getIresult(62, 1, valueObj,value);
    }

    private static Pair<Integer, Object> queryPair(Context context,String key){
        // The generic cast is erased at runtime. A non-Pair result fails here with
        // ClassCastException, while wrong element types fail only where the pair's values are
        // read.
        return (Pair<Integer, Object>) gdtadv.getobjresult(63, 1, context,key);
    }

    public static Pair<Integer, Boolean> parsePair(JSONObject jSONObject){
        return (Pair<Integer, Boolean>) gdtadv.getobjresult(64, 1, jSONObject);
    }

    private static Object readBytes(String cacheDir, String fileName,String name,byte[] data){
        return gdtadv.getobjresult(65, 1, cacheDir, fileName,name,data);
    }

    public static String getCacheDir(){
        // A null result passes the cast and is returned as null. A result of any other type throws
        // ClassCastException.
        return (String) gdtadv.getobjresult(66, 1);
    }

    public static JSONObject toJson(AdTracking adTracking){
        return (JSONObject) gdtadv.getobjresult(67, 1, adTracking);
    }

    public static boolean checkFlag(boolean value){
        // getZresult already returns a primitive boolean, so no cast or unboxing is needed.
        return gdtadv.getZresult(68, 1, value);
    }

    public static int getVersion(){
        return gdtadv.getIresult(69, 1);
    }

    public static int getJsonInt(JSONObject jSONObject,int defaultValue){
        return gdtadv.getIresult(70, 1, jSONObject,defaultValue);
    }

    private static Boolean wrapBoolean(boolean value){
        // The boolean is forwarded as a boxed argument, and a null result comes back as null.
        return (Boolean) gdtadv.getobjresult(71, 1, value);
    }

    public static String getPath(){
        return (String) gdtadv.getobjresult(72, 1);
    }

    private static JSONObject getConfig() {
        return (JSONObject) gdtadv.getobjresult(73, 1);
    }

    public static int getCount(){
        return gdtadv.getIresult(74, 1);
    }

    private static Integer wrapInteger(){
        return (Integer) gdtadv.getobjresult(75, 1);
    }

    public static void clearAll(){
        // Takes no arguments and returns nothing, so any effect lies in the call alone.
        gdtadv.getVresult(76, 1);
    }
}
