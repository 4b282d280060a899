/*
 * Wraps an already-decoded Drawable in a GenericDrawableResource without changing it. handles
 * accepts every input, and decode returns null when given a null drawable.
 */
package image.drawable;

import android.graphics.drawable.Drawable;

import engine.Resource;

import load.Options;
import load.ResourceDecoder;

public final class DrawableDecoder implements ResourceDecoder {
    @Override  // load.ResourceDecoder
    public final Resource decode(Object source, int width, int height, Options options) {
        Drawable drawable = (Drawable) source;
        if (drawable != null) {
            return new GenericDrawableResource(drawable);
        }
        return null;
    }

    @Override  // load.ResourceDecoder
    public final boolean handles(Object source, Options options) {
        Drawable drawable = (Drawable) source;
        return true;
    }
}
