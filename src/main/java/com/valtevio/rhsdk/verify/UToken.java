/*
 * Value object for the result of a token check. It holds a success flag, user and third-party
 * identities, the unified token, extension data, real-name fields, pass-through data, an error
 * message and a raw result body. The no-arg constructor leaves suc false. The ten-argument
 * constructor fills every field except errorMsg and sets suc to true, so success follows from the
 * constructor used unless setSuc changes it. setErrorMsg returns the instance, so an error can be
 * attached in one expression.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class UToken {

    /**
     * token 是否有效
     */
    private boolean suc = false;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 第三方用户标识
     */
    private String thirdUserId;

    /**
     * 第三方用户名称
     */
    private String thirdUserName;

    /**
     * 鉴权token
     */
    private String unifiedToken;

    /**
     * 用户扩展信息
     */
    private String extension;

    /**
     * 实名认证状态
     */
    private int realNameAuthStatus;

    /**
     * 是否打开实名认证
     */
    private int openRealNameAuth;

    /**
     * 年龄
     */
    private int age;
    /**
     * 携带第三方的数据字段，返回以后不做处理
     * 如渠道通路header_login
     */
    private String busiExt;
    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 实名认证后返回的string字段信息
     */
    private String bodyResult;
    /**
     * Leaves every String null and every int 0.
     */
    public UToken() { }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public String getBusiExt() {
        return busiExt;
    }

    public void setBusiExt(String busiExt) {
        this.busiExt = busiExt;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }


    public String getBodyResult() {
        return this.bodyResult;
    }

    public void setBodyResult(String bodyResult) {
        this.bodyResult = bodyResult;
    }

    /**
     * Unlike the other setters this returns the instance, so new UToken().setErrorMsg(msg) yields
     * a failed token with its message in one step.
     */
    public UToken setErrorMsg(String errorMsg){
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * The parameter order puts realNameAuthStatus before openRealNameAuth and thirdUserId before
     * thirdUserName. Adjacent ints and Strings can be swapped by a caller without any compile
     * error, so check the argument order at each call site.
     */
    public UToken(String userId, String unifiedToken, int realNameAuthStatus, int openRealNameAuth, int age,
                  String extension, String thirdUserId, String thirdUserName, String busiExt, String bodyResult) {
        this.userId = userId;
        this.unifiedToken = unifiedToken;
        // Success follows from building the token with full data; errorMsg is left null on this
        // path.
        this.suc = true;

        this.realNameAuthStatus = realNameAuthStatus;
        this.openRealNameAuth = openRealNameAuth;
        this.age = age;
        this.extension = extension;
        this.thirdUserId = thirdUserId;
        this.thirdUserName = thirdUserName;
        this.busiExt = busiExt;
        this.bodyResult = bodyResult;
    }

    @Override
    public String toString() {
        // Lists suc, the identities, token, extension, the real-name fields and errorMsg, but
        // leaves out busiExt and bodyResult. String fields are wrapped in single quotes.
        return decrypt_string.decrypt(new int[]{30349, 216, 217, 226, 230, 232, 227, 246, 254, 248, 238, 176}) + suc +
                decrypt_string.decrypt(new int[]{61628, 144, 156, 201, 207, 217, 206, 245, 216, 129, 155}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{50056, 164, 168, 252, 224, 225, 250, 236, 221, 251, 237, 250, 193, 236, 181, 175}) + thirdUserId + '\'' +
                decrypt_string.decrypt(new int[]{29354, 134, 138, 222, 194, 195, 216, 206, 255, 217, 207, 216, 228, 203, 199, 207, 151, 141}) + thirdUserName + '\'' +
                decrypt_string.decrypt(new int[]{13120, 108, 96, 53, 46, 41, 38, 41, 37, 36, 20, 47, 43, 37, 46, 125, 103}) + unifiedToken + '\'' +
                decrypt_string.decrypt(new int[]{28840, 132, 136, 205, 208, 220, 205, 198, 219, 193, 199, 198, 149, 143}) + extension + '\'' +
                decrypt_string.decrypt(new int[]{30592, 172, 160, 242, 229, 225, 236, 206, 225, 237, 229, 193, 245, 244, 232, 211, 244, 225, 244, 245, 243, 189}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{10558, 18, 30, 81, 78, 91, 80, 108, 91, 95, 82, 112, 95, 83, 91, 127, 75, 74, 86, 3}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{38777, 85, 89, 24, 30, 28, 68}) + age +
                decrypt_string.decrypt(new int[]{53804, 0, 12, 73, 94, 94, 67, 94, 97, 95, 75, 17, 11}) + errorMsg + '\'' +
                '}';
    }
}
