/*
 * Adapts Glide request events to a text callback. A failed load reports a newline-separated
 * message built from the exception's causes, and a successful one reports bare success.
 */
package app.image.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.flow2.ImageCallbacks;

import java.util.ArrayList;
import java.util.Iterator;


public final class DrawableLoadCallback
  implements RequestListener<Drawable>
{
  public final ImageCallbacks.TextCallback callback;
  
  public DrawableLoadCallback(ImageCallbacks.TextCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource)
  {
    StringBuilder message = new StringBuilder();
    // A null exception yields an empty message. For each listed cause, that cause's own cause is
    // appended, which prints "null" when it has none.
    if (exception != null)
    {
      Iterator<Throwable> causes = ((ArrayList<Throwable>) (ArrayList) exception.getCauses()).iterator();
      while (causes.hasNext())
      {
        Throwable cause = causes.next();
        message.append(cause.getCause());
        message.append("\n");
      }
    }
    this.callback.onFailure(message.toString());
    // Returning false lets Glide go on to notify the target as usual instead of treating the
    // failure as handled.
    return false;
  }
  
  @Override
  public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
  {
    this.callback.onSuccess();
    // Returning false here too leaves the target to receive the drawable normally.
    return false;
  }
}
