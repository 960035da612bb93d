/*
 * Adds grid-specific attributes on top of the container ones: the inherited handlers are tried
 * first, then an integer column count and a parsed gravity are passed to the grid layout. Unknown
 * names return false so callers can tell the attribute was not used.
 */
package com.qq.e.dl.l.container.grid;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.l.container.ViewContainer;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.DataValueParser;

abstract class GridContainer
        extends ViewContainer<GridLayout, GridView> {

    protected GridContainer(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean applyAttribute(String name, DataValue value) {
        if (super.applyAttribute(name, value)) {
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{31647, 170, 174}))) {
            int value_i = value.getIntValue();
            layout.setColumnCount(value_i);
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{29626, 139, 142}))) {
            // DataValueParser converts the raw value into a gravity integer before the layout
            // stores it.
            int gravity = DataValueParser.parseGravity(value);
            layout.setGravity(gravity);
            return true;
        }
        return false;
    }
}
