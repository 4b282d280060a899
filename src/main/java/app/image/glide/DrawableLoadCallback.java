package app.image.glide;

import android.graphics.drawable.Drawable;

import engine.LoadException;

import app.flow2.ImageCallbacks;

import java.util.ArrayList;
import java.util.Iterator;

import request.ImageRequestListener;

public final class DrawableLoadCallback
  implements ImageRequestListener<Drawable>
{
  public final ImageCallbacks.TextCallback callback;
  
  public DrawableLoadCallback(ImageCallbacks.TextCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void onLoadFailed(LoadException exception)
  {
    StringBuilder message = new StringBuilder();
    if (exception != null)
    {
      // Lists the cause of each cause, one per line. A null exception yields an empty message, and
      // a cause with no cause of its own appends "null".
      Iterator<Throwable> causes = ((ArrayList<Throwable>) (ArrayList) exception.getCauses()).iterator();
      while (causes.hasNext())
      {
        Throwable cause = causes.next();
        message.append(cause.getCause());
        message.append("\n");
      }
    }
    this.callback.onFailure(message.toString());
  }
  
  @Override
  public void onResourceReady(Drawable drawable)
  {
    // The drawable is not forwarded; the callback only learns of success.
    this.callback.onSuccess();
  }
}
