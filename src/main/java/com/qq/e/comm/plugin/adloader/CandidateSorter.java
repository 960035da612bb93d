package com.qq.e.comm.plugin.adloader;

import com.qq.e.comm.plugin.config.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the waterfall's items by rank, highest first, so that the loader tries the best paying
 * sources first and stops at the floor.
 */
public class CandidateSorter {

    /** A sorted copy; null gives an empty list. Equal ranks keep their configured order. */
    public static List<AdItem> sort(List<AdItem> items) {
        List<AdItem> sorted = items == null ? new ArrayList<AdItem>() : new ArrayList<AdItem>(items);
        Collections.sort(sorted, new Comparator<AdItem>() {
            @Override
            public int compare(AdItem a, AdItem b) {
                return Integer.compare(b.getRank(), a.getRank());
            }
        });
        return sorted;
    }
}
