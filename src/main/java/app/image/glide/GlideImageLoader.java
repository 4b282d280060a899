package app.image.glide;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i_2;

import app.flow2.ImageCallbacks;

import targets.ImageTarget;

public final class GlideImageLoader
  implements ImageCallbacks
{
  public final void loadImage(Activity activity, String url, ImageCallbacks.DrawableCallback callback)
  {
    i_2<Drawable> request = b_2.c(activity).e(activity).i().y(url);
    // The target reports the outcome to callback and keeps url only for the failure message.
    request.u(new LoadTarget(callback, url), request);
  }
  
  private static final class LoadTarget
    extends ImageTarget<Drawable>
  {
    private final ImageCallbacks.DrawableCallback callback;
    private final String url;
    
    LoadTarget(ImageCallbacks.DrawableCallback callback, String url)
    {
      this.callback = callback;
      this.url = url;
    }
    
    @Override
    public void onLoadCleared(Drawable drawable) {}
    
    @Override
    public void onLoadFailed(Drawable drawable)
    {
      // The message is "Failed to load url: " followed by url. The drawable argument is ignored.
      StringBuilder message = new StringBuilder();
      message.append("Failed to load url: ");
      message.append(this.url);
      this.callback.onFailure(new Exception(message.toString()));
    }
    
    @Override
    public void onResourceReady(Drawable drawable)
    {
      this.callback.onSuccess(drawable);
    }
  }
}
