package com.zk.adengine.lk_animation;

public abstract class BaseAnimation {
}
