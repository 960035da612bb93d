/*
 * Static boolean checks for user input formats: user name, password, mobile number, email,
 * verification code, ID card, URL and IPv4 address. Each method decrypts its pattern string on
 * every call and hands it to Pattern.matches, which succeeds only when the whole input matches,
 * not just a substring. The class keeps no state, and the methods do not depend on each other or
 * on the REGEX constants declared above.
 */
package com.valtevio.rhsdk.bean;

import com.common.decrypt_string;

import java.util.regex.Pattern;

/**
 * 描述：校验参数 正则表达式
 */
public class Validator {

    // 正则表达式：用户名 长度在4-16之间,只能包含字母、数字,至少包含一个字母
    public static final String REGEX_USERNAME = "^(?=.*[a-zA-Z])[a-zA-Z0-9]{4,16}$";
    // 正则表达式：密码 8-12位可见字符，至少包含一个字母和一个数字
    public static final String REGEX_PASSWORD = "^(?=.*[a-zA-Z])(?=.*[0-9])[!-~]{8,12}$";
    // 正则表达式：验证手机号
    public static final String REGEX_INLAND_MOBILE = "^1[3-9]\\d{9}$";
    // 正则表达式：验证码 6位数字
    public static final String REGEX_VER_CODE = "^\\d{6}$";
    // 正则表达式：验证邮箱
    public static final String REGEX_EMAIL = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
    // 正则表达式：验证身份证
    public static final String REGEX_ID_CARD = "^[1-9]\\d{5}(19|2\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[1-2]\\d|3[0-1])\\d{3}[\\dX]$";
    // 正则表达式：验证URL地址
    public static final String REGEX_URL = "^(https?|ftp)://[^\\s/$.?#].[^\\s]*$";
    // 正则表达式：验证IPV4
    public static final String REGEX_IP_ADDR = "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";


    /**
     * 校验用户名
     */
    public static boolean isUserName(String name) {
        // Pattern.matches compiles the decrypted pattern on each call, so repeated checks pay for
        // a decrypt and a compile every time. A null name throws NullPointerException instead of
        // returning false.
        return Pattern.matches(decrypt_string.decrypt(new int[]{18337, 255, 137, 158, 156, 143, 139, 250, 192, 140, 219, 224, 140, 251, 252, 136, 250, 192, 140, 219, 224, 140, 251, 145, 140, 152, 252, 218, 149, 141, 144, 151, 220, 133}), name);
    }

    /**
     * 校验密码
     */
    public static boolean isPassword(String name) {
        // Same whole-string match as isUserName, with a separately decrypted pattern; null input
        // throws rather than failing the check.
        return Pattern.matches(decrypt_string.decrypt(new int[]{11173, 251, 141, 154, 152, 139, 143, 254, 196, 136, 223, 228, 136, 255, 248, 140, 141, 154, 152, 139, 143, 254, 149, 136, 156, 248, 140, 254, 132, 136, 219, 248, 222, 157, 137, 148, 151, 216, 129}), name);
    }

    /**
     * 校验手机号
     */
    public static boolean isInLandMobile(String mobiles) {
        // The decrypted pattern is compiled and matched against the entire mobiles string;
        // surrounding spaces make the whole match fail.
        return Pattern.matches(decrypt_string.decrypt(new int[]{27344, 142, 225, 139, 227, 253, 233, 141, 140, 180, 171, 233, 173, 244}), mobiles);
    }

    /**
     * 校验邮箱
     */
    public static boolean isEmail(String mobiles) {
        // The argument checked here is the mobiles parameter, tested in full against the decrypted
        // pattern; null input throws NullPointerException.
        return Pattern.matches(decrypt_string.decrypt(new int[]{23490, 156, 153, 163, 239, 184, 131, 239, 152, 242, 239, 251, 236, 157, 231, 233, 239, 159, 233, 130, 153, 163, 239, 184, 131, 239, 152, 242, 239, 251, 236, 239, 159, 233, 158, 236, 153, 163, 239, 184, 131, 239, 152, 159, 185, 240, 238, 191, 230}), mobiles);
    }

    /**
     * 校验验证码
     */
    public static boolean isVerCode(String name) {
        // The input must match the decrypted pattern from start to end; a longer string that only
        // contains a match returns false.
        return Pattern.matches(decrypt_string.decrypt(new int[]{20959, 129, 131, 187, 164, 233, 162, 251}), name);
    }


    /**
     * 校验身份证号
     */
    public static boolean isIDCard(String idCard) {
        // Whole-string match of idCard against a decrypted pattern; any check beyond the pattern's
        // shape is not done here.
        return Pattern.matches(decrypt_string.decrypt(new int[]{14542, 144, 149, 255, 227, 247, 147, 146, 170, 181, 251, 179, 230, 255, 247, 178, 252, 146, 170, 231, 146, 170, 181, 252, 179, 230, 254, 149, 255, 227, 247, 147, 178, 255, 149, 254, 227, 252, 147, 231, 230, 254, 149, 255, 227, 247, 147, 178, 149, 255, 227, 252, 147, 146, 170, 178, 253, 149, 254, 227, 255, 147, 231, 146, 170, 181, 253, 179, 149, 146, 170, 150, 147, 234}), idCard);
    }

    /**
     * 校验URL地址
     */
    public static boolean isUrl(String url) {
        // Only the pattern decides the outcome: no URL parsing or connection is attempted, and a
        // null url throws.
        return Pattern.matches(decrypt_string.decrypt(new int[]{28423, 89, 47, 111, 115, 115, 119, 116, 56, 123, 97, 115, 119, 46, 61, 40, 40, 92, 89, 91, 116, 40, 35, 41, 56, 36, 90, 41, 92, 89, 91, 116, 90, 45, 35}), url);
    }

    /**
     * 校验IPv4地址
     */
    public static boolean isIPAddress(String ipAddr) {
        // The whole ipAddr must match the decrypted pattern; leading or trailing whitespace makes
        // it return false.
        return Pattern.matches(decrypt_string.decrypt(new int[]{8164, 186, 204, 214, 209, 191, 212, 201, 209, 185, 152, 214, 191, 212, 201, 208, 185, 191, 212, 201, 221, 185, 152, 191, 212, 213, 185, 219, 191, 212, 201, 221, 185, 191, 212, 201, 221, 185, 219, 205, 184, 202, 204, 214, 209, 191, 212, 201, 209, 185, 152, 214, 191, 212, 201, 208, 185, 191, 212, 201, 221, 185, 152, 191, 212, 213, 185, 219, 191, 212, 201, 221, 185, 191, 212, 201, 221, 185, 219, 205, 184, 202, 204, 214, 209, 191, 212, 201, 209, 185, 152, 214, 191, 212, 201, 208, 185, 191, 212, 201, 221, 185, 152, 191, 212, 213, 185, 219, 191, 212, 201, 221, 185, 191, 212, 201, 221, 185, 219, 205, 184, 202, 204, 214, 209, 191, 212, 201, 209, 185, 152, 214, 191, 212, 201, 208, 185, 191, 212, 201, 221, 185, 152, 191, 212, 213, 185, 219, 191, 212, 201, 221, 185, 191, 212, 201, 221, 185, 219, 205, 192}), ipAddr);
    }
}
