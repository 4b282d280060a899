/*
 * Runnable with two jobs, chosen by id. Id 0 starts a preview on a GameSession's metronome engine
 * through its native call. Any other id sets a view to GONE. The target must have the type its id
 * expects, or run throws ClassCastException.
 */
package app.game.ui;

import android.view.View;

import app.metronome.MetronomeEngine;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewRunnable implements Runnable {
    public final int id;
    public final Object target;

	@Override
	public final void run() {
		switch (this.id) {
			case 0: {
				GameSession gameSession = (GameSession) this.target;
				Intrinsics.checkNotNull(gameSession, "this$0");
				MetronomeEngine engine = gameSession.engine;
				// checkGameEnabled runs before the native start, which receives the engine's native
				// handle.
				engine.checkGameEnabled();
				engine.nativeStartPreview(engine.nativeHandle);
				return;
			}
			default: {
				View view = (View) this.target;
				Intrinsics.checkNotNull(view, "$view");
				view.setVisibility(View.GONE);
				return;
			}
		}
	}

	public PreviewRunnable(Object target, int id) {
		this.id = id;
		this.target = target;
	}

}
