/*
 * Serializable bean that holds the parameters of one payment order, such as product, price,
 * quantity, server, role, order ids and pay options, and is read back through its getters. Most
 * String setters first call returnNull, which only logs an error through YDLogger when the value
 * is null and then lets the setter store it anyway. The int, boolean and cpOrderId setters store
 * their argument with no check. info() joins every field, each after its own decrypted label, into
 * one string for display or logging; the object keeps no state beyond its fields.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

import java.io.Serializable;

public class YDPayParams implements Serializable {

    /**
     * Java serialization compares this fixed value; if it changes, instances serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 12L;
    private int ratio;//比例
    private String productId;//商品ID
    private String productName;//商品名称
    private String productDesc;//商品描述
    private int price;//商品价格
    private int buyNum;//购买数量
    private int coinNum;//货币数量
    private String serverId;//服务器ID
    private String serverName;//服务器名称
    private String roleId;//角色ID
    private String roleName;//角色名
    private int roleLevel;//角色等级
    private String extension;//扩展参数
    private String payNotifyUrl;//支付通知回调地址
    private String vip;//vip等级
    private String orderID;//订单号
    private String remark;//备注
    private int payType;//支付类型
    private int payPlatform;//支付平台
    private int payModel;//支付模式
    /**
     * Starts false and changes only through setNewPay, so an order built without that call reports
     * false from isNewPay.
     */
    private boolean isNewPay = false;//是否是新支付流程
    private String cpOrderId;//CP订单号

    /**
     * 判空
     *
     * @param data          判断的数据
     * @param classVariable 判断的对象
     */
    private void returnNull(String data, String classVariable) {
        // Only null triggers the log; an empty string passes silently. The Throwable is built only
        // to take its message, which is a decrypted prefix followed by classVariable. Nothing is
        // thrown, so the calling setter still goes on to store the null.
        if (null == data) {
            YDLogger.getInstance().e(new Throwable(decrypt_string.decrypt(new int[]{56253, 216, 207, 207, 210, 207, 135})+classVariable).getMessage());
        }
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        // Each checked setter passes its own decrypted string as classVariable, so the logged
        // message differs per field. The check runs before the assignment, but it never blocks
        // that assignment.
        returnNull(productId, decrypt_string.decrypt(new int[]{13901, 61, 63, 34, 41, 56, 46, 57, 4, 41, 109, 36, 62, 109, 35, 56, 33, 33}));
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        returnNull(productName, decrypt_string.decrypt(new int[]{19270, 54, 52, 41, 34, 51, 37, 50, 8, 39, 43, 35, 102, 47, 53, 102, 40, 51, 42, 42}));
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        returnNull(productDesc, decrypt_string.decrypt(new int[]{37804, 220, 222, 195, 200, 217, 207, 216, 232, 201, 223, 207, 140, 197, 223, 140, 194, 217, 192, 192}));
        this.productDesc = productDesc;
    }

    /**
     * No range check: zero or negative prices are stored as given, as are the other int values
     * such as buyNum, coinNum, ratio and roleLevel.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        returnNull(serverId, decrypt_string.decrypt(new int[]{36259, 208, 198, 209, 213, 198, 209, 234, 199, 131, 202, 208, 131, 205, 214, 207, 207}));
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        returnNull(roleId, decrypt_string.decrypt(new int[]{6788, 246, 235, 232, 225, 205, 224, 164, 237, 247, 164, 234, 241, 232, 232}));
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        returnNull(roleName, decrypt_string.decrypt(new int[]{53522, 96, 125, 126, 119, 92, 115, 127, 119, 50, 123, 97, 50, 124, 103, 126, 126}));
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        // Same pattern as the other checked setters: a null extension is logged, then stored.
        returnNull(extension, decrypt_string.decrypt(new int[]{7812, 225, 252, 240, 225, 234, 247, 237, 235, 234, 164, 237, 247, 164, 234, 241, 232, 232}));
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }


    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        returnNull(serverName, decrypt_string.decrypt(new int[]{5955, 48, 38, 49, 53, 38, 49, 13, 34, 46, 38, 99, 42, 48, 99, 45, 54, 47, 47}));
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        // A null vip is logged and then stored; info() later prints it as "null".
        returnNull(vip, decrypt_string.decrypt(new int[]{35270, 176, 175, 182, 230, 175, 181, 230, 168, 179, 170, 170}));
        this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        returnNull(payNotifyUrl, decrypt_string.decrypt(new int[]{12016, 128, 145, 137, 190, 159, 132, 153, 150, 137, 165, 130, 156, 208, 153, 131, 208, 158, 133, 156, 156}));
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        // orderID goes through the same null logging as the other checked String fields, unlike
        // cpOrderId below.
        returnNull(orderID, decrypt_string.decrypt(new int[]{33527, 152, 133, 147, 146, 133, 190, 179, 215, 158, 132, 215, 153, 130, 155, 155}));
        this.orderID = orderID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        returnNull(remark, decrypt_string.decrypt(new int[]{36260, 214, 193, 201, 197, 214, 207, 132, 205, 215, 132, 202, 209, 200, 200}));
        this.remark = remark;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * payType, payPlatform and payModel are plain ints stored unchecked; no set of allowed values
     * is enforced here.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public boolean isNewPay() {
        return isNewPay;
    }

    public void setNewPay(boolean newPay) {
        // Assigns the field directly; there is no null concern because the parameter is a
        // primitive boolean.
        isNewPay = newPay;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        // Unlike the other String setters, this skips returnNull, so a null cpOrderId is stored
        // with no log entry.
        this.cpOrderId = cpOrderId;
    }

    public String info() {
        // Each label fragment is decrypted anew on every call, and the fragments are joined in a
        // fixed field order ending with cpOrderId. String concatenation turns null String fields
        // into "null", ints into their decimal text and isNewPay into "true" or "false". For
        // example, price 600 with a null vip yields "...600..." and "...null..." in those
        // positions.
        return decrypt_string.decrypt(new int[]{13020, 88051, 97284, 90398, 87980, 118214, 214, 252, 172, 174, 179, 184, 169, 191, 168, 149, 184, 225}) + productId +
                decrypt_string.decrypt(new int[]{14634, 32, 10, 90, 88, 69, 78, 95, 73, 94, 100, 75, 71, 79, 23}) + productName +
                decrypt_string.decrypt(new int[]{62601, 131, 169, 249, 251, 230, 237, 252, 234, 253, 205, 236, 250, 234, 180}) + productDesc +
                decrypt_string.decrypt(new int[]{20525, 39, 13, 93, 95, 68, 78, 72, 16}) + price +
                decrypt_string.decrypt(new int[]{55460, 174, 132, 214, 197, 208, 205, 203, 153}) + ratio +
                decrypt_string.decrypt(new int[]{30166, 220, 246, 180, 163, 175, 152, 163, 187, 235}) + buyNum +
                decrypt_string.decrypt(new int[]{28998, 76, 102, 37, 41, 47, 40, 8, 51, 43, 123}) + coinNum +
                decrypt_string.decrypt(new int[]{26396, 22, 60, 111, 121, 110, 106, 121, 110, 85, 120, 33}) + serverId +
                decrypt_string.decrypt(new int[]{44813, 7, 45, 126, 104, 127, 123, 104, 127, 67, 108, 96, 104, 48}) + serverName +
                decrypt_string.decrypt(new int[]{64699, 177, 155, 201, 212, 215, 222, 242, 223, 134}) + roleId +
                decrypt_string.decrypt(new int[]{2869, 63, 21, 71, 90, 89, 80, 123, 84, 88, 80, 8}) + roleName +
                decrypt_string.decrypt(new int[]{53272, 18, 56, 106, 119, 116, 125, 84, 125, 110, 125, 116, 37}) + roleLevel +
                decrypt_string.decrypt(new int[]{38316, 166, 140, 220, 205, 213, 226, 195, 216, 197, 202, 213, 249, 222, 192, 145}) + payNotifyUrl +
                decrypt_string.decrypt(new int[]{20955, 209, 251, 173, 178, 171, 230}) + vip +
                decrypt_string.decrypt(new int[]{12265, 227, 201, 134, 155, 141, 140, 155, 160, 173, 212}) + orderID +
                decrypt_string.decrypt(new int[]{25616, 26, 48, 117, 104, 100, 117, 126, 99, 121, 127, 126, 45}) + extension +
                decrypt_string.decrypt(new int[]{47561, 195, 233, 185, 168, 176, 157, 176, 185, 172, 244}) + payType +
                decrypt_string.decrypt(new int[]{1416, 130, 168, 248, 233, 241, 216, 228, 233, 252, 238, 231, 250, 229, 181}) + payPlatform +
                decrypt_string.decrypt(new int[]{32204, 198, 236, 188, 173, 181, 129, 163, 168, 169, 160, 241}) + payModel +
                decrypt_string.decrypt(new int[]{58083, 233, 195, 138, 144, 173, 134, 148, 179, 130, 154, 222}) + isNewPay +
                decrypt_string.decrypt(new int[]{16705, 75, 97, 34, 49, 14, 51, 37, 36, 51, 8, 37, 124}) + cpOrderId;
    }

}
