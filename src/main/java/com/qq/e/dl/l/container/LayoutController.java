package com.qq.e.dl.l.container;

/** A group layout with a switch that its template sets (1: on). */
public interface LayoutController {
    void setFlag(boolean flag);
}
