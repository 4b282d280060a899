/*
 * Collects four images (src, background, foreground and video placeholder) from styled attributes
 * or setters, each as a drawable, a color and a map of density-specific URLs, and on finishing
 * inflation turns them into targets for one ChoiceAction. Each image is an immutable Image, so
 * every setter swaps in a modified copy. Image.createSrcFromFields picks a drawable first, the
 * color in edit mode, and otherwise the URL for the device density or the nearest lower one,
 * falling back to the color. Next-action candidates and the filter come from the child views, and
 * getAction fails until onFinishInflate has run.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.ChoiceAction;
import app.action.ChoiceAction.DrawableTarget;
import app.action.ChoiceAction.Target;
import app.action.ChoiceAction.ResourceTarget;
import app.action.ChoiceAction.UrlTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import screendensity.DensityProvider;
import screendensity.DensityProvider.ScreenDensity;

import app.dynamic.screen.AppGraph;

import kotlin.jvm.internal.Intrinsics;

public class SolleVikImageSetActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_imageSetActionTarget = "ds_target";

    public static final String ds_imageSetSrc = "ds_imageSetSrc";
    public static final String ds_imageSetSrcUrl = "ds_imageSetSrcUrl";

    public static final String ds_imageSetSrcMdpiUrl = "ds_imageSetSrcMdpiUrl";
    public static final String ds_imageSetSrcHdpiUrl = "ds_imageSetSrcHdpiUrl";
    public static final String ds_imageSetSrcXhdpiUrl = "ds_imageSetSrcXhdpiUrl";
    public static final String ds_imageSetSrcXxhdpiUrl = "ds_imageSetSrcXxhdpiUrl";
    public static final String ds_imageSetSrcXxxhdpiUrl = "ds_imageSetSrcXxxhdpiUrl";

    public static final String ds_imageSetBackground = "ds_imageSetBackground";
    public static final String ds_imageSetBackgroundMdpiUrl = "ds_imageSetBackgroundMdpiUrl";
    public static final String ds_imageSetBackgroundHdpiUrl = "ds_imageSetBackgroundHdpiUrl";
    public static final String ds_imageSetBackgroundXhdpiUrl = "ds_imageSetBackgroundXhdpiUrl";
    public static final String ds_imageSetBackgroundXxhdpiUrl = "ds_imageSetBackgroundXxhdpiUrl";
    public static final String ds_imageSetBackgroundXxxhdpiUrl = "ds_imageSetBackgroundXxxhdpiUrl";
    public static final String ds_imageSetBackgroundUrl = "ds_imageSetBackgroundUrl";

    public static final String ds_imageSetForeground = "ds_imageSetForeground";
    public static final String ds_imageSetForegroundMdpiUrl = "ds_imageSetForegroundMdpiUrl";
    public static final String ds_imageSetForegroundHdpiUrl = "ds_imageSetForegroundHdpiUrl";
    public static final String ds_imageSetForegroundXhdpiUrl = "ds_imageSetForegroundXhdpiUrl";
    public static final String ds_imageSetForegroundXxhdpiUrl = "ds_imageSetForegroundXxhdpiUrl";
    public static final String ds_imageSetForegroundXxxhdpiUrl = "ds_imageSetForegroundXxxhdpiUrl";
    public static final String ds_imageSetForegroundUrl = "ds_imageSetForegroundUrl";

    public static final String ds_imageSetVideoPlaceholderSrc = "ds_imageSetVideoPlaceholderSrc";
    public static final String ds_imageSetVideoPlaceholderSrcMdpiUrl = "ds_imageSetVideoPlaceholderSrcMdpiUrl";
    public static final String ds_imageSetVideoPlaceholderSrcHdpiUrl = "ds_imageSetVideoPlaceholderSrcHdpiUrl";
    public static final String ds_imageSetVideoPlaceholderSrcXhdpiUrl = "ds_imageSetVideoPlaceholderSrcXhdpiUrl";
    public static final String ds_imageSetVideoPlaceholderSrcXxhdpiUrl = "ds_imageSetVideoPlaceholderSrcXxhdpiUrl";
    public static final String ds_imageSetVideoPlaceholderSrcXxxhdpiUrl = "ds_imageSetVideoPlaceholderSrcXxxhdpiUrl";
    public static final String ds_imageSetVideoPlaceholderSrcUrl = "ds_imageSetVideoPlaceholderSrcUrl";

    /**
     * Built in onFinishInflate; stays null before it, which getAction checks.
     */
    private ChoiceAction action;

    private int targetResId;

    /**
     * All four are set by every constructor through extractAttributes, so onFinishInflate can
     * dereference them.
     */
    private Image srcImage;
    private Image videoPlaceholderSrcImage;
    private Image foregroundImage;
    private Image backgroundImage;

    public SolleVikImageSetActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikImageSetActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikImageSetActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public Action getAction() {
        // Guards calls made before inflation, when no action exists yet.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    /**
     * No child is ever positioned; the children serve only as input for the action.
     */
    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // No ops
    }

    /**
     * Turns a density-to-index map into a density-to-URL map by reading each index as a string.
     * Densities whose attribute is absent get no entry, so the result may be empty and holds only
     * URLs actually declared. For example, with Default at 17 and only index 17 set, the result is
     * {Default: that URL}.
     */
    private Map<ScreenDensity,String> createDensityToUrlFromAttrs(final TypedArray styleAttrs
        , final Map<ScreenDensity, Integer> densitytoStyleIds) {
        final Map<ScreenDensity, String> resDensityToUrl = new HashMap<>();
        // Each density is independent, so HashMap iteration order does not affect the result.
        for(final ScreenDensity density : densitytoStyleIds.keySet()) {
            final String url = styleAttrs.getString(densitytoStyleIds.get(density));
            if(url != null)
                resDensityToUrl.put(density, url);
        }

        return resDensityToUrl;
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.imageSetActionView, defStyleAttr, 0);
        // The target id sits at index 28 of the imageSetActionView array; it is 0 when absent.
        targetResId = a.getResourceId(28, 0);

        // ImageSetSrc
        {
            final Map<ScreenDensity, Integer> densitytoStyleIds = new HashMap<>();

            // Caution when changing these flags, keep it consistent with the one in Image#createSrcFromFields
            densitytoStyleIds.put(ScreenDensity.Default, 17); //ds_imageSetSrcUrl
            densitytoStyleIds.put(ScreenDensity.Mdpi, 16); //ds_imageSetSrcMdpiUrl
            densitytoStyleIds.put(ScreenDensity.Hdpi, 15); //ds_imageSetSrcHdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xhdpi, 18); //ds_imageSetSrcXhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxhdpi, 19); //ds_imageSetSrcXxhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxxhdpi, 20); //ds_imageSetSrcXxxhdpiUrl

            // Drawable and color both come from index 14; an unset attribute gives a null drawable
            // and color 0.
            srcImage= new Image(a.getDrawable(14), a.getColor(14,0), createDensityToUrlFromAttrs(a, densitytoStyleIds)); //ds_imageSetSrc
        }

        // ImageSetBackground
        {
            final Map<ScreenDensity, Integer> densitytoStyleIds = new HashMap<>();


            densitytoStyleIds.put(ScreenDensity.Default, 3); //ds_imageSetBackgroundUrl
            densitytoStyleIds.put(ScreenDensity.Mdpi, 2); //ds_imageSetBackgroundMdpiUrl
            densitytoStyleIds.put(ScreenDensity.Hdpi, 1); //ds_imageSetBackgroundHdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xhdpi, 4); //ds_imageSetBackgroundXhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxhdpi, 5); //ds_imageSetBackgroundXxhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxxhdpi, 6); //ds_imageSetBackgroundXxxhdpiUrl

            // Same pattern with background indices: 0 for drawable and color, 1 to 6 for the URLs.
            backgroundImage = new Image(a.getDrawable(0), a.getColor(0,0), createDensityToUrlFromAttrs(a, densitytoStyleIds)); //ds_imageSetBackground
        }

        // ImageSetForeground
        {
            final Map<ScreenDensity, Integer> densitytoStyleIds = new HashMap<>();


            densitytoStyleIds.put(ScreenDensity.Default, 10); //ds_imageSetForegroundUrl
            densitytoStyleIds.put(ScreenDensity.Mdpi, 9); //ds_imageSetForegroundMdpiUrl
            densitytoStyleIds.put(ScreenDensity.Hdpi, 8); //ds_imageSetForegroundHdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xhdpi, 11); //ds_imageSetForegroundXhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxhdpi, 12); //ds_imageSetForegroundXxhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxxhdpi, 13); //ds_imageSetForegroundXxxhdpiUrl

            // Foreground uses 7 for drawable and color and 8 to 13 for URLs.
            foregroundImage = new Image(a.getDrawable(7), a.getColor(7,0), createDensityToUrlFromAttrs(a, densitytoStyleIds)); //ds_imageSetForeground
        }

        // ImageSetVideoPlaceholderSrc
        {
            final Map<ScreenDensity, Integer> densitytoStyleIds = new HashMap<>();


            densitytoStyleIds.put(ScreenDensity.Default, 24); //ds_imageSetVideoPlaceholderSrcUrl
            densitytoStyleIds.put(ScreenDensity.Mdpi, 23); //ds_imageSetVideoPlaceholderSrcMdpiUrl
            densitytoStyleIds.put(ScreenDensity.Hdpi, 22); //ds_imageSetVideoPlaceholderSrcHdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xhdpi, 25); //ds_imageSetVideoPlaceholderSrcXhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxhdpi, 26); //ds_imageSetVideoPlaceholderSrcXxhdpiUrl
            densitytoStyleIds.put(ScreenDensity.Xxxhdpi, 27); //ds_imageSetVideoPlaceholderSrcXxxhdpiUrl

            // Video placeholder uses 21 for drawable and color and 22 to 27 for URLs.
            videoPlaceholderSrcImage = new Image(a.getDrawable(21), a.getColor(21, 0), createDensityToUrlFromAttrs(a, densitytoStyleIds)); //ds_imageSetVideoPlaceholderSrc
        }

        // Recycled only after all four images are read, since each block reads from this array.
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Collected once and shared by the candidate and filter extraction below.
        List<View> childStuffs = SolleVikActionViewUtils.collectChildren(this);

        // Avoid loading images during preview
        final boolean isInEditMode = this.isInEditMode();

        // Each image is resolved here, once; setters called after this point do not reach the
        // action. Outside edit mode, an image with no drawable reads the density from
        // AppGraph.graph.
        action = new ChoiceAction(
            targetResId,
            srcImage.createSrcFromFields(isInEditMode),
            backgroundImage.createSrcFromFields(isInEditMode),
            foregroundImage.createSrcFromFields(isInEditMode),
            videoPlaceholderSrcImage.createSrcFromFields(isInEditMode),
            SolleVikActionViewUtils.extractNextActionCandidates(childStuffs),
            SolleVikActionViewUtils.extractFilter(childStuffs)
        );
    }

    /**
     * Like the image setters, this takes effect only before onFinishInflate.
     */
    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * Set the src image color.
     *
     * @param color The color to use.
     */
    public void setImageSetSrcColor(int color) {
        // copyWith(int) keeps the drawable and URLs, so a drawable that is set still wins over the
        // new color.
        if (srcImage != null) {
            srcImage = srcImage.copyWith(color);
        } else {
            // With no drawable and no URLs, createSrcFromFields yields a ResourceTarget of this
            // color, in edit mode or not.
            srcImage = new Image(null, color, new HashMap<ScreenDensity, String>());
        }
    }

    /**
     * Set the src image drawable.
     *
     * @param drawable Drawable to override the current images.
     */
    public void setImageSetSrcDrawable(Drawable drawable) {
        // Keeps the color and URL map. A non-null drawable then takes precedence over both, while
        // null lets the URLs and color apply again.
        if (srcImage != null) {
            srcImage = new Image(drawable, srcImage.color, srcImage.densityToUrl);
        } else {
            srcImage = new Image(drawable, 0, new HashMap<ScreenDensity, String>());
        }
    }


    /**
     *
     *
     * @param screenDensity The screen density.
     * @param url The Image loaded source URL for specific density .
     */
    public void setImageSetSrcUrl(ScreenDensity screenDensity, String url) {
        // Adds or replaces the URL for one density in a copied map, leaving the other densities
        // untouched.
        if (srcImage != null) {
            srcImage = srcImage.copyWith(screenDensity, url);
        } else {
            final Map<ScreenDensity,String> densityToUrl = new HashMap<>();
            densityToUrl.put(screenDensity, url);
            srcImage = new Image(null, 0, densityToUrl);
        }
    }



    /**
     * Set the Video Place Holder src image color.
     *
     * @param color The color to use.
     */
    public void setImageSetVideoPlaceholderSrcColor(int color) {
        // Same replace-with-copy rule as the src color setter, applied to the video placeholder.
        if (videoPlaceholderSrcImage != null) {
            videoPlaceholderSrcImage = videoPlaceholderSrcImage.copyWith(color);
        } else {
            videoPlaceholderSrcImage = new Image(null, color, new HashMap<ScreenDensity, String>());
        }
    }

    /**
     * Set the Video Place Holder src image drawable.
     *
     * @param drawable Drawable to override the current images.
     */
    public void setImageSetVideoPlaceholderSrcDrawable(Drawable drawable) {
        // While non-null, the drawable overrides the placeholder's URLs and color.
        if (videoPlaceholderSrcImage != null) {
            videoPlaceholderSrcImage = new Image(drawable, videoPlaceholderSrcImage.color, videoPlaceholderSrcImage.densityToUrl);
        } else {
            videoPlaceholderSrcImage = new Image(drawable, 0, new HashMap<ScreenDensity, String>());
        }
    }


    /**
     *
     *
     * @param screenDensity The screen density.
     * @param url The Image loaded source URL for specific density .
     */
    public void setImageSetVideoPlaceholderSrcUrl(ScreenDensity screenDensity, String url) {
        if (videoPlaceholderSrcImage != null) {
            // Copy-on-write: the previous Image and its map are left unchanged.
            videoPlaceholderSrcImage = videoPlaceholderSrcImage.copyWith(screenDensity, url);
        } else {
            final Map<ScreenDensity,String> densityToUrl = new HashMap<>();
            densityToUrl.put(screenDensity, url);
            // A first URL-only image has color 0 and no drawable, so outside edit mode this URL is
            // chosen only if its density is at or below the device density.
            videoPlaceholderSrcImage = new Image(null, 0, densityToUrl);
        }
    }

    /**
     * Set the Foreground image color.
     *
     * @param color The color to use.
     */
    public void setImageSetForegroundColor(int color) {
        // Replaces the foreground with a copy carrying the new color and the same drawable and
        // URLs.
        if (foregroundImage != null) {
            foregroundImage = foregroundImage.copyWith(color);
        } else {
            // Starts a fresh foreground that holds only this color.
            foregroundImage = new Image(null, color, new HashMap<ScreenDensity, String>());
        }
    }

    /**
     * Set the Foreground image drawable.
     *
     * @param drawable Drawable to override the current images.
     */
    public void setImageSetForegroundDrawable(Drawable drawable) {
        if (foregroundImage != null) {
            // Unlike copyWith(Drawable), this constructs the Image directly, with the same effect.
            foregroundImage = new Image(drawable, foregroundImage.color, foregroundImage.densityToUrl);
        } else {
            foregroundImage = new Image(drawable, 0, new HashMap<ScreenDensity, String>());
        }
    }


    /**
     *
     *
     * @param screenDensity The screen density.
     * @param url The Image loaded source URL for specific density .
     */
    public void setImageSetForegroundUrl(ScreenDensity screenDensity, String url) {
        if (foregroundImage != null) {
            // Sets one density at a time; a Default entry is the last URL tried for any listed
            // device density.
            foregroundImage = foregroundImage.copyWith(screenDensity, url);
        } else {
            final Map<ScreenDensity,String> densityToUrl = new HashMap<>();
            densityToUrl.put(screenDensity, url);
            foregroundImage = new Image(null, 0, densityToUrl);
        }
    }


    /**
     * Set the Background image color.
     *
     * @param color The color to use.
     */
    public void setImageSetBackgroundColor(int color) {
        // Background color changes keep any drawable, which still takes precedence.
        if (backgroundImage != null) {
            backgroundImage = backgroundImage.copyWith(color);
        } else {
            backgroundImage = new Image(null, color, new HashMap<ScreenDensity, String>());
        }
    }

    /**
     * Set the Background image drawable.
     *
     * @param drawable Drawable to override the current images.
     */
    public void setImageSetBackgroundDrawable(Drawable drawable) {
        if (backgroundImage != null) {
            backgroundImage = new Image(drawable, backgroundImage.color, backgroundImage.densityToUrl);
        } else {
            backgroundImage = new Image(drawable, 0, new HashMap<ScreenDensity, String>());
        }
    }


    /**
     *
     *
     * @param screenDensity The screen density.
     * @param url The Image loaded source URL for specific density .
     */
    public void setImageSetBackgroundUrl(ScreenDensity screenDensity, String url) {
        if (backgroundImage != null) {
            // Same density merge as the other URL setters, applied to the background.
            backgroundImage = backgroundImage.copyWith(screenDensity, url);
        } else {
            final Map<ScreenDensity,String> densityToUrl = new HashMap<>();
            densityToUrl.put(screenDensity, url);
            backgroundImage= new Image(null, 0, densityToUrl);
        }
    }

    /**
     * Immutable value: the fields are final and the URL map is filled only by the constructor, so
     * instances can be shared and every change produces a new one.
     */
    public final static class Image {
        private final Drawable drawable;
        private final int color;
        /**
         * Owned by this instance; the constructor copies entries into it, so later changes to the
         * caller's map do not leak in.
         */
        private final Map<ScreenDensity,String> densityToUrl = new HashMap<>();


        /**
         * Resolution order: a drawable wins; in edit mode the color is used without touching
         * AppGraph; otherwise the URL map is searched by density, then the color is used.
         */
        private Target createSrcFromFields(final boolean isInEditMode) {


            if(this.drawable != null) {
                return new DrawableTarget(this.drawable);
            }

            if(isInEditMode) {
                return new ResourceTarget(this.color);
            }

            // Ordered highest to lowest with Default last, so the scan below moves downward from
            // the device density.
            final ScreenDensity[] orderedScreenDensities = {
                ScreenDensity.Xxxhdpi,
                ScreenDensity.Xxhdpi,
                ScreenDensity.Xhdpi,
                ScreenDensity.Hdpi,
                ScreenDensity.Mdpi,
                ScreenDensity.Default
            };

            // Outside edit mode, AppGraph.graph must already be set when inflation happens
            // without a drawable.
            final AppGraph appGraph = AppGraph.graph;
            // Throws at once if the graph has not been set, rather than failing later inside the
            // lookup.
            Intrinsics.checkNotNull(appGraph);
            // Assumes appState holds a DensityProvider; any other value would raise
            // ClassCastException.
            final ScreenDensity screenDensity = ((DensityProvider)appGraph.appState.getValue()).getScreenDensity();

            // Turns true at the device density and stays true, so densities above it are never
            // used.
            boolean hasReachedScreenDensity = false;
            for(int i =0; i < orderedScreenDensities.length; ++i) {
                final ScreenDensity tmpScreenDensity = orderedScreenDensities[i];

                if(!hasReachedScreenDensity && (tmpScreenDensity == screenDensity)) {
                    hasReachedScreenDensity = true;
                }

                // Use the URL of the screen density, or else of the nearest lower density
                if(hasReachedScreenDensity && this.densityToUrl.containsKey(tmpScreenDensity)) {
                    // Example: the device is Xhdpi and URLs exist for Hdpi and Default. Xxxhdpi
                    // and Xxhdpi are passed over, Xhdpi sets the flag but has no URL, and Hdpi
                    // returns its URL.
                    return new UrlTarget(this.densityToUrl.get(tmpScreenDensity));
                }
            }

            // Reached when no URL exists at or below the device density, or when the device
            // density is none of the six listed. For example, a Mdpi device with only an Xhdpi URL
            // ends here.
            return  new ResourceTarget(this.color);
        }

        /**
         * Private, so instances come only from extractAttributes, the setters or the copyWith
         * methods.
         */
        private Image(final Drawable drawable, final int color, final Map<ScreenDensity,String> densityToUrl) {
            this.drawable = drawable;
            this.color = color;
            this.densityToUrl.putAll(densityToUrl);
        }

        /**
         * Keeps the drawable and URLs; the constructor copies the map, so the two instances keep
         * separate maps.
         */
        public Image copyWith(final int color) {
            return new Image(this.drawable, color, this.densityToUrl);
        }

        /**
         * A null drawable lets the URL lookup and the color apply again in createSrcFromFields.
         */
        public Image copyWith(final Drawable drawable) {
            return new Image(drawable, this.color, this.densityToUrl);
        }

        /**
         * Copies the map before the put so this instance stays unchanged; an existing URL for that
         * density is overwritten.
         */
        public Image copyWith(final ScreenDensity screenDensity, final String url) {
            final Map<ScreenDensity,String> densityToUrl = new HashMap<>(this.densityToUrl);
            densityToUrl.put(screenDensity, url);

            return new Image(this.drawable, this.color, densityToUrl);
        }

    };


}
