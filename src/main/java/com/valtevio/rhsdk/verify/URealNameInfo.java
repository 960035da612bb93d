/*
 * Plain data holder for a real-name verification result: a flag, user id, birthday, the open-auth
 * and auth-status codes, and age. Each field has a getter and a setter, and there is no
 * validation.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class URealNameInfo {

    /**
     * 当前配置下是否实名
     */
    private boolean realname = false;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 出生年月日
     */
    private String birthday;

    /**
     * 是否打开实名认证
     */
    private int openRealNameAuth;

    /**
     * 实名认证状态
     */
    private int realNameAuthStatus;

    /**
     * 年龄
     */
    private int age;

    public URealNameInfo(){ }

    /**
     * userId and birthday stay null and openRealNameAuth stays 0; only the three given fields are
     * set.
     */
    public URealNameInfo(boolean realname, int realNameAuthStatus,int age){
        this.realname = realname;
        this.realNameAuthStatus = realNameAuthStatus;
        this.age = age;
    }

    public boolean isRealname() {
        return realname;
    }

    public void setRealname(boolean realname) {
        this.realname = realname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString(){
        // Joins decrypted labels with the field values. userId and birthday are wrapped in single
        // quotes, so a null prints as 'null'.
        return decrypt_string.decrypt(new int[]{11469, 152, 159, 168, 172, 161, 131, 172, 160, 168, 132, 163, 171, 162, 182, 191, 168, 172, 161, 163, 172, 160, 168, 240}) + realname +
                decrypt_string.decrypt(new int[]{53111, 91, 87, 2, 4, 18, 5, 62, 19, 74, 80}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{13226, 134, 138, 200, 195, 216, 222, 194, 206, 203, 211, 151, 141}) + birthday + '\'' +
                decrypt_string.decrypt(new int[]{30567, 75, 71, 8, 23, 2, 9, 53, 2, 6, 11, 41, 6, 10, 2, 38, 18, 19, 15, 90}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{42332, 112, 124, 46, 57, 61, 48, 18, 61, 49, 57, 29, 41, 40, 52, 15, 40, 61, 40, 41, 47, 97}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{1167, 163, 175, 238, 232, 234, 178}) + age +
                '}';
    }
}
