/*
 * Broadcast receiver that stops the metronome. For the stop action it sets the shared audio
 * engine's running flag to false. It ignores every other intent, including a null intent and one
 * without an action.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import metronome.MetronomeViewModel;
import metronome.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MetronomeReceiver extends BroadcastReceiver {
  public static final Companion Companion = new Companion();

  @Override
  public final void onReceive(Context context, Intent intent) {
    CharSequence action = intent == null ? null : intent.getAction();
    if (action == null) {
      return;
    }
    // The hash switch only preselects; the equals test decides, so another action with the same
    // hash does nothing.
    switch (action.hashCode()) {
      case -1840218712:
        if ("metronome_receiver.action.stop".equals(action)) {
          MetronomeViewModel viewModel =
              Utils.audioEngine;
          viewModel.setRunning(false);
        }
      default:
        return;
    }
  }

  public static final class Companion {
  }
}
