package com.qq.e.dl.event;

/** Takes the items that wait for their index to be selected. */
interface Observer {
    void register(IndexedItem item);
}
