/*
 * Shows the list of levels and sends taps on a row to a LevelSelectionHandler built from this
 * fragment. onViewCreated binds a vertical RecyclerView to an Adapter and builds
 * ScreenDependencies from four globals. On each onStart, every level from the score store is
 * paired with its high score from the result store and with its status, and the resulting
 * LevelEntry list replaces the adapter's contents. onLevelSelected opens GameActivity, and
 * onLevelUnavailable calls AppBootstrap.goToStore with 3.
 */
package com.ralvalor.android.apps.metronome.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import com.ralvalor.metronome.R;

import app.game.ui.GameControls;
import app.game.ui.GameController;
import app.game.ui.Level;
import app.game.ui.LevelEntry;
import app.game.ui.LevelEntryViewClickListener;
import app.game.ui.LevelRepository;
import app.game.ui.LevelSelectionHandler;
import app.game.ui.LevelScoreStore;
import app.game.ui.ScreenDependencies;

import java.util.ArrayList;
import java.util.List;

import metronome.MetronomeViewModel;
import metronome.Utils;

import navigation.AppBootstrap;

/**
 * Level list screen. Its ScreenDependencies holds this fragment as its view only between onStart and
 * onStop, and onStart reloads every entry each time it runs.
 */
public final class LevelSelectionFragment extends Fragment implements GameControls {

    /**
     * Bound in onViewCreated; never changed after that.
     */
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public Adapter adapter;

    /**
     * Set at the end of onViewCreated; onStart and onStop throw if it is still unset.
     */
    public ScreenDependencies presenter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_level_selection, container, false);
    }

    /**
     * Binds the list and builds the adapter before the presenter. setLevels needs the adapter, and
     * onStart needs the presenter. The presenter is built from globals set elsewhere, and a missing one
     * throws here.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View listView = view.findViewById(R.id.level_selection_recycler_view);
        Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.l\u2026_selection_recycler_view)");
        RecyclerView recyclerView = (RecyclerView) listView;
        this.recyclerView = recyclerView;
        Context context = requireContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps rows in top-to-bottom
        // order.
        this.layoutManager = new LinearLayoutManager(context, 1, false);
        // The adapter passes this handler to every ViewHolder it creates, so all rows report
        // clicks to the same object.
        LevelSelectionHandler levelEntryClickListener = new LevelSelectionHandler(this);
        adapter = new Adapter(levelEntryClickListener);
        RecyclerView recyclerForLayout = this.recyclerView;
        if (recyclerForLayout != null) {
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager != null) {
                recyclerForLayout.setLayoutManager(linearLayoutManager);
                RecyclerView recyclerForAdapter = this.recyclerView;
                if (recyclerForAdapter != null) {
                    Adapter adapter = this.adapter;
                    if (adapter != null) {
                        recyclerForAdapter.setAdapter(adapter);
                        MetronomeViewModel audioEngine = Utils.audioEngine;
                        if (audioEngine == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("audioEngine");
                            throw null;
                        }
                        GameController gameEngine = AppBootstrap.gameEngine;
                        if (gameEngine == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("gameEngine");
                            throw null;
                        }
                        LevelRepository levelManager = AppBootstrap.levelRepository;
                        if (levelManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("levelManager");
                            throw null;
                        }
                        LevelScoreStore scoreStorage = AppBootstrap.scoreStorage;
                        if (scoreStorage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("scoreStorage");
                            throw null;
                        }
                        presenter = new ScreenDependencies(audioEngine, gameEngine, levelManager, scoreStorage);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    /**
     * The dependencies are rebuilt only in onViewCreated, but the list is rebuilt here, so values
     * that changed while another screen was in front show up when this one returns.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ScreenDependencies dependencies = this.presenter;
        if (dependencies == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The fragment is attached as the dependencies' view before the list is rebuilt and is
        // detached again in onStop.
        dependencies.presenter = this;
        Iterable<Level> levels = dependencies.scoreStore.getLevels();
        // collectionSizeOrDefault returns the real size when levels is a Collection and 10
        // otherwise, and that value is used only as the initial capacity.
        ArrayList<LevelEntry> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(levels, 10));
        for (Level level : levels) {
            // Each entry keeps the level together with its high score from resultStore and its
            // status from scoreStore; both are read afresh on every start.
            entries.add(new LevelEntry(level, dependencies.resultStore.getHighScore(level), dependencies.scoreStore.getLevelStatus(level)));
        }
        // toList hands setLevels a separate list rather than the working ArrayList.
        setLevels(CollectionsKt.toList(entries));
    }

    @Override
    public final void onStop() {
        super.onStop();
        ScreenDependencies dependencies = this.presenter;
        if (dependencies != null) {
            // Clearing the link leaves the dependencies with no view while the fragment is
            // stopped.
            dependencies.presenter = null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    /**
     * Replaces the adapter's contents with a copy of the given entries, then notifyDataSetChanged
     * rebinds every visible row. An empty list leaves the RecyclerView with no rows.
     */
    public final void setLevels(List<LevelEntry> levels) {
        Adapter levelAdapter = this.adapter;
        if (levelAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        levelAdapter.levelEntries.clear();
        levelAdapter.levelEntries.addAll(levels);
        levelAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLevelSelected() {
        GameActivity.Companion companion = GameActivity.Companion;
        Context context = requireContext();
        // The intent carries no level, so GameActivity reads the level from the shared game engine
        // and finishes if none is set.
        context.startActivity(new Intent(context, GameActivity.class));
    }

    @Override
    public final void onLevelUnavailable() {
        // Opens the store through AppBootstrap with the argument 3.
        AppBootstrap.goToStore(3);
    }

    /**
     * Implemented by the handler given to the Adapter; each row's view listener is built from it
     * and from that row's ViewHolder.
     */
    public interface LevelEntryClickListener {

        void onLevelEntryClicked(LevelEntry levelEntry);
    }

    /**
     * Keeps its own entry list, which setLevels replaces whole; getItemCount and onBindViewHolder
     * read it by position.
     */
    public static final class Adapter extends RecyclerView.Adapter {

        public final LevelEntryClickListener levelEntryClickListener;

        public final ArrayList<LevelEntry> levelEntries = new ArrayList<>();

        public static final class ViewHolder extends RecyclerView.ViewHolder {

            public final TextView bpmTextView;

            public final View disabledLayer;

            public final TextView highScoreTextView;

            public final TextView indexTextView;

            /**
             * Set on every bind, so the row's click listener, which holds this ViewHolder, sees
             * the entry the row currently shows; it is null until the first bind.
             */
            public LevelEntry levelEntry;

            public final TextView padTextView;

            public final View playButton;

            public final View premiumIcon;

            /**
             * Looks up the row's child views once per inflated row and puts one click listener on
             * the whole row view.
             */
            public ViewHolder(View view, LevelEntryClickListener levelEntryClickListener) {
                super(view);
                Intrinsics.checkNotNullParameter(levelEntryClickListener, "levelEntryClickListener");
                View indexView = view.findViewById(R.id.level_selection_item_index_value);
                Intrinsics.checkNotNullExpressionValue(indexView, "view.findViewById(R.id.l\u2026lection_item_index_value)");
                indexTextView = (TextView) indexView;
                View padView = view.findViewById(R.id.level_selection_item_pad_value);
                Intrinsics.checkNotNullExpressionValue(padView, "view.findViewById(R.id.l\u2026selection_item_pad_value)");
                padTextView = (TextView) padView;
                View bpmView = view.findViewById(R.id.level_selection_item_bpm_value);
                Intrinsics.checkNotNullExpressionValue(bpmView, "view.findViewById(R.id.l\u2026selection_item_bpm_value)");
                bpmTextView = (TextView) bpmView;
                View highScoreView = view.findViewById(R.id.level_selection_item_high_score_value);
                Intrinsics.checkNotNullExpressionValue(highScoreView, "view.findViewById(R.id.l\u2026on_item_high_score_value)");
                highScoreTextView = (TextView) highScoreView;
                View disabledLayerView = view.findViewById(R.id.level_selection_item_disabled_layer);
                Intrinsics.checkNotNullExpressionValue(disabledLayerView, "view.findViewById(R.id.l\u2026tion_item_disabled_layer)");
                disabledLayer = disabledLayerView;
                View premiumIconView = view.findViewById(R.id.level_selection_item_premium_icon);
                Intrinsics.checkNotNullExpressionValue(premiumIconView, "view.findViewById(R.id.l\u2026ection_item_premium_icon)");
                premiumIcon = premiumIconView;
                View playButtonView = view.findViewById(R.id.level_selection_item_play_btn);
                Intrinsics.checkNotNullExpressionValue(playButtonView, "view.findViewById(R.id.l\u2026_selection_item_play_btn)");
                playButton = playButtonView;
                view.setOnClickListener(new LevelEntryViewClickListener(levelEntryClickListener, this));
            }
        }

        public Adapter(LevelEntryClickListener levelEntryClickListener) {
            this.levelEntryClickListener = levelEntryClickListener;
        }

        @Override
        public final int getItemCount() {
            return levelEntries.size();
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // viewType is ignored, so every row uses the same layout; attachToRoot is false
            // because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_selection_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ViewHolder(view, levelEntryClickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            LevelEntry levelEntry = levelEntries.get(i);
            Intrinsics.checkNotNullParameter(levelEntry, "levelEntry");
            holder.levelEntry = levelEntry;
            // The shown index is 1-based, so a level with index 0 displays as 1.
            holder.indexTextView.setText(String.valueOf(levelEntry.level.index + 1));
            holder.padTextView.setText(String.valueOf(levelEntry.level.padCount));
            holder.bpmTextView.setText(holder.itemView.getResources().getString(R.string.level_selection_item_bpm_value, levelEntry.level.bpm));
            TextView textView = holder.highScoreTextView;
            // The high score is scaled to a whole percentage and rounded down: 0.875 becomes 87.5,
            // which floors to 87.
            int percentage = (int) (float) Math.floor(levelEntry.highScore * 100);
            Resources resources = holder.itemView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "itemView.resources");
            String string = resources.getString(R.string.score_percentage_string_template, percentage);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ing_template, percentage)");
            textView.setText(string);
            // status is shifted down by one. Status 1 hides the disabled layer. Status 2 shows it
            // as clickable. Status 3 shows it as not clickable, shows the premium icon and makes
            // the play button INVISIBLE. Any other status changes nothing, so a recycled row keeps
            // what it last showed.
            int status = levelEntry.status - 1;
            if (status != 0) {
                if (status != 1) {
                    if (status == 2) {
                        holder.disabledLayer.setVisibility(View.VISIBLE);
                        holder.disabledLayer.setClickable(false);
                        holder.premiumIcon.setVisibility(View.VISIBLE);
                        holder.playButton.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                // Status 2: the disabled layer covers the row and takes clicks itself.
                holder.disabledLayer.setVisibility(View.VISIBLE);
                holder.disabledLayer.setClickable(true);
            } else {
                // Status 1: GONE removes the layer from layout, so the row underneath gets the
                // touches.
                holder.disabledLayer.setVisibility(View.GONE);
                holder.disabledLayer.setClickable(false);
            }
            // Reached only for statuses 1 and 2; it resets the premium icon and play button that a
            // recycled status-3 row may still show.
            holder.premiumIcon.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
        }
    }
}
