/*
 * Stores strings and Java-serialized objects in one named SharedPreferences file, keeping objects
 * as Base64 text. saveSharedPreferencesByObject writes an object through ObjectOutputStream and
 * then Base64, and getSharedPreferencesByObject reverses both steps. A list gets two layers:
 * listToString serializes and encodes it, and that String is then stored through the object path.
 * getDataByList therefore unwraps the String first and then StringToList rebuilds the list. Every
 * accessor opens the file named by preferenceName with mode 0x0004 and writes with commit, which
 * blocks until the write finishes.
 */
package com.valtevio.rhsdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencess {
    /**
     * Passed as the mode argument of getSharedPreferences; 0x0004 is the value of
     * Context.MODE_MULTI_PROCESS.
     */
    private static final int MODE_MULTI_PROCESS = 0x0004;
    private static String preferenceName = "androidR"; //SharedPreferences名称
    /**
     * The single key under which saveDataByList and getDataByList keep the list, so each save
     * replaces the previous list.
     */
    private static String listKEY = "afsze4as"; //存储的key
    private SharedPreferencess (){}
    /**
     * 存储 List to String
     * @param context 上下文
     * @param list 参数
     * @throws Exception
     */
    public static void saveDataByList(Context context, List<?> list) throws Exception {
        // Throws IOException, out of this method, if any element cannot be serialized.
        String reuslt = listToString(list);//得到编码后的String
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{52733, 104101, 105813, 177, 180, 174, 169, 78567}) + reuslt);
        if (TextUtils.isEmpty(reuslt)){
            reuslt = decrypt_string.decrypt(new int[]{43198});
        }
        // Goes through the object path, so the Base64 String is serialized and encoded a second
        // time; getDataByList has to undo both layers.
        saveSharedPreferencesByObject(context, listKEY, reuslt);
    }
    /**
     * 获取存储的object数据
     * @param context 上下文
     * @return List
     * @throws StreamCorruptedException
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static List<?> getDataByList(Context context) throws StreamCorruptedException,
            ClassNotFoundException, IOException {
        // This local shadows the static file name. The cast needs the object stored under listKEY
        // to be a String; a null from a failed read passes the cast.
        String preferenceName = (String) getSharedPreferencesByObject(context, listKEY);//存储的编码后的String
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9923, 95509, 95999, 143, 138, 144, 151, 121305}) + preferenceName);
        List list = new ArrayList();
        // A null or empty result, from a missing key or an unreadable value, yields an empty
        // ArrayList instead of a decode attempt.
        if (!TextUtils.isEmpty(preferenceName)) {
            list = (List) StringToList(preferenceName);
        }
        return list;
    }


    /**
     * 保存数据 String
     * @param context
     * @param key
     * @param values
     * @throws Exception
     */
    public static void saveSharedPreferences(Context context, String key, String values)
            throws Exception {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{34578, 63, 63, 97, 115, 100, 119, 65, 122, 115, 96, 119, 118, 66, 96, 119, 116, 119, 96, 119, 124, 113, 119, 97, 50, 121, 119, 107, 50}) + key +
                    decrypt_string.decrypt(new int[]{38368, 192, 150, 129, 140, 149, 133, 147, 192}) + values);
            editor.putString(key, values);
            // commit writes synchronously. Its boolean result is not checked; only thrown
            // exceptions are logged.
            editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }
    /**
     * 获取本地数据
     * @param context
     * @param key
     * @return
     */
    public static String getSharedPreferences(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        // The caller's value is returned when the key is absent.
        String result = sharedPreferences.getString(key, value);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{31809, 108, 108, 38, 36, 53, 18, 41, 32, 51, 36, 37, 17, 51, 36, 39, 36, 51, 36, 47, 34, 36, 50, 97, 42, 36, 56, 97}) +key + decrypt_string.decrypt(new int[]{16382, 222, 136, 159, 146, 139, 155, 141, 222}) + result);
        return result;
    }
    /**
     * 移除存储的的key
     * @param context
     * @param key
     * @return
     */
    public static boolean removeByKey(Context context,String key) throws Exception{
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{62881, 140, 140, 211, 196, 204, 206, 215, 196, 227, 216, 234, 196, 216, 129, 202, 196, 216, 129}) + key);
            editor.remove(key);
            // Returns true only if the removal was written; an exception falls through to false.
            return editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return false;
    }
    /**
     * 保存数据
     * @param context
     * @param key
     * @param value
     */
    public static void saveSharedPreferencesByObject(Context context, String key, Object value)
            throws Exception {
        // Checked before the file is opened, so a rejected value leaves stored data untouched.
        if (!(value instanceof Serializable)) {
            throw new Exception(decrypt_string.decrypt(new int[]{42173, 232, 206, 216, 207, 157, 208, 200, 206, 201, 157, 212, 208, 205, 209, 216, 208, 216, 211, 201, 206, 157, 238, 216, 207, 212, 220, 209, 212, 199, 220, 223, 209, 216}));
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Base64.DEFAULT inserts line breaks into the text, and decoding with DEFAULT accepts them
        // back.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(value);
            // 将字节流编码成base64的字符窜
            String base64Value = new String(
                    Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, base64Value);
            editor.commit();
        } catch (IOException e) {
            // On IOException nothing is written, and the old value for the key stays.
            YDLogger.getInstance().i(e.getMessage());
        }
    }
    /**
     * 获取存储的数据
     * @param context
     * @param key
     * @return
     */
    public static Object getSharedPreferencesByObject(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        // A missing key falls back to the decrypted default, which then goes through the same
        // decoding. Base64.decode throws IllegalArgumentException on malformed input, and that
        // exception is not caught here.
        String objectValue = sharedPreferences.getString(key, decrypt_string.decrypt(new int[]{17906}));
        byte[] buffer = Base64.decode(objectValue.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        } catch (ClassNotFoundException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        // Both read failures are logged and end here, so callers must handle a null result.
        return null;
    }
    /**
     * 移除存储的
     * @param context
     * @param key
     * @return
     */
    private static boolean removeSharedPreferencesByObject(Context context,String key){
        SharedPreferences mSharedPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        boolean result = false;
        try {
            editor.remove(key);
            // Holds the commit result; stays false if remove or commit throws.
            result = editor.commit();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{29836, 161, 161, 254, 233, 225, 227, 250, 233, 206, 245, 195, 238, 230, 233, 239, 248, 172, 255, 249, 239, 182, 172}) + result);
        }catch (Exception e){
            YDLogger.getInstance().i(e.getMessage());
        }
        return result;
    }



    public static String listToString(List<?> list) throws IOException {
        String clientDataString = null;

        // 把对象序列化成流,然后把这个数据流转换成字符串(Base64转换)
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The ObjectOutputStream constructor writes the stream header into the byte buffer at
        // once.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(list); // 写入obj对象

        // 将字节流编码成base64字符串
        clientDataString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return clientDataString;
    }

    /**
     * The argument is Base64 text in the form produced by listToString.
     */
    public static List<?> StringToList(String preferenceName)
            throws StreamCorruptedException, IOException, ClassNotFoundException{
        // 把字符串转换成对象输入流,然后恢复对象
        byte[] objBuffer = Base64.decode(preferenceName.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(objBuffer);
        ObjectInputStream objectInputStream2 = new ObjectInputStream(byteArrayInputStream2);
        // The cast accepts any stored List type. A serialized null comes back as null.
        List<?> clientList2 = (List<?>) objectInputStream2.readObject();
        objectInputStream2.close();
        return clientList2;
    }
}
