package com.vivo.ad.model;

import java.io.Serializable;

/**
 * One size entry of an ad config: two numbers and the text shown between them.
 */
public class AdItem2 implements Serializable {

    private final int first;
    private final String text;
    private final int second;

    public AdItem2(int first, String text, int second) {
        this.first = first;
        this.text = text;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public String getText() {
        return text;
    }

    public int getSecond() {
        return second;
    }
}
