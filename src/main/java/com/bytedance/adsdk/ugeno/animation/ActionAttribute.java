package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

/**
 * The action attributes of a widget and the type index under which BaseWidget keeps each one's
 * node (1 click, 3 player, 4 swipe, 9 repeat timer, 10 delayed load, 17 touch down, 18 run at once,
 * ...). They are numbered in the order in which the attribute handlers list them,
 * BaseWidget.applyAttribute's then BaseFrameWidget.applyAttribute's.
 */
public enum ActionAttribute {
    A1(1, new int[]{45725, 242, 243, 217, 248, 241, 252, 228}),
    A2(2, new int[]{51536, 63, 62, 3, 56, 49, 59, 53}),
    A3(3, new int[]{35429, 10, 11, 54, 9, 12, 1, 0}),
    A4(4, new int[]{45159, 8, 9, 51, 14, 10, 2, 21}),
    A5(5, new int[]{2610, 93, 92, 102, 69, 91, 65, 70}),
    A6(6, new int[]{42375, 232, 233, 195, 232, 240, 233}),
    A7(7, new int[]{56248, 215, 214, 236, 217, 200}),
    A8(8, new int[]{7413, 154, 155, 185, 154, 148, 145, 184, 154, 135, 144}),
    A9(9, new int[]{14389, 90, 91, 112, 77, 69, 90, 70, 64, 71, 80}),
    A10(10, new int[]{17020, 19, 18, 61, 18, 21, 17, 29, 8, 21, 19, 18}),
    A11(11, new int[]{61831, 232, 233, 215, 242, 235, 235, 211, 232, 213, 226, 225, 245, 226, 244, 239}),
    A12(12, new int[]{24569, 150, 151, 170, 154, 139, 150, 149, 149}),
    A13(13, new int[]{28210, 93, 92, 126, 93, 92, 85, 102, 83, 66}),
    A14(14, new int[]{2624, 47, 46, 22, 41, 36, 37, 47, 16, 50, 47, 39, 50, 37, 51, 51}),
    A15(15, new int[]{12716, 195, 194, 250, 197, 200, 201, 195, 234, 197, 194, 197, 223, 196}),
    A16(16, new int[]{47561, 166, 167, 159, 160, 173, 172, 166, 153, 165, 168, 176}),
    A17(17, new int[]{63470, 129, 128, 184, 135, 138, 139, 129, 188, 139, 157, 155, 131, 139}),
    A18(18, new int[]{11299, 76, 77, 117, 74, 71, 70, 76, 115, 66, 86, 80, 70}),
    /** Any other name. */
    UNKNOWN(0, new int[0]);

    private final int type;
    private final int[] name;

    ActionAttribute(int type, int[] name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public static ActionAttribute of(String attribute) {
        for (ActionAttribute t : values()) {
            if (t != UNKNOWN && decrypt_string.decrypt(t.name).equals(attribute)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
