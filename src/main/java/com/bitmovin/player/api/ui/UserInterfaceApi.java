/*
 * Declares fullscreen and picture-in-picture control as enter and exit pairs with status queries;
 * picture-in-picture also reports whether it is available.
 */
package com.bitmovin.player.api.ui;

/**
 * Fullscreen and picture-in-picture control of a player view. Declared in Java so that the
 * {@code isX()} members read both as properties and as functions.
 */
public interface UserInterfaceApi {
    void enterFullscreen();

    void exitFullscreen();

    boolean isFullscreen();

    void enterPictureInPicture();

    void exitPictureInPicture();

    boolean isPictureInPicture();

    boolean isPictureInPictureAvailable();
}
