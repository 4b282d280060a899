/*
 * Applies up to four visual sources from a ChoiceAction to an Android view, in order: background,
 * foreground, then either the image or the video placeholder. Each target can be a UrlTarget,
 * ResourceTarget, DrawableTarget or null. Color and drawable targets are set on the view at once.
 * URL targets are loaded asynchronously through the image loader or Glide. Before each load, a
 * fresh uuid and the current time are taken and a start event is reported to the performance
 * tracker with the page container uuid and libraryInfo. The uuid and start time then go to the
 * callback that finishes the view update.
 */
package app.action.executor

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import app.action.ChoiceAction
import app.action.ChoiceAction.DrawableTarget
import app.action.ChoiceAction.ResourceTarget
import app.action.ChoiceAction.UrlTarget
import app.analytics.loader.DistantAssetEventListener
import app.flow2.ImageCallbacks
import app.ids.UuidManager
import app.image.glide.DrawableLoadCallback
import app.image.glide.GlideImageLoader
import time.Clock
import com.bumptech.glide.Glide
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import java.util.Objects

/**
 * Applies a ChoiceAction to a view. The second target sets the background and the third sets the
 * foreground. The first target sets the image, but only on an ImageView. The fourth target sets
 * the placeholder, but only on a SolleVikVideoReaderView.
 */
class ViewActionApplier(
    @JvmField val performanceTracker: DistantAssetEventListener,
    private val imageLoader: ImageCallbacks,
    @JvmField val pageContainerUuid: String,
    @JvmField val timeManager: Clock,
    private val uuidManager: UuidManager
) {
    // Image loading library and version reported with every distant asset load
    @JvmField val libraryInfo: DistantAssetEventListener.LoaderInfo = DistantAssetEventListener.LoaderInfo(
        "com.github.bumptech.glide",
        "4.13.2"
    )

    /**
     * The view's context must itself be an Activity, because it is cast directly. Targets are
     * handled one after another, so if a later target has an unsupported type, the
     * IllegalStateException is thrown after the earlier targets have already been applied.
     */
    fun apply(view: View, action: ChoiceAction) {
        if (!view.isInEditMode) {
            // A destroyed Activity fails here before any target is touched, so no load event is
            // reported for it.
            check(!((view.context as Activity).isDestroyed)) { "Activity should not be destroyed or may crash on ImageLoader clients like Glide v4" }
        } else {
            // In a layout preview, nothing is applied and no loader or tracker is called.
            return
        }
        when (val backgroundSrc = action.secondTarget) {
            is UrlTarget -> {
                val url = backgroundSrc.url
                val startTime= timeManager.now()
                val uuid= uuidManager.generateId()
                // The same uuid and startTime are handed to the load callback, which lets the
                // finish of this load be matched to this start event. The cast below requires the
                // imageLoader to be a GlideImageLoader.
                performanceTracker.onDistantAssetLoadingStarted(
                    url,
                    pageContainerUuid,
                    uuid,
                    libraryInfo
                )
                (imageLoader as GlideImageLoader).loadImage(
                    view.context as Activity,
                    url,
                    ImageLoadCallback(
                        this,
                        url,
                        uuid,
                        startTime,
                        view
                    )
                )
            }
            is ResourceTarget -> view.setBackgroundColor(backgroundSrc.color)
            is DrawableTarget -> view.background = backgroundSrc.drawable
            // A null target leaves the view's current background unchanged.
            null -> {}
            else -> throw IllegalStateException("Src type not supported: ${backgroundSrc.javaClass.canonicalName}")
        }
        // View.foreground exists only from API 23. On older devices the third target is skipped
        // entirely, including its start event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (val foregroundSrc = action.thirdTarget) {
                is UrlTarget -> {
                    val url = foregroundSrc.url
                    val uuid= uuidManager.generateId()
                    val startTime= timeManager.now()
                    performanceTracker.onDistantAssetLoadingStarted(
                        url,
                        pageContainerUuid,
                        uuid,
                        libraryInfo
                    )
                    (imageLoader as GlideImageLoader).loadImage(
                        view.context as Activity, url, ForegroundLoadCallback(
                            this,
                            url,
                            uuid,
                            startTime,
                            view
                        )
                    )
                }
                is ResourceTarget -> (view as View).foreground = ColorDrawable(foregroundSrc.color)
                is DrawableTarget -> view.foreground = foregroundSrc.drawable
                null -> {}
                else -> throw IllegalStateException("Src type not supported: ${foregroundSrc.javaClass.canonicalName}")
            }
        }
        // The first and fourth targets depend on the view's type. An ImageView takes only the
        // first target, a SolleVikVideoReaderView takes only the fourth, and any other view takes
        // neither.
        if (view is ImageView) {
            when (val imageSrc = action.firstTarget) {
                is UrlTarget -> {
                    val url = imageSrc.url
                    val uuid= uuidManager.generateId()
                    val startTime = timeManager.now()
                    performanceTracker.onDistantAssetLoadingStarted(
                        url,
                        pageContainerUuid,
                        uuid,
                        libraryInfo
                    )
                    // AssetLoadCallback gets no view. Here Glide itself places the result into the
                    // ImageView, and the callback is only attached as a request listener through
                    // DrawableLoadCallback.
                    val callback = AssetLoadCallback(this, url, uuid, startTime)
                    Objects.requireNonNull(imageLoader as GlideImageLoader)
                    val listener = DrawableLoadCallback(callback)
                    // Glide.with(view) ties the request to the lifecycle of the view's host, and
                    // into(view) replaces any earlier Glide request on that same view.
                    Glide.with(view).asDrawable().load(url).listener(listener).into(view)
                }
                is ResourceTarget -> view.setImageDrawable(ColorDrawable(imageSrc.color))
                is DrawableTarget -> view.setImageDrawable(imageSrc.drawable)
                // A null target keeps whatever image the ImageView already shows.
                null -> {}
                else -> throw IllegalStateException("Src type not supported: ${imageSrc.javaClass.canonicalName}")
            }
        } else if (view is SolleVikVideoReaderView) {
            val videoView = view as SolleVikVideoReaderView
            // The placeholder callback receives the video view, so the loaded drawable can be set
            // as its source placeholder.
            when (val videoPlaceHolderSrc = action.fourthTarget) {
                is UrlTarget -> {
                    val url = videoPlaceHolderSrc.url
                    val uuid= uuidManager.generateId()
                    val startTime = timeManager.now()
                    performanceTracker.onDistantAssetLoadingStarted(
                        url,
                        pageContainerUuid,
                        uuid,
                        libraryInfo
                    )
                    (imageLoader as GlideImageLoader).loadImage(
                        videoView.getContext() as Activity,
                        url,
                        VideoPlaceholderLoadCallback(
                            this,
                            url,
                            uuid,
                            startTime,
                            videoView
                        )
                    )
                }
                is ResourceTarget -> videoView.setSourcePlaceHolder(
                    ColorDrawable(
                        videoPlaceHolderSrc.color
                    )
                )
                is DrawableTarget -> videoView.setSourcePlaceHolder(videoPlaceHolderSrc.drawable)
                null -> {}
                else -> throw IllegalStateException("Src type not supported: ${videoPlaceHolderSrc.javaClass.canonicalName}")
            }
        }
    }
}
