package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {
    private static List<LanguageConfig> languageConfigList = new ArrayList<>();

    /**
     * Rules are tried in list order and the first match wins; null entries are skipped, and raw
     * comes back unchanged when no rule matches.
     */
    private static String findLocalizationText(String raw) {
        for (LanguageConfig item : languageConfigList) {
            if (item == null) {
                continue;
            }
            switch (item.matchType) {
                case LanguageConfig.MATCH_TYPE_FULL:
                    // A full match ignores case and returns the localization as it is.
                    if (raw.equalsIgnoreCase(item.orignal)) {
                        return item.localization;
                    }
                    break;

                case LanguageConfig.MATCH_TYPE_PARTIAL:
                    // This compares against lowercased raw, so orignal only matches if it is
                    // stored in lowercase, and the result is returned lowercased: "Start Game"
                    // with orignal "start" is replaced within "start game".
                    if (raw.toLowerCase().contains(item.orignal)) {
                        return raw.toLowerCase().replace(item.orignal, item.localization);
                    }
                    break;

                case LanguageConfig.MATCH_TYPE_REGX:
                    String matchStr = raw.toLowerCase();
                    String tmp = item.orignal;
                    // The whole lowercased text must match orignal, not just a part of it. Then
                    // regx runs case-insensitively on raw, and the i-th hit, counted from 0, fills
                    // the i-th numbered placeholder in localization.
                    if (Pattern.matches(tmp, matchStr)) {
                        // 进行match操作
                        Pattern pattern = Pattern.compile(item.regx, Pattern.CASE_INSENSITIVE);
                        Matcher m = pattern.matcher(raw);
                        int i = 0;
                        String result = item.localization;
                        while (m.find()) {
                            result = result.replace(decrypt_string.decrypt(new int[]{24394, 49}) + i
                                    + decrypt_string.decrypt(new int[]{18664, 149}), m.group(0));
                            i++;
                        }
                        return result;
                    }
                    break;
            }
        }
        return raw;
    }

    /**
     * Lines are joined without line breaks. Any exception is swallowed, and the text read up to
     * that point is returned.
     */
    private static String getFromAssets(Context context, String fileName) {
        String result = decrypt_string.decrypt(new int[]{7555});
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                result = result + line;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Each hit of match fills placeholder i in repStr, in order from 0. If there are no hits,
     * repStr is returned unchanged.
     */
    public static String getLanguageText(String str, String regx , String repStr, String match) {
        String tmp = repStr;
        Pattern pattern = Pattern.compile(match, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(str);
        int i = 0;
        while (m.find()) {
            tmp = tmp.replace(decrypt_string.decrypt(new int[]{44205, 214}) + i
                    + decrypt_string.decrypt(new int[]{27734, 43}), m.group(0));
            i++;
        }
        return tmp;
    }


    // 正则匹配
    public static boolean isMatch(String str, String regex) {
        boolean isMatch = Pattern.matches(regex, str);
        if (isMatch) {
            return true;
        } else {
            return false;
        }
    }

    public static String getText(String raw) {
        String result = findLocalizationText(raw);
        Logger.log(decrypt_string.decrypt(new int[]{30578, 29, 30, 22, 72}) + raw
                + decrypt_string.decrypt(new int[]{30578, 82, 28, 23, 5, 72}) + result);
        return result;
    }

    /**
     * setApp runs on a new thread, so init returns at once and the native call is made off the
     * main thread.
     */
    public static void init(final Context context) {
        parseLanguageFile(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setApp(context);
            }
        }).start();
    }

    public static boolean isRewardedVideoAdReady() {
        return true;
    }

    public static void showRewardedAd() {

    }

    public static void showInterstitialAd() {

    }

    public static void showFullscreenAd() {

    }

    public static void showBannerAd() {

    }


    public static native void setApp(Context app);

    public static void test() {
        onCompleted();
    }

    public static native void onCompleted();

    public static native void onAdFailed();

    public static native void onShield();


    // 解析language文件，获取文本语言本地化信息
    private static void parseLanguageFile(Context context) {
        String space = decrypt_string.decrypt(new int[]{59994, 80});
        String encode = decrypt_string.decrypt(new int[]{31660, 240, 194});
        String line = "";
        AssetManager am = null;
        try {
            am = context.getResources().getAssets();
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        InputStreamReader isr = null;
        BufferedReader brt = null;
        try {
            InputStream is = am.open(decrypt_string.decrypt(new int[]{42283, 88, 95, 89, 66, 69, 76, 5, 95, 83, 95}));
            isr = new InputStreamReader(is);
            brt = new BufferedReader(isr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            while ((line = brt.readLine()) != null) {
                String codeSplitor = decrypt_string.decrypt(new int[]{8420, 184, 152, 184, 152});
                String[] resLine = line.split(codeSplitor);
                if (resLine.length < 3 || TextUtils.isEmpty(resLine[2])) {
                    continue;
                }
                LanguageConfig conf = new LanguageConfig();
                // A non-numeric type, or a type-2 line without a fourth field, throws out of the
                // loop. Reading then stops, and the rules already added are kept.
                conf.matchType = Integer.valueOf(resLine[0]);
                conf.orignal = resLine[1].replace(encode, space);
                conf.localization = resLine[2].replace(encode, space);
                if (conf.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                    conf.regx = resLine[3];
                }
                // Rules are appended to the static list, so if parsing runs again, the earlier
                // copies still match first.
                languageConfigList.add(conf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class LanguageConfig {
        static final int MATCH_TYPE_FULL = 0; // 全局匹配
        static final int MATCH_TYPE_PARTIAL = 1; // 部分匹配
        static final int MATCH_TYPE_REGX = 2; // 正则匹配

        String orignal;
        String localization;
        int matchType;
        String regx;
    }

}
