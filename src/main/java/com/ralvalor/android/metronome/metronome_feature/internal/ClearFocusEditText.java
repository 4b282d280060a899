/*
 * Edit text that posts a helper runnable holding this view 100 ms later, in two cases: when the
 * keyboard's Done action fires, and when the back key is pressed before the keyboard handles it.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.metronome.prefs.ClearFocusDelayedRunnable;
import app.metronome.prefs.ClearFocusRunnable;

public final class ClearFocusEditText extends EditText {
  public static final int DEFAULT_VALUE = 0;

  @Override
  public final void onEditorAction(int actionCode) {
    super.onEditorAction(actionCode);
    if (actionCode == EditorInfo.IME_ACTION_DONE) {
      postDelayed(new ClearFocusRunnable(this), 100L);
    }

  }

  @Override
  public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      postDelayed(new ClearFocusDelayedRunnable(this), 100L);
    }
    // The event is not consumed here; the superclass result decides whether the keyboard still
    // handles it.
    return super.onKeyPreIme(keyCode, event);
  }

  public ClearFocusEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
