/*
 * Static checks of signature strings against fixed regular expressions, each using
 * Matcher.matches, so the whole string must fit, not just a part of it.
 */
package com.vivo.sdkplugin.validate;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexValidator {
    public static boolean isValidFormat(String signature_r){
        // Null or empty input, or input lacking the required constant substring, is rejected
        // before any regex is compiled.
        if (TextUtils.isEmpty(signature_r) || !signature_r.contains(decrypt_string.decrypt(new int[]{9012,116}))){
            return false;
        }
        // The pattern is compiled again on every call.
        String regex = decrypt_string.decrypt(new int[]{30138,228,225,219,151,192,251,151,224,138,151,131,231,225,230,205,230,148,151,231,144,225,219,151,192,251,151,224,138,151,131,231,250,225,219,151,192,251,151,224,138,151,131,231,225,230,205,230,148,151,231,144,225,219,151,192,251,151,224,138,151,131,231,230,148,225,219,151,192,251,151,224,231,225,219,151,192,251,151,224,230,148,231,144,225,219,151,192,251,151,224,231,158});
        Pattern pattern=Pattern.compile(regex);  //正则表达式
        Matcher m= pattern.matcher(signature_r); //操作的字符串
        boolean flag=m.matches();  //判断是否满足正则
        return flag;
    }
    public static boolean isValidPattern(String signature_details){
        // There is no null check here: Pattern.matcher throws NullPointerException when
        // signature_details is null.
        String regex = decrypt_string.decrypt(new int[]{17780,42,47,68,89,77,41,15,69,69,9,80});
        Pattern pattern=Pattern.compile(regex);  //正则表达式
        Matcher m= pattern.matcher(signature_details); //操作的字符串
        boolean flag=m.matches();  //判断是否满足正则
        return flag;
    }
}
