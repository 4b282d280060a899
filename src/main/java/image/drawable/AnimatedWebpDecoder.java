/*
 * Decodes animated WebP images into drawable resources with the platform ImageDecoder. Two
 * ResourceDecoder adapters handle the input: one takes a ByteBuffer and one takes an InputStream.
 * Each first checks the data header against the shared parser list, then wraps the data in an
 * ImageDecoder source and passes it to the outer decode method. The outer decoder holds the parser
 * list and the byte array pool, and both adapters read them. The result is an
 * AnimatedWebpResource, and recycling it stops the animation.
 */
package image.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import engine.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import load.Options;
import load.ResourceDecoder;

import pool.ArrayPool;

import resource.DecodeListener;

import util.BitmapUtil;
import util.ByteBufferUtil;

public final class AnimatedWebpDecoder {
    public final List<ImageHeaderParser> imageHeaderParsers;
    public final ArrayPool byteArrayPool;

    public AnimatedWebpDecoder(List<ImageHeaderParser> imageHeaderParsers, ArrayPool byteArrayPool) {
        this.imageHeaderParsers = imageHeaderParsers;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * The target size and options go to a DecodeListener. Only an AnimatedImageDrawable is
     * accepted, so any other drawable type (for example a still image) fails with an IOException
     * instead of returning a non-animated result.
     */
    public final Resource<Drawable> decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DecodeListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedWebpResource((AnimatedImageDrawable) decodeDrawable);
        }
        throw new IOException("Received unexpected drawable type for animated webp, failing: " + decodeDrawable);
    }

    public static final class ByteBufferDecoder implements ResourceDecoder {
        public final AnimatedWebpDecoder decoder;

        public ByteBufferDecoder(AnimatedWebpDecoder decoder) {
            this.decoder = decoder;
        }

        @Override  // load.ResourceDecoder
        public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
            // The input must be a ByteBuffer, because the cast fails on any other type.
            return decoder.decode(ImageDecoder.createSource((ByteBuffer) obj), width, height, options);
        }

        @Override  // load.ResourceDecoder
        public final boolean handles(Object obj, Options options) throws IOException {
            // Reads the buffer's header through the shared parsers. Only ANIMATED_WEBP is
            // accepted, so still WebP and other formats are left to other decoders.
            return ImageHeaderParserUtils.getType(decoder.imageHeaderParsers, (ByteBuffer) obj) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
        }
    }

    public static final class StreamDecoder implements ResourceDecoder {
        public final AnimatedWebpDecoder decoder;

        public StreamDecoder(AnimatedWebpDecoder decoder) {
            this.decoder = decoder;
        }

        @Override  // load.ResourceDecoder
        public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
            // The whole stream is read into a ByteBuffer before the source is built, so the full
            // image is held in memory during decoding.
            return this.decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) obj)), width, height, options);
        }

        @Override  // load.ResourceDecoder
        public final boolean handles(Object obj, Options options) throws IOException {
            AnimatedWebpDecoder animatedWebpDecoder = this.decoder;
            // The stream variant lends the shared byte array pool to the header check while it
            // reads the stream.
            return ImageHeaderParserUtils.getType(animatedWebpDecoder.imageHeaderParsers, (InputStream) obj, animatedWebpDecoder.byteArrayPool) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
        }
    }

    public static final class AnimatedWebpResource implements Resource {
        public final AnimatedImageDrawable drawable;

        public AnimatedWebpResource(AnimatedImageDrawable animatedImageDrawable) {
            this.drawable = animatedImageDrawable;
        }

        @Override  // engine.Resource
        public final Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override  // engine.Resource
        public final int getSize() {
            // Estimates memory as the ARGB_8888 bytes per pixel times height times width, doubled.
            // For a 100x50 drawable that is 5000 pixels times the per-pixel size times 2.
            return BitmapUtil.getBytesPerPixel(Bitmap.Config.ARGB_8888) * this.drawable.getIntrinsicHeight() * this.drawable.getIntrinsicWidth() * 2;
        }

        @Override  // engine.Resource
        public final void recycle() {
            // The animation is stopped and its callbacks are cleared, so the drawable no longer
            // calls back into holders after the resource is released.
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }

        @Override  // engine.Resource
        public final Object get() {
            return this.drawable;
        }
    }
}
