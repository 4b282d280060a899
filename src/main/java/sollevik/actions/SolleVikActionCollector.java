/*
 * Gathers the actions declared by a dynamic screen's view tree into one list. First come the
 * actions of action views that are direct children of the metadata view, in child order. Then
 * comes one VideoReaderAction for each video reader view found anywhere under the root. Two sets
 * reject a second inject-text action, or a second input-condition action, aimed at the same target
 * view.
 */
package sollevik.actions;

import android.view.View;

import app.sollevik.DescendantViews;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikMetadataView;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikActionView;
import com.ralvalor.metronome.R;

import app.action.Action;
import app.action.InjectInputTextAction;
import app.action.InputConditionAction;
import app.action.VideoReaderAction;

import kotlin.collections.CollectionsKt;

import app.filter.select.FilteredItem;

import filter.BooleanFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Collects the actions declared in a dynamic screen view hierarchy.
 */
public final class SolleVikActionCollector {
    // Used to track if there are multiples ShowHideWithInputsConditionsAction targeting the same ds_target property
    public final HashSet showHideTargets = new HashSet<>();
    // Used to track if there are multiples InjectInputTextAction targeting the same ds_target property
    public final HashSet injectTargets = new HashSet<>();

    public final List<Action> collectActions(View rootView) {
        // Without the metadata view there is nowhere to read declared actions from, so the method
        // throws.
        SolleVikMetadataView view = (SolleVikMetadataView) rootView.findViewById(R.id.ds_metadata_id);
        if (view == null) {
            throw new IllegalStateException("Cannot find SolleVikMetadataView with id R.id.ds_metadata_id: 2131296492");
        }
        List<Action> actions = new ArrayList<>();
        // Cleared first so targets left by an earlier call, including one that threw midway, don't
        // cause false duplicates.
        showHideTargets.clear();
        injectTargets.clear();
        int i = 0;
        // Only direct children are scanned; action views nested deeper are not collected here.
        for (int count = view.getChildCount(); i < count; ++i) {
            View child = view.getChildAt(i);
            if (child instanceof SolleVikActionView) {
                Action action = ((SolleVikActionView) child).getAction();
                if (action instanceof InjectInputTextAction) {
                    // HashSet.add returns false on a repeat, so a second inject action with the
                    // same viewId throws. An inject action and a condition action may share a
                    // target, because each kind has its own set.
                    if (!((HashSet<Object>) injectTargets).add(((FilteredItem)action).viewId)) {
                        throw new IllegalStateException("Multiples InjectInputTextAction targeting the same ds_target is prohibited".toString());
                    }
                } else if (action instanceof InputConditionAction) {
                    if (!((HashSet<Object>) showHideTargets).add(((FilteredItem) action).viewId)) {
                        throw new IllegalStateException("Multiples ShowHideWithInputsConditionsAction targeting the same ds_target is prohibited".toString());
                    }
                }
                actions.add(action);
            }
        }
        // Emptied after the scan so the sets hold nothing between calls.
        injectTargets.clear();
        showHideTargets.clear();
        List videoViews = DescendantViews.ofType(rootView, SolleVikVideoReaderView.class);
        // Sized to the number of video views, or 10 if that collection's size is unknown.
        ArrayList videoActions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videoViews, 10));
        for (SolleVikVideoReaderView it : (List<SolleVikVideoReaderView>) videoViews) {
            // Each video action targets its own view's ID and gets a fresh BooleanFilter.
            videoActions.add(new VideoReaderAction(it, it.getId(), new BooleanFilter()));
        }
        actions.addAll(videoActions);
        return actions;
    }
}
