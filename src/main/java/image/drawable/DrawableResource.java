/*
 * Base resource that holds a drawable, which must not be null. get returns a fresh copy from the
 * drawable's ConstantState when one exists, so each caller gets its own instance; otherwise it
 * returns the shared drawable itself.
 */
package image.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import engine.Initializable;
import engine.Resource;

import java.util.Objects;

import support.BitmapProvider;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = (T) Objects.requireNonNull(drawable, "Argument must not be null");
    }

    @Override  // engine.Resource
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override // engine.Initializable
    public void initialize() {
        T target = this.drawable;
        // For bitmap-backed drawables, prepareToDraw readies the bitmap before its first draw.
        // Other drawable types are left as they are.
        if (target instanceof BitmapDrawable) {
            ((BitmapDrawable) target).getBitmap().prepareToDraw();
        } else if (target instanceof BitmapProvider) {
            ((BitmapProvider) target).getBitmap().prepareToDraw();
        }
    }
}
