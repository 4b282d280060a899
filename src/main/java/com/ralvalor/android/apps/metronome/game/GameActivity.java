/*
 * Runs the game screen. onCreate binds the three pads, the two preview buttons, the pause screen,
 * the pendulum, the BPM text, the instruction view and nine indicator views, and attaches their
 * listeners. It also builds a GamePresenter from the global game engine and the events store's
 * tracker. onStart closes the screen if the engine has no level; otherwise it shows or hides the
 * third pad by pad count, writes the BPM, subscribes the presenter's three observers and starts
 * the pendulum ticker. onStop removes those subscriptions, resets a started or failed game and
 * cancels the ticker. The GameView callbacks in between only change visibility, clickability or
 * activation of the bound views, or finish the activity.
 */
package com.ralvalor.android.apps.metronome.game;

import android.animation.PropertyValuesHolder;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

import com.ralvalor.metronome.R;

import appevents.AppEventsStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.game.ui.ActionClickListener;
import app.game.ui.BlueTouchListener;
import app.game.ui.ControlClickListener;
import app.game.ui.GameActionClickListener;
import app.game.ui.GameController;
import app.game.ui.GamePresenter;
import app.game.ui.GameController.FailedState;
import app.game.ui.GameController.LevelState;
import app.game.ui.GameController.IdleState;
import app.game.ui.GameController.PendulumColor;
import app.game.ui.GameController.StartedState;
import app.game.ui.GameView;
import app.game.ui.InstructionFadeListener;
import app.game.ui.InstructionHideListener;
import app.game.ui.InstructionShowListener;
import app.game.ui.Level;
import app.game.ui.OptionClickListener;
import app.game.ui.PendulumAnimationListener;
import app.game.ui.RedTouchListener;
import app.game.ui.ScreenClickListener;
import app.game.ui.YellowTouchListener;

import java.util.ArrayList;
import java.util.List;

import navigation.AppBootstrap;

import analytics2.TrackingListener;

/**
 * Game screen driven by GamePresenter through GameView. Every view field is bound in onCreate, and
 * each view method throws through Intrinsics.throwUninitializedPropertyAccessException if the field is still unset. The
 * presenter holds this activity as its view only from onStart to onStop.
 */
public final class GameActivity extends AppCompatActivity implements GameView {

    /**
     * Has no members; LevelSelectionFragment reads this instance just before it starts the
     * activity.
     */
    public static final Companion Companion = new Companion();

    /**
     * Empty holder type for the static Companion instance.
     */
    public static final class Companion {

    }

    /**
     * Tracks the clickable state applied to the three pads: hideLoading sets it true and resetView
     * sets it false, each together with setClickable on every pad.
     */
    public boolean buttonsEnabled = true;

    /**
     * Drawable for steps whose PendulumColor ordinal is 0. It is fetched with a null theme, so
     * theme attributes inside the drawable are not resolved against this activity's theme.
     */
    public final Lazy<Drawable> emptyIndicatorDrawable = LazyKt.lazy(new Function0<Drawable>() {
        @Override
        public final Drawable invoke() {
            Resources resources = getResources();
            Drawable drawableFromResValues = resources.getDrawable(R.drawable.game_indicator_circle_empty, null);
            // checkNotNull throws on a null result, so the cached value is never null once the
            // lazy has produced it.
            Intrinsics.checkNotNull(drawableFromResValues);
            return drawableFromResValues;
        }
    });

    /**
     * Drawable for steps whose ordinal is 1, loaded the same way as the empty one on first
     * getValue and then reused by the Lazy for this activity instance.
     */
    public final Lazy<Drawable> redIndicatorDrawable = LazyKt.lazy(new Function0<Drawable>() {
        @Override
        public final Drawable invoke() {
            Resources resources = getResources();
            Drawable drawableFromResValues = resources.getDrawable(R.drawable.game_indicator_circle_red, null);
            Intrinsics.checkNotNull(drawableFromResValues);
            return drawableFromResValues;
        }
    });

    /**
     * Drawable for steps whose ordinal is 2, loaded and cached the same way.
     */
    public final Lazy<Drawable> blueIndicatorDrawable = LazyKt.lazy(new Function0<Drawable>() {
        @Override
        public final Drawable invoke() {
            Resources resources = getResources();
            Drawable drawableFromResValues = resources.getDrawable(R.drawable.game_indicator_circle_blue, null);
            Intrinsics.checkNotNull(drawableFromResValues);
            return drawableFromResValues;
        }
    });

    /**
     * Drawable for steps whose ordinal is 3, loaded and cached the same way.
     */
    public final Lazy<Drawable> yellowIndicatorDrawable = LazyKt.lazy(new Function0<Drawable>() {
        @Override
        public final Drawable invoke() {
            Resources resources = getResources();
            Drawable drawableFromResValues = resources.getDrawable(R.drawable.game_indicator_circle_yellow, null);
            Intrinsics.checkNotNull(drawableFromResValues);
            return drawableFromResValues;
        }
    });


    /**
     * onCreate fills this with indicators 0 to 8 in that order. showColors pairs list position i
     * with step i and casts each entry to ImageView.
     */
    public final ArrayList<View> indicatorViews = new ArrayList<>();

    /**
     * showScore makes it VISIBLE and hidePendulum makes it INVISIBLE.
     */
    public View startPreviewButton;

    /**
     * enableTouch makes it VISIBLE and disableTouch makes it GONE.
     */
    public View stopPreviewButton;

    /**
     * showPendulum makes it VISIBLE and showResult makes it GONE.
     */
    public View pauseScreen;

    /**
     * setPlaying sets its activated state; hideLoading and resetView change its clickability.
     */
    public View gameRedButton;

    /**
     * setPaused sets its activated state. It is hidden or shown by pad count in onStart, and
     * hideLoading and resetView change its clickability.
     */
    public View gameYellowButton;

    /**
     * setTouchEnabled sets its activated state; hideLoading and resetView change its clickability.
     */
    public View gameBlueButton;

    public PendulumView pendulumView;

    /**
     * Endless ticker whose frames go to PendulumAnimationListener. onStart starts it through
     * startPendulum, and onStop cancels it through hideResult.
     */
    public TimeAnimator pendulumAnimator;

    public TextView bpmValueTextView;

    public TextView bpmLabelTextView;

    public View instructionView;

    /**
     * Two-second progression animator that showInstructions restarts on each call.
     */
    public ValueAnimator instructionAnimator;

    /**
     * Created once per activity instance in onCreate and kept across start and stop cycles; only
     * its view link changes.
     */
    public GamePresenter presenter;

    /**
     * super.onBackPressed is not called, so Back itself does not finish the activity here; it only
     * resets the game held by the presenter.
     */
    @Override
    public final void onBackPressed() {
        GamePresenter gamePresenter = presenter;
        if (gamePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else {
            gamePresenter.game.reset();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game);
        View toolbarView = findViewById(R.id.activity_game_tool_bar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.activity_game_tool_bar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        // The toolbar's back arrow goes through GameActionClickListener rather than through
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new GameActionClickListener(this));
        View redButton = findViewById(R.id.activity_game_red_btn);
        Intrinsics.checkNotNullExpressionValue(redButton, "findViewById(R.id.activity_game_red_btn)");
        gameRedButton = redButton;
        // Pads take touch listeners rather than click listeners, so they see every touch event on
        // the pad.
        redButton.setOnTouchListener(new RedTouchListener(this));
        View yellowButton = findViewById(R.id.activity_game_yellow_btn);
        Intrinsics.checkNotNullExpressionValue(yellowButton, "findViewById(R.id.activity_game_yellow_btn)");
        gameYellowButton = yellowButton;
        yellowButton.setOnTouchListener(new YellowTouchListener(this));
        View blueButton = findViewById(R.id.activity_game_blue_btn);
        Intrinsics.checkNotNullExpressionValue(blueButton, "findViewById(R.id.activity_game_blue_btn)");
        gameBlueButton = blueButton;
        blueButton.setOnTouchListener(new BlueTouchListener(this));
        View listenPreviewButton = findViewById(R.id.activity_game_listen_preview_btn);
        Intrinsics.checkNotNullExpressionValue(listenPreviewButton, "findViewById(R.id.activi\u2026_game_listen_preview_btn)");
        startPreviewButton = listenPreviewButton;
        listenPreviewButton.setOnClickListener(new ActionClickListener(this, 0));
        View stopButton = findViewById(R.id.activity_game_stop_preview_btn);
        Intrinsics.checkNotNullExpressionValue(stopButton, "findViewById(R.id.activity_game_stop_preview_btn)");
        stopPreviewButton = stopButton;
        stopButton.setOnClickListener(new ControlClickListener(this, 0));
        View pauseContainer = findViewById(R.id.activity_game_pause_screen_container);
        Intrinsics.checkNotNullExpressionValue(pauseContainer, "findViewById(R.id.activi\u2026e_pause_screen_container)");
        pauseScreen = pauseContainer;
        View pendulum = findViewById(R.id.activity_game_metronome_pendulum);
        Intrinsics.checkNotNullExpressionValue(pendulum, "findViewById(R.id.activi\u2026_game_metronome_pendulum)");
        pendulumView = (PendulumView) pendulum;
        // A repeat count of -1 is ValueAnimator.INFINITE, so the ticker keeps delivering frames
        // until it is cancelled.
        TimeAnimator timeAnimator = new TimeAnimator();
        timeAnimator.setRepeatCount(-1);
        timeAnimator.setTimeListener(new PendulumAnimationListener(this));
        pendulumAnimator = timeAnimator;
        View bpmValue = findViewById(R.id.activity_game_bpm_value);
        Intrinsics.checkNotNullExpressionValue(bpmValue, "findViewById(R.id.activity_game_bpm_value)");
        bpmValueTextView = (TextView) bpmValue;
        View bpmLabel = findViewById(R.id.activity_game_bpm_label);
        Intrinsics.checkNotNullExpressionValue(bpmLabel, "findViewById(R.id.activity_game_bpm_label)");
        bpmLabelTextView = (TextView) bpmLabel;
        View instruction = findViewById(R.id.activity_game_instruction);
        Intrinsics.checkNotNullExpressionValue(instruction, "findViewById(R.id.activity_game_instruction)");
        instructionView = instruction;
        // Five evenly spaced keyframes over 2000 ms give four 500 ms segments. With the linear
        // interpolator, the value rises from 0 to 1 by 500 ms, holds at 1 until 1500 ms, and falls
        // back to 0 at 2000 ms.
        PropertyValuesHolder progressionHolder = PropertyValuesHolder.ofFloat("INSTRUCTION_PROGRESSION", 0.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setValues(progressionHolder);
        valueAnimator.setDuration(2000L);
        // Both lifecycle listeners are registered on the same animator, so each start and end
        // reaches both of them.
        valueAnimator.addListener(new InstructionShowListener(this));
        valueAnimator.addListener(new InstructionHideListener(this));
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Receives the progression value on every animation frame.
        valueAnimator.addUpdateListener(new InstructionFadeListener(this));
        instructionAnimator = valueAnimator;
        // Quit and restart buttons inside the pause screen container.
        findViewById(R.id.activity_game_pause_screen_quit_btn).setOnClickListener(new ScreenClickListener(this, 0));
        findViewById(R.id.activity_game_pause_screen_restart_btn).setOnClickListener(new OptionClickListener(this, 0));
        // The list is not cleared first. The field starts empty and onCreate runs once per
        // instance, so it ends with exactly nine views.
        ArrayList<View> indicatorList0 = indicatorViews;
        View indicator0 = findViewById(R.id.activity_game_indicator_0);
        Intrinsics.checkNotNullExpressionValue(indicator0, "findViewById(R.id.activity_game_indicator_0)");
        indicatorList0.add(indicator0);
        ArrayList<View> indicatorList1 = indicatorViews;
        View indicator1 = findViewById(R.id.activity_game_indicator_1);
        Intrinsics.checkNotNullExpressionValue(indicator1, "findViewById(R.id.activity_game_indicator_1)");
        indicatorList1.add(indicator1);
        ArrayList<View> indicatorList2 = indicatorViews;
        View indicator2 = findViewById(R.id.activity_game_indicator_2);
        Intrinsics.checkNotNullExpressionValue(indicator2, "findViewById(R.id.activity_game_indicator_2)");
        indicatorList2.add(indicator2);
        ArrayList<View> indicatorList3 = indicatorViews;
        View indicator3 = findViewById(R.id.activity_game_indicator_3);
        Intrinsics.checkNotNullExpressionValue(indicator3, "findViewById(R.id.activity_game_indicator_3)");
        indicatorList3.add(indicator3);
        ArrayList<View> indicatorList4 = indicatorViews;
        View indicator4 = findViewById(R.id.activity_game_indicator_4);
        Intrinsics.checkNotNullExpressionValue(indicator4, "findViewById(R.id.activity_game_indicator_4)");
        indicatorList4.add(indicator4);
        ArrayList<View> indicatorList5 = indicatorViews;
        View indicator5 = findViewById(R.id.activity_game_indicator_5);
        Intrinsics.checkNotNullExpressionValue(indicator5, "findViewById(R.id.activity_game_indicator_5)");
        indicatorList5.add(indicator5);
        ArrayList<View> indicatorList6 = indicatorViews;
        View indicator6 = findViewById(R.id.activity_game_indicator_6);
        Intrinsics.checkNotNullExpressionValue(indicator6, "findViewById(R.id.activity_game_indicator_6)");
        indicatorList6.add(indicator6);
        ArrayList<View> indicatorList7 = indicatorViews;
        View indicator7 = findViewById(R.id.activity_game_indicator_7);
        Intrinsics.checkNotNullExpressionValue(indicator7, "findViewById(R.id.activity_game_indicator_7)");
        indicatorList7.add(indicator7);
        ArrayList<View> indicatorList8 = indicatorViews;
        View indicator8 = findViewById(R.id.activity_game_indicator_8);
        Intrinsics.checkNotNullExpressionValue(indicator8, "findViewById(R.id.activity_game_indicator_8)");
        indicatorList8.add(indicator8);
        // The engine and events store are global singletons that must be set before this screen
        // opens; a missing one throws UninitializedPropertyAccessException and the activity fails
        // to create.
        GameController gameEngine = AppBootstrap.gameEngine;
        if (gameEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameEngine");
            throw null;
        }
        AppEventsStore appEventModule = AppBootstrap.appEventsStore;
        if (appEventModule == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appEventModule");
            throw null;
        }
        TrackingListener tracker = appEventModule.getTracker();
        GamePresenter gamePresenter = new GamePresenter(gameEngine, tracker);
        presenter = gamePresenter;
    }

    @Override
    public final void onStart() {
        super.onStart();
        GamePresenter gamePresenter = presenter;
        if (gamePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The view is attached first, so presenter callbacks triggered by the steps below already
        // reach this activity.
        gamePresenter.view = this;
        Level level = gamePresenter.game.getLevel();
        // With no level, the activity finishes; observers and the ticker are not set up on that
        // path.
        if (level == null) {
            finish();
        } else {
            // Only a game whose current state is IdleState gets schedule(1500). A null state value
            // fails instanceof, and a game in any other state is left as it is.
            if (gamePresenter.game.getState().getValue() instanceof IdleState) {
                gamePresenter.game.schedule(1500L);
            }
            // Example: padCount 2 sets the yellow pad to GONE, and 3 makes it VISIBLE. Any other
            // count, such as 4, throws IllegalStateException after the view link is already set.
            int padCount = level.padCount;
            if (padCount == 2) {
                hideYellowButton();
            } else if (padCount == 3) {
                showYellowButton();
            } else {
                throw new IllegalStateException("Unsupported number of pads");
            }
            setBpm(level.bpm);
            // observeForever has no lifecycle owner, so these subscriptions stay until the
            // matching removeObserver calls in onStop.
            gamePresenter.game.getState().observeForever(gamePresenter.stateObserver);
            gamePresenter.game.getColors().observeForever(gamePresenter.stepsObserver);
            gamePresenter.game.getSelectedColor().observeForever(gamePresenter.feedbackObserver);
            startPendulum();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        GamePresenter gamePresenter = presenter;
        if (gamePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The observers are removed before the reset below, so state changes the reset causes no
        // longer reach the presenter's observers.
        gamePresenter.game.getState().removeObserver(gamePresenter.stateObserver);
        gamePresenter.game.getColors().removeObserver(gamePresenter.stepsObserver);
        gamePresenter.game.getSelectedColor().removeObserver(gamePresenter.feedbackObserver);
        // A null state value passes the cast and matches neither instanceof check below.
        LevelState state = (LevelState) gamePresenter.game.getState().getValue();
        // A started or failed game is reset when the screen stops; idle and other states are kept
        // for the next onStart.
        if ((state instanceof StartedState) || (state instanceof FailedState)) {
            gamePresenter.game.reset();
        }
        // This is the activity attached in onStart; hideResult cancels the pendulum ticker before
        // the link is cleared.
        GameView gameView = gamePresenter.view;
        Intrinsics.checkNotNull(gameView);
        gameView.hideResult();
        gamePresenter.view = null;
    }

    /**
     * Shows one indicator per step, up to nine. For example, 5 steps show indicators 0 to 4 with
     * their drawables and set 5 to 8 to GONE, and steps past the ninth are not shown.
     */
    @Override
    public final void showColors(List<? extends PendulumColor> steps) {
        Intrinsics.checkNotNullParameter(steps, "steps");
        int size = indicatorViews.size();
        for (int i = 0; i < size; i++) {
            ImageView indicator = (ImageView) indicatorViews.get(i);
            if (i >= steps.size()) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                Drawable drawable;
                // Ordinal 0 maps to empty, 1 to red, 2 to blue and 3 to yellow. Any other ordinal
                // skips setImageDrawable, so that indicator is visible but keeps its previous
                // image.
                int ordinal = steps.get(i).ordinal();
                if (ordinal == 0) {
                    drawable = emptyIndicatorDrawable.getValue();
                } else if (ordinal == 1) {
                    drawable = redIndicatorDrawable.getValue();
                } else if (ordinal == 2) {
                    drawable = blueIndicatorDrawable.getValue();
                } else if (ordinal != 3) {
                    continue;
                } else {
                    drawable = yellowIndicatorDrawable.getValue();
                }
                indicator.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Only cancels the pendulum ticker. onStop calls it through the presenter's view, which stops
     * frames from reaching the pendulum listener.
     */
    @Override
    public final void hideResult() {
        TimeAnimator timeAnimator = pendulumAnimator;
        if (timeAnimator != null) {
            timeAnimator.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pendulumAnimator");
            throw null;
        }
    }

    /**
     * Only makes the pause screen container VISIBLE; showResult hides it again.
     */
    @Override
    public final void showPendulum() {
        View view = pauseScreen;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pauseScreen");
            throw null;
        }
    }

    /**
     * Finishing after the start removes this screen from the back stack, so Back from
     * ResultActivity does not return here.
     */
    @Override
    public final void showPlayer() {
        startActivity(new Intent(this, ResultActivity.class));
        finish();
    }

    /**
     * INVISIBLE keeps the button's layout space, whereas disableTouch uses GONE for the stop
     * button.
     */
    @Override
    public final void hidePendulum() {
        View view = startPreviewButton;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("startPreviewButton");
            throw null;
        }
    }

    /**
     * GONE removes the pad from layout; onStart uses this when the level has two pads.
     */
    public final void hideYellowButton() {
        View view = gameYellowButton;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameYellowButton");
            throw null;
        }
    }

    /**
     * Writes only the number, such as 120. The unit label is the separate bpmLabelTextView, which
     * is never changed here.
     */
    public final void setBpm(int bpm) {
        TextView textView = bpmValueTextView;
        if (textView != null) {
            textView.setText(String.valueOf(bpm));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bpmValueTextView");
            throw null;
        }
    }

    /**
     * cancel() ends any run in progress, which delivers cancel and end callbacks to the listeners,
     * so start() always begins a fresh two-second run from 0.
     */
    @Override
    public final void showInstructions() {
        ValueAnimator animator = instructionAnimator;
        if (animator != null) {
            animator.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instructionAnimator");
            throw null;
        }
        ValueAnimator animator2 = instructionAnimator;
        if (animator2 != null) {
            animator2.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instructionAnimator");
            throw null;
        }
    }

    /**
     * Only finishes the activity.
     */
    @Override
    public final void showLoading() {
        finish();
    }

    /**
     * VISIBLE restores the pad for three-pad levels.
     */
    public final void showYellowButton() {
        View view = gameYellowButton;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameYellowButton");
            throw null;
        }
    }

    /**
     * Called at the end of onStart on the ticker built in onCreate.
     */
    public final void startPendulum() {
        TimeAnimator timeAnimator = pendulumAnimator;
        if (timeAnimator != null) {
            timeAnimator.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pendulumAnimator");
            throw null;
        }
    }

    /**
     * Makes the red, blue and yellow pads clickable in that order, then sets buttonsEnabled. A
     * field that is still unset throws after the pads before it were already changed.
     */
    @Override
    public final void hideLoading() {
        View view = gameRedButton;
        if (view != null) {
            view.setClickable(true);
            View view2 = gameBlueButton;
            if (view2 != null) {
                view2.setClickable(true);
                View view3 = gameYellowButton;
                if (view3 != null) {
                    view3.setClickable(true);
                    buttonsEnabled = true;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gameYellowButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gameBlueButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameRedButton");
            throw null;
        }
    }

    /**
     * Only sets the activated state of the blue pad.
     */
    @Override
    public final void setTouchEnabled(boolean activated) {
        View view = gameBlueButton;
        if (view != null) {
            view.setActivated(activated);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameBlueButton");
            throw null;
        }
    }

    /**
     * Only sets the activated state of the red pad.
     */
    @Override
    public final void setPlaying(boolean activated) {
        View view = gameRedButton;
        if (view != null) {
            view.setActivated(activated);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameRedButton");
            throw null;
        }
    }

    /**
     * Only makes the listen-preview button VISIBLE again after hidePendulum.
     */
    @Override
    public final void showScore() {
        View view = startPreviewButton;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("startPreviewButton");
            throw null;
        }
    }

    /**
     * Only sets the activated state of the yellow pad.
     */
    @Override
    public final void setPaused(boolean activated) {
        View view = gameYellowButton;
        if (view != null) {
            view.setActivated(activated);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameYellowButton");
            throw null;
        }
    }

    /**
     * Only makes the stop-preview button VISIBLE.
     */
    @Override
    public final void enableTouch() {
        View view = stopPreviewButton;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("stopPreviewButton");
            throw null;
        }
    }

    /**
     * Only sets the stop-preview button to GONE.
     */
    @Override
    public final void disableTouch() {
        View view = stopPreviewButton;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("stopPreviewButton");
            throw null;
        }
    }

    /**
     * Counterpart of hideLoading: makes all three pads non-clickable in the same order, then
     * clears buttonsEnabled.
     */
    @Override
    public final void resetView() {
        View view = gameRedButton;
        if (view != null) {
            view.setClickable(false);
            View view2 = gameBlueButton;
            if (view2 != null) {
                view2.setClickable(false);
                View view3 = gameYellowButton;
                if (view3 != null) {
                    view3.setClickable(false);
                    buttonsEnabled = false;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gameYellowButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gameBlueButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gameRedButton");
            throw null;
        }
    }

    /**
     * Only sets the pause screen container to GONE.
     */
    @Override
    public final void showResult() {
        View view = pauseScreen;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pauseScreen");
            throw null;
        }
    }
}
