/*
 * Shows the outcome of a level and offers the next step. onCreate binds the views and builds a
 * ResultPresenter from the AppBootstrap game session and level repository. onStart reads the game
 * model's current state and closes the screen unless it is a RunningState; otherwise it shows that
 * state's progress as a percentage and a progress ring, and sets the next-level controls from the
 * next level's status. Between onStart and onStop the activity is registered as the presenter's
 * actions target, and next, replay and finishAll are the navigation paths that target offers.
 */
package com.ralvalor.android.apps.metronome.game;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvalor.metronome.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.content.res.AppCompatResources;

import app.game.ui.ResultActionClickListener;
import app.game.ui.ResultActions;
import app.game.ui.ResultNextClickListener;
import app.game.ui.ResultPresenter;
import app.game.ui.ResultProgressListener;
import app.game.ui.ResultReplayClickListener;
import app.game.ui.ScoreAnimationListener;
import app.game.ui.GameController;
import app.game.ui.GameSession;
import app.game.ui.Level;
import app.game.ui.LevelRepositoryImpl;

import navigation.AppBootstrap;

import kotlin.jvm.internal.Intrinsics;

public final class ResultActivity extends AppCompatActivity implements ResultActions {
    public static final int DEFAULT_SCORE;
    /**
     * Built in onCreate; onStart, onStop and onBackPressed throw
     * UninitializedPropertyAccessException if it is still unset.
     */
    public ResultPresenter presenter;
    public TextView scoreLabelTextView;
    public TextView scoreValueTextView;
    public ResultProgressView resultProgressView;
    public View nextInstruction;
    public View nextButton;
    /**
     * Makes only the first showScore call animate; this class only ever sets it to true, so later
     * calls set the ring directly.
     */
    public boolean isScoreAnimated;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_result);
        View view = this.findViewById(R.id.activity_result_score_value);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.activity_result_score_value)");
        this.scoreValueTextView = ((TextView) view);
        view = this.findViewById(R.id.activity_result_score_label);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.activity_result_score_label)");
        this.scoreLabelTextView = ((TextView) view);
        view = this.findViewById(R.id.activity_result_progress_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.activity_result_progress_view)");
        this.resultProgressView = ((ResultProgressView) view);
        view = this.findViewById(R.id.activity_result_tool_bar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.activity_result_tool_bar)");
        Toolbar toolbar = (Toolbar) view;
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_close_white_24dp));
        toolbar.setNavigationOnClickListener(new ResultReplayClickListener(this));
        view = this.findViewById(R.id.activity_result_next_instruction);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.activi\u2026_result_next_instruction)");
        this.nextInstruction = view;
        view = this.findViewById(R.id.activity_result_next_btn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.activity_result_next_btn)");
        this.nextButton = view;
        view.setOnClickListener(new ResultNextClickListener(this));

        this.findViewById(R.id.activity_result_retry_btn)
                .setOnClickListener(new ResultActionClickListener(this));
        // Both AppBootstrap globals must be set before this activity is created; a missing one
        // throws UninitializedPropertyAccessException instead of building the presenter.
        GameSession session = AppBootstrap.gameEngine;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameEngine");
            throw null;
        }
        LevelRepositoryImpl levelRepository = AppBootstrap.levelRepository;
        if (levelRepository != null) {
            this.presenter = new ResultPresenter(session, levelRepository);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("levelManager");
            throw null;
        }
    }

    public void onStart() {
        super.onStart();
        ResultPresenter resultPresenter = this.presenter;
        if (resultPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The game model's state may be any LevelState; anything but a RunningState is turned into
        // null by the check below.
        GameController.LevelState state = (GameController.LevelState) resultPresenter.gameModel.getState().getValue();
        if (!(state instanceof GameController.RunningState)) {
            state = null;
        }
        GameController.RunningState endState = (GameController.RunningState) state;
        // Without a running level there is no score to show, so the screen closes itself.
        if (endState == null) {
            this.finish();
            return;
        }
        this.showScore(endState.progress);
        // With no next level, both the instruction and the button are hidden.
        Level key = resultPresenter.levelRepository.getNextLevel(endState.level);
        if (key == null) {
            this.hideNextInstruction();
            this.hideNextButton();
        }
        else if (resultPresenter.levelRepository.getLevelStatus(key) == 1 || resultPresenter.levelRepository.getLevelStatus(key) == 3) {
            this.hideNextInstruction();
            this.showNextButton();
        }
        else if (resultPresenter.levelRepository.getLevelStatus(key) == 2) {
            this.showNextInstruction();
            this.hideNextButton();
        }
        // The presenter keeps the finished level and this activity only while it is started;
        // onStop clears actions again.
        resultPresenter.currentLevel = endState.level;
        resultPresenter.actions = this;
    }

    public void onStop() {
        ResultPresenter resultPresenter;
        super.onStop();
        resultPresenter = this.presenter;
        if (resultPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        resultPresenter.actions = null;
    }

    /**
     * The label shows floor(100 * progress), so 0.756 reads as 75 and 1.0 as 100.
     */
    public final void showScore(float progress) {
        TextView textView = this.scoreValueTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreValueTextView");
            throw null;
        }
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        String string = resources.getString(R.string.score_percentage_string_template, (int) Math.floor(100.0f * progress));
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ing_template, percentage)");
        textView.setText(string);
        // After the first animation, later calls skip the intro and move the ring straight to the
        // new value.
        if (this.isScoreAnimated) {
            ResultProgressView resultProgressView = this.resultProgressView;
            if (resultProgressView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultProgressView");
                throw null;
            }
            resultProgressView.setProgress(progress);
        } else {
            this.isScoreAnimated = true;
            TextView textView2 = this.scoreValueTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scoreValueTextView");
                throw null;
            }
            // Both texts are collapsed to zero scale and the ring is emptied before the delayed
            // animation begins.
            textView2.setScaleX(0.0f);
            textView2 = this.scoreValueTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scoreValueTextView");
                throw null;
            }
            textView2.setScaleY(0.0f);
            textView2 = this.scoreLabelTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scoreLabelTextView");
                throw null;
            }
            textView2.setScaleX(0.0f);
            textView2 = this.scoreLabelTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scoreLabelTextView");
                throw null;
            }
            textView2.setScaleY(0.0f);
            ResultProgressView resultProgressView = this.resultProgressView;
            if (resultProgressView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultProgressView");
                throw null;
            }
            resultProgressView.setProgress(0.0f);
            // The animator runs a single float named PROGRESS_PROPERTY from 0 to the score; each
            // frame goes to ResultProgressListener and the end of the run goes to
            // ScoreAnimationListener.
            PropertyValuesHolder[] propertyValuesHolderArray = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("PROGRESS_PROPERTY", 0.0f, progress)};
            ValueAnimator progressAnimator = new ValueAnimator();
            progressAnimator.setValues(propertyValuesHolderArray);
            // The duration scales with the score: 0.5 runs 400 ms, 1.0 runs 800 ms, and 0 runs at
            // once after the delay.
            progressAnimator.setDuration((long) (800.0f * progress));
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            progressAnimator.addUpdateListener(new ResultProgressListener(this));
            progressAnimator.addListener(new ScoreAnimationListener(this));
            // The animation waits 500 ms before it starts.
            progressAnimator.setStartDelay(500L);
            progressAnimator.start();
        }
    }

    public final void showNextInstruction() {
        View view = this.nextInstruction;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextInstruction");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
    }

    public final void hideNextInstruction() {
        View view = this.nextInstruction;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextInstruction");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    public final void showNextButton() {
        View view = this.nextButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
    }

    public final void hideNextButton() {
        View view = this.nextButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextButton");
            throw null;
        }
        // INVISIBLE keeps the button's layout space, whereas hideNextInstruction uses GONE and
        // frees the space.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void next() {
        // Opens GameActivity and finishes this screen, so Back from the game does not come back
        // here.
        Intent intent = new Intent(this, GameActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void replay() {
        // Replay only closes this screen and returns to whatever activity is below it on the back
        // stack.
        this.finish();
    }

    @Override
    public void finishAll() {
        AppBootstrap.goToStore(4);
    }

    /**
     * Back is routed through the presenter's actions target instead of the default handling.
     * checkNotNull throws if actions is null, which is the case outside onStart to onStop; while
     * started, actions is this activity, so Back ends in replay.
     */
    public void onBackPressed() {
        ResultPresenter resultPresenter = this.presenter;
        if (resultPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        ResultActions actions = resultPresenter.actions;
        Intrinsics.checkNotNull(actions);
        actions.replay();
    }

    static {
        DEFAULT_SCORE = 0;
    }
}
