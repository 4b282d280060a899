/*
 * Passes an image resource through unchanged: the transform method returns its input whatever the
 * context, width or height, and the digest method writes nothing, so the one INSTANCE can be
 * shared.
 */
package app.image.transform;

import android.content.Context;

import java.security.MessageDigest;

import k1.l_2;

import m1.x_2;

final public class NoOpTransformation<T> implements l_2<T> {

    public static final NoOpTransformation INSTANCE = new NoOpTransformation();

    // Hands the resource back unchanged.
    @Override
    public final x_2<T> b(Context context, x_2<T> resource, int width, int height) {

        return resource;

    }

    // Adds nothing to the digest.
    @Override
    public final void a(MessageDigest messageDigest) {}

}
