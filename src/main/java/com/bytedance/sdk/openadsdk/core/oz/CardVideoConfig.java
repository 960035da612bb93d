package com.bytedance.sdk.openadsdk.core.oz;

/**
 * The video part of an ad's card config (core.oz.CardConfig parses it from the ad's video object and
 * writes it back): two pairs of sizes, two texts, a count, another int and a switch. Its setters
 * and getters pair up as CardConfig uses them: f(int)/f(), u(int)/u(), u(String)/z(), it(int)/it(),
 * z(int)/ci(), ci(int)/ln(), f(String)/x(), ln(int)/lb(), u(boolean)/dr().
 */
public class CardVideoConfig {
    private int f;
    private int u;
    private String z;
    private int it;
    private int ci;
    private int ln;
    private String x;
    private int lb;
    private boolean dr;

    public void f(int value) {
        this.f = value;
    }

    public int f() {
        return f;
    }

    public void u(int value) {
        this.u = value;
    }

    public int u() {
        return u;
    }

    public void u(String value) {
        this.z = value;
    }

    public String z() {
        return z;
    }

    public void it(int value) {
        this.it = value;
    }

    public int it() {
        return it;
    }

    public void z(int value) {
        this.ci = value;
    }

    public int ci() {
        return ci;
    }

    public void ci(int value) {
        this.ln = value;
    }

    public int ln() {
        return ln;
    }

    public void f(String value) {
        this.x = value;
    }

    public String x() {
        return x;
    }

    public void ln(int value) {
        this.lb = value;
    }

    public int lb() {
        return lb;
    }

    public void u(boolean value) {
        this.dr = value;
    }

    public boolean dr() {
        return dr;
    }
}
