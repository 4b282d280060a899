/*
 * Gathers unrelated static helpers and small interface implementations. The helpers cover range
 * arithmetic, logging under the tag "Ads" gated by level, interleaving of strings, byte XOR and a
 * view-tag setter. The callbacks fetch a cipher, resolve the current ad session or forward an
 * event to an ad component. Every logging method checks its level through f, and the verbose ones
 * also check a feature flag through u. The three static instances carry no state, since the class
 * declares no instance fields.
 */
package androidx.savedstate;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ralvalor.metronome.R;

import ads.AdComponent;
import ads.AdsConfig;
import ads.AdsFlag;
import ads.AdsFlags;
import ads.EngineFactory;
import ads.ObjectHandler;
import ads.StateListener;

import app.flow2.ClientBinder;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

import session.SessionResolver;
import session.SessionState;
import session.SessionStates;

import store.SessionStore;

public class d_2
  implements ObjectHandler, EngineFactory, StateListener, ClientBinder.Client, SessionResolver
{
  public static final d_2 p = new d_2();
  public static final d_2 q = new d_2();
  public static final d_2 r = new d_2();
  
  // Last element reached when stepping from start toward end by the given step.
  public static final int c(int start, int end, int step)
  {
    if (step > 0)
    {
      if (start < end)
      {
        // Remainders are normalized to [0, step) before subtracting. For example, start 0, end 10,
        // step 3 gives end remainder 1, start remainder 0 and difference 1, so 9 is returned, the
        // last of 0, 3, 6, 9.
        int endMod = end % step;
        int endRemainder = endMod < 0 ? endMod + step : endMod;
        int startMod = start % step;
        int difference = (endRemainder - (startMod < 0 ? startMod + step : startMod)) % step;
        end -= difference < 0 ? difference + step : difference;
      }
    }
    else
    {
      // This branch is reached only with step <= 0, so this check rejects zero while negative
      // steps fall through.
      if (step >= 0) {
        throw new IllegalArgumentException("Step is zero.");
      }
      if (start > end)
      {
        // Mirror case: start 10, end 0, step -3 gives start remainder 1, end remainder 0 and
        // difference 1, so end becomes 1, the last of 10, 7, 4, 1.
        int absStep = -step;
        int startMod = start % absStep;
        int startRemainder = startMod < 0 ? startMod + absStep : startMod;
        int endMod = end % absStep;
        int difference = (startRemainder - (endMod < 0 ? endMod + absStep : endMod)) % absStep;
        end += difference < 0 ? difference + absStep : difference;
      }
    }
    // When the range is empty for the step's direction, end comes back unchanged.
    return end;
  }
  
  /**
   * Debug messages appear only when the Ads tag is loggable at level 3, Android's DEBUG.
   */
  public static void n(String message)
  {
    if (f(3)) {
      Log.d("Ads", message);
    }
  }
  
  public static void k(String message, Throwable throwable)
  {
    if (f(3)) {
      Log.d("Ads", message, throwable);
    }
  }
  
  public static void q(String message)
  {
    if (f(6)) {
      Log.e("Ads", message);
    }
  }
  
  public static void l(String message, Throwable throwable)
  {
    if (f(6)) {
      Log.e("Ads", message, throwable);
    }
  }
  
  // Alternates the characters of both strings; the first may be one longer.
  public static String g(String first, String second)
  {
    // Only a length difference of 0 or 1 is accepted. For example, "ace" and "bd" give "abcde",
    // while a longer second string throws.
    int difference = first.length() - second.length();
    if ((difference >= 0) && (difference <= 1))
    {
      StringBuilder builder = new StringBuilder(first.length() + second.length());
      int index = 0;
      for (;;)
      {
        if (index >= first.length())
        {
          first = builder.toString();
          break;
        }
        builder.append(first.charAt(index));
        // This guard covers the final step, when first is one character longer.
        if (second.length() > index) {
          builder.append(second.charAt(index));
        }
        index += 1;
      }
      return first;
    }
    throw new IllegalArgumentException("Invalid input received");
  }
  
  public static void r(String message)
  {
    if (f(4)) {
      Log.i("Ads", message);
    }
  }
  
  // Warnings and errors are always logged.
  public static boolean f(int level)
  {
    // Levels are the android.util.Log constants, so 5 (WARN) and 6 (ERROR) skip the isLoggable
    // query.
    return (level >= 5) || (Log.isLoggable("Ads", level));
  }
  
  /**
   * Verbose output needs the tag to be loggable at level 2 and the VERBOSE_LOGGING flag to read
   * true. The flag is not read at all when the level check fails.
   */
  public static boolean u()
  {
    if (f(2))
    {
      AdsFlag flag = AdsFlags.VERBOSE_LOGGING;
      if (AdsConfig.INSTANCE.flagReader.read(flag).booleanValue()) {
        return true;
      }
    }
    return false;
  }
  
  public static void h(View view, SavedStateRegistryOwner owner)
  {
    // Stores the owner as a tag on the view under the saved-state owner id, replacing any earlier
    // tag under that id.
    view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
  }
  
  public static void o(String message)
  {
    if (u()) {
      Log.v("Ads", message);
    }
  }
  
  public static void j(String message, Throwable throwable)
  {
    if (u()) {
      Log.v("Ads", message, throwable);
    }
  }
  
  public static void s(String message)
  {
    if (f(5)) {
      Log.w("Ads", message);
    }
  }
  
  public static void m(String message, Throwable throwable)
  {
    if (f(5)) {
      Log.w("Ads", message, throwable);
    }
  }
  
  /**
   * Logs a warning tagged with a line number through t, and includes the throwable only when one
   * is given.
   */
  public static void p(String message, Throwable throwable)
  {
    if (f(5))
    {
      String tagged = t(message);
      if (throwable != null)
      {
        m(tagged, throwable);
        return;
      }
      s(tagged);
      return;
    }
  }
  
  // Appends the caller's line number to the message.
  public static String t(String message)
  {
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    String result = message;
    if (stackTrace.length >= 4)
    {
      int lineNumber = stackTrace[3].getLineNumber();
      result = new StringBuilder(message.length() + 13).append(message).append(" @").append(lineNumber).toString();
    }
    return result;
  }
  
  public static byte[] i(byte[] data, byte[] key)
  {
    // Each byte is XORed with the key byte at the same index modulo the key length, so the key
    // repeats, and applying the same key twice returns the input. An empty key throws
    // ArithmeticException when data is non-empty.
    byte[] result = new byte[data.length];
    int index = 0;
    while (index < data.length)
    {
      int value = data[index];
      result[index] = ((byte)(key[(index % key.length)] ^ value));
      index += 1;
    }
    return result;
  }
  
  @Override
  public Object resolveSession()
  {
    SessionState defaults = SessionStates.DEFAULT;
    // Returns the ad session of whatever state the store currently holds.
    return SessionStore.INSTANCE.current().adSession();
  }
  
  @Override
  public void setEnabled(boolean enabled, Context context) {}
  
  @Override
  public Object getInstance(String transformation, Provider provider) throws GeneralSecurityException
  {
    // A null provider falls back to the platform's default provider lookup.
    if (provider == null) {
      return Cipher.getInstance(transformation);
    }
    return Cipher.getInstance(transformation, provider);
  }
  
  /**
   * Expects an AdComponent, and any other object fails with ClassCastException.
   */
  @Override
  public void pausePage(Object component)
  {
    ((AdComponent)component).notifyEvent();
  }
}
