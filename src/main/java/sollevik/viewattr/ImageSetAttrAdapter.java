/*
 * Applies image attributes to image set action views across four image slots: source, background,
 * foreground and video placeholder. Each slot accepts one drawable attribute, parsed with
 * parseDrawable, and six URL attributes: one without a density plus one each for mdpi, hdpi,
 * xhdpi, xxhdpi and xxxhdpi. Each URL goes to the slot's URL setter together with the matching
 * screen density. With the target id that makes 29 recognised names, and anything else returns
 * false. acceptsView gates the type, since applyAttribute casts without a check.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikImageSetActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;
import screendensity.DensityProvider;

public final class ImageSetAttrAdapter implements AttributeHandler {

    public ImageSetAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikImageSetActionView;
    }

    /**
     * A null name throws NullPointerException from the string switch, and a view that acceptsView
     * rejected throws ClassCastException at the cast.
     */
    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikImageSetActionView view_ = (SolleVikImageSetActionView) view;
        // The six density constants are read once into locals so each URL case only pairs the
        // right one with the parsed string. Names follow app:ds_imageSet + slot + optional density
        // + Url, so app:ds_imageSetBackgroundXhdpiUrl calls setImageSetBackgroundUrl(Xhdpi, parsed
        // string).
        DensityProvider.ScreenDensity xxxhdpi = DensityProvider.ScreenDensity.Xxxhdpi;
        DensityProvider.ScreenDensity xxhdpi = DensityProvider.ScreenDensity.Xxhdpi;
        DensityProvider.ScreenDensity xhdpi = DensityProvider.ScreenDensity.Xhdpi;
        DensityProvider.ScreenDensity hdpi = DensityProvider.ScreenDensity.Hdpi;
        DensityProvider.ScreenDensity mdpi = DensityProvider.ScreenDensity.Mdpi;
        // An unsuffixed Url attribute, such as app:ds_imageSetSrcUrl, is paired with the Default
        // density rather than a specific bucket.
        DensityProvider.ScreenDensity defaultDensity = DensityProvider.ScreenDensity.Default;
        Context ctx = view_.getContext();
        switch (name) {
            // The drawable form of a slot carries no density and goes to its own drawable setter.
            // A layout can therefore give both a drawable and URLs for the same slot; this adapter
            // sets both and does not choose between them.
            case "app:ds_imageSetSrc": {
                view_.setImageSetSrcDrawable(AttributeValueParser.parseDrawable(ctx, value));
                return true;
            }
            // The source URL cases each pass the parsed string with their density. The five named
            // buckets run from xxxhdpi down to mdpi, and no ldpi or other bucket is recognised.
            case "app:ds_imageSetSrcUrl": {
                view_.setImageSetSrcUrl(defaultDensity, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetSrcXxxhdpiUrl": {
                view_.setImageSetSrcUrl(xxxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetSrcXxhdpiUrl": {
                view_.setImageSetSrcUrl(xxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetSrcXhdpiUrl": {
                view_.setImageSetSrcUrl(xhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetSrcHdpiUrl": {
                view_.setImageSetSrcUrl(hdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetSrcMdpiUrl": {
                view_.setImageSetSrcUrl(mdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            // The background cases repeat the source pattern exactly and differ only in the
            // setters called.
            case "app:ds_imageSetBackground": {
                view_.setImageSetBackgroundDrawable(AttributeValueParser.parseDrawable(ctx, value));
                return true;
            }
            case "app:ds_imageSetBackgroundUrl": {
                view_.setImageSetBackgroundUrl(defaultDensity, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetBackgroundXxxhdpiUrl": {
                view_.setImageSetBackgroundUrl(xxxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetBackgroundXxhdpiUrl": {
                view_.setImageSetBackgroundUrl(xxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetBackgroundXhdpiUrl": {
                view_.setImageSetBackgroundUrl(xhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetBackgroundHdpiUrl": {
                view_.setImageSetBackgroundUrl(hdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetBackgroundMdpiUrl": {
                view_.setImageSetBackgroundUrl(mdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            // The foreground cases follow the same drawable-then-URLs layout with the foreground
            // setters.
            case "app:ds_imageSetForeground": {
                view_.setImageSetForegroundDrawable(AttributeValueParser.parseDrawable(ctx, value));
                return true;
            }
            case "app:ds_imageSetForegroundUrl": {
                view_.setImageSetForegroundUrl(defaultDensity, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetForegroundXxxhdpiUrl": {
                view_.setImageSetForegroundUrl(xxxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetForegroundXxhdpiUrl": {
                view_.setImageSetForegroundUrl(xxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetForegroundXhdpiUrl": {
                view_.setImageSetForegroundUrl(xhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetForegroundHdpiUrl": {
                view_.setImageSetForegroundUrl(hdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetForegroundMdpiUrl": {
                view_.setImageSetForegroundUrl(mdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            // The video placeholder cases use the same seven-name layout. Because the slot name is
            // VideoPlaceholderSrc, its URL attributes end in VideoPlaceholderSrcUrl or
            // VideoPlaceholderSrc<density>Url.
            case "app:ds_imageSetVideoPlaceholderSrc": {
                view_.setImageSetVideoPlaceholderSrcDrawable(AttributeValueParser.parseDrawable(ctx, value));
                return true;
            }
            case "app:ds_imageSetVideoPlaceholderSrcUrl": {
                view_.setImageSetVideoPlaceholderSrcUrl(defaultDensity, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetVideoPlaceholderSrcXxxhdpiUrl": {
                view_.setImageSetVideoPlaceholderSrcUrl(xxxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetVideoPlaceholderSrcXxhdpiUrl": {
                view_.setImageSetVideoPlaceholderSrcUrl(xxhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetVideoPlaceholderSrcXhdpiUrl": {
                view_.setImageSetVideoPlaceholderSrcUrl(xhdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetVideoPlaceholderSrcHdpiUrl": {
                view_.setImageSetVideoPlaceholderSrcUrl(hdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_imageSetVideoPlaceholderSrcMdpiUrl": {
                view_.setImageSetVideoPlaceholderSrcUrl(mdpi, AttributeValueParser.parseString(ctx, value));
                return true;
            }
            // The target id is checked last, but a string switch matches by exact name, so case
            // order does not affect the result.
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        return false;
    }
}
