/*
 * Resource for any drawable type. It reports the drawable's runtime class and an approximate size,
 * and does nothing on recycle.
 */
package image.drawable;

import android.graphics.drawable.Drawable;

public final class GenericDrawableResource extends DrawableResource<Drawable> {
    public GenericDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override  // engine.Resource
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override  // engine.Resource
    public final int getSize() {
        // Assumes four bytes per pixel, with a floor of 1. A drawable with height 10 and unknown
        // width -1 gives -40, which becomes 1.
        return Math.max(1, (this.drawable.getIntrinsicHeight() * this.drawable.getIntrinsicWidth()) * 4);
    }

    @Override  // engine.Resource
    public final void recycle() {
    }
}
