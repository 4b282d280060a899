/*
 * Click listener for one row of the level list. On click, it reads the LevelEntry currently bound
 * to the row's ViewHolder and passes it to the fragment's LevelEntryClickListener. The entry is
 * read at click time, not at construction, so a recycled holder reports whatever entry it holds
 * when tapped. If no entry has been bound, UninitializedPropertyAccessException is thrown.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.LevelSelectionFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LevelEntryViewClickListener implements View.OnClickListener {
    public final LevelSelectionFragment.LevelEntryClickListener levelSelectionListener;
    public final LevelSelectionFragment.Adapter.ViewHolder levelEntryHolder;

    public LevelEntryViewClickListener(
            LevelSelectionFragment.LevelEntryClickListener levelSelectionListener,
            LevelSelectionFragment.Adapter.ViewHolder levelEntryHolder
    ) {
        this.levelSelectionListener = levelSelectionListener;
        this.levelEntryHolder = levelEntryHolder;
    }

    @Override
    public final void onClick(View view) {
        LevelSelectionFragment.LevelEntryClickListener listener = this.levelSelectionListener;
        LevelSelectionFragment.Adapter.ViewHolder holder = this.levelEntryHolder;
        Intrinsics.checkNotNull(listener, "$levelEntryClickListener");
        Intrinsics.checkNotNull(holder, "this$0");
        LevelEntry levelEntry = holder.levelEntry;
        if (levelEntry != null) {
            listener.onLevelEntryClicked(levelEntry);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("levelEntry");
        throw null;
    }
}
