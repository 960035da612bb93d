package com.valtevio.rhsdk.bean;

/**
 * An order as the platform's order server creates it: the merchant order, the platform order
 * number and the content that the pay call passes on.
 */
public class YDOrderBean {
    private final String merchantOrder;
    private final String order;
    private final String content;

    public YDOrderBean(String merchantOrder, String order, String content) {
        this.merchantOrder = merchantOrder;
        this.order = order;
        this.content = content;
    }

    public String getOrder() {
        return order;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return merchantOrder + " " + order + " " + content;
    }
}
