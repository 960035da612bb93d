package com.vivo.unionsdk.open;

/** The device's advertising ids. */
public class IdInfo {

    private String oaid;
    private String vaid;

    public IdInfo() {
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
