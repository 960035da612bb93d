package com.qq.e.comm.plugin.fs.component.resource;

/**
 * Built-in pictures of the full-screen ad's components, as Base64 PNG. The countdown icon is a
 * placeholder: a plain orange disc.
 */
public final class ImageAssets {
    public static final String COUNTDOWN_ICON = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAASUlEQVR42mNgGEjwfynDf2IwTQ0n2RJSDSbJIkoNJ2gJTS2gluFYLaG24RiWjFowasGoBXSwgOZFxfAoTelS4dClyqRbpU8tAAAcpzQFmQP1jwAAAABJRU5ErkJggg==";

    private ImageAssets() {
    }
}
