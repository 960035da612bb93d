/*
 * Base class for shapes drawn inside a widget. The constructor stores the owner and the JSON, then
 * calls load, which reads the type and runs the subclass's initValues. After that, onSizeChanged,
 * draw and createAnimators are the subclass hooks. ShapeFactory picks the subclass from the JSON
 * type string.
 */
package com.bytedance.adsdk.ugeno.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public abstract class ShapeElement {

    protected BaseWidget owner;
    protected JSONObject json;
    private String type;

    public ShapeElement(BaseWidget baseView, JSONObject json) {
        this.json = json;
        this.owner = baseView;
        // load calls the abstract initValues before the subclass constructor body and field
        // initialisers have run, so subclass fields with initialisers are not yet set at that
        // point.
        load();
    }

    public void load() {
        // optString returns a non-null string even when the key is absent, so type is never null.
        type = json.optString(decrypt_string.decrypt(new int[]{50767, 59, 54, 63, 42}));
        initValues();
    }

    public String getType() {
        return type;
    }

    /**
     * 初始化布局中相关数据
     */
    public abstract void initValues();

    /**
     * 大小变化的处理
     *
     * @param w 宽
     * @param h 高
     */
    public abstract void onSizeChanged(int w, int h);

    public abstract void draw(Canvas canvas);

    public abstract List<PropertyValuesHolder> createAnimators();


    public static class ShapeFactory {

        /**
         * Returns null when either argument is null or when the type matches neither string, so a
         * null result means no shape was made.
         */
        public static ShapeElement create(BaseWidget baseView, JSONObject json) {
            ShapeElement shapeElement = null;
            if (baseView != null && json != null) {
                String type = json.optString(decrypt_string.decrypt(new int[]{43736, 172, 161, 168, 189}));
                if (type.equals(decrypt_string.decrypt(new int[]{18727, 85, 78, 87, 87, 75, 66}))) {
                    shapeElement = new CircleElement(baseView, json);
                } else if (type.equals(decrypt_string.decrypt(new int[]{50425, 138, 145, 144, 151, 156}))) {
                    shapeElement = new GradientRoundRectElement(baseView, json);
                }
            }
            return shapeElement;
        }

    }

}
