/*
 * Loads an image URL through Glide, with the request tied to the given activity. A target then
 * hands the caller's callback either the resulting drawable or an exception naming the URL. The
 * target is built per call, so concurrent loads never share state.
 */
package app.image.glide;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.flow2.ImageCallbacks;


public final class GlideImageLoader
  implements ImageCallbacks
{
  public final void loadImage(Activity activity, String url, ImageCallbacks.DrawableCallback callback)
  {
    RequestBuilder<Drawable> request = Glide.with(activity).asDrawable().load(url);
    // The target keeps the URL only to put it in the failure message.
    request.into(new LoadTarget(callback, url));
  }
  
  private static final class LoadTarget
    extends CustomTarget<Drawable>
  {
    private final ImageCallbacks.DrawableCallback callback;
    private final String url;
    
    LoadTarget(ImageCallbacks.DrawableCallback callback, String url)
    {
      this.callback = callback;
      this.url = url;
    }
    
    /**
     * There is nothing to release, since the target keeps no reference to the delivered drawable.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {}
    
    /**
     * The error drawable is ignored, and only the URL reaches the callback.
     */
    @Override
    public void onLoadFailed(Drawable drawable)
    {
      StringBuilder message = new StringBuilder();
      message.append("Failed to load url: ");
      message.append(this.url);
      this.callback.onFailure(new Exception(message.toString()));
    }
    
    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition)
    {
      this.callback.onSuccess(drawable);
    }
  }
}
