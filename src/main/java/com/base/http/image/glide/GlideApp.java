/*
 * Declares no members of its own; every call made through it resolves to the static methods it
 * inherits from ImageLoader.
 */
package com.base.http.image.glide;

import com.fenvedor.app.helper.image.ImageLoader;

/**
 * YahooActivity's name for {@link ImageLoader}: {@code GlideApp.with(activity)} is ImageLoader.with.
 */
public final class GlideApp extends ImageLoader {

    private GlideApp() {
        super(null);
    }
}
