/*
 * Exercises MetronomeScreenFragment against the shared MetronomeAudioEngine held in
 * Utils.audioEngine. Each test shows the screen in a new FragmentActivity, acts through clicks,
 * touch events or typed text, then checks the engine's values (read with getValue()) and what the
 * screen shows. Engine changes arrive asynchronously, so engine checks go through await. idle()
 * advances the main looper's clock by a second so that posted UI updates run before any view state
 * is read. Store pages opened for a free user are detected through the activity's started intents.
 */
package com.ralvalor.android.metronome.metronome_feature;

import static app.metronome2.MetronomeAudioEngineTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;
import com.ralvalor.metronome.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.metronome2.MetronomeAudioEngine;
import localserver.LocalServer;
import managers.Managers;
import metronome.RequestState;
import metronome.Subdivision;
import metronome.TimeSignature;
import metronome.Utils;

/** The metronome screen over the holders MetronomeApp sets at the start. */
@RunWith(RobolectricTestRunner.class)
public class MetronomeScreenTest {

    private MetronomeAudioEngine engine;
    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void showTheScreen() {
        engine = (MetronomeAudioEngine) Utils.audioEngine;
        // The screen is shown only after the engine reports its extraction as
        // RequestState.SUCCESS, so tests start from a ready engine instead of racing its start.
        await(() -> engine.getExtractionStatus().getValue() == RequestState.SUCCESS);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MetronomeScreenFragment()).commitNow();
        idle();
    }

    /** The placement of the store page container the screen opened, if any. */
    private String storePlacement() {
        // getNextStartedActivity removes the intent it returns, so each call reports only
        // activities started since the previous call; null means none was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return opened == null ? null : opened.getStringExtra("page_container_activity.extra.placement_key");
    }

    private static void idle() {
        // idleFor advances the looper clock as well as draining it, so delayed posts due within
        // one second also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theWheelButtonStartsAndStopsTheMetronomeWithTheBeatOnTheRing() {
        BeatWheelView wheel = activity.findViewById(R.id.metronome_feature_fragment_metronome_screen_beat_wheel);
        click(R.id.metronome_feature_beat_wheel_view_play_pause_button);
        // highlightedTick turning non-null shows that beats have reached the ring, which happens
        // only once the engine is running.
        await(() -> wheel.tickIndicatorLayerView.highlightedTick != null);
        assertEquals(Boolean.TRUE, engine.getIsRunning().getValue());

        click(R.id.metronome_feature_beat_wheel_view_play_pause_button);
        await(() -> Boolean.FALSE.equals(engine.getIsRunning().getValue()));
        // After the engine stops, one more idle lets the ring clear its highlight before it is
        // checked.
        idle();
        assertNull(wheel.tickIndicatorLayerView.highlightedTick);
    }

    @Test
    public void theBpmFollowsTheWheelAndTheTypedValueWithinTheEngineRange() {
        assertEquals("120", text(R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_value));
        assertEquals("Allegro", text(R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_description));
        View ring = activity.findViewById(R.id.metronome_feature_beat_wheel_view_rotating_container);
        // c is the ring's centre, taken from its width on both axes, and r is a quarter of that
        // width, so the touch stays inside the ring. The gesture starts at angle 0, right of
        // centre, and ends 20 degrees further on. Because y grows downward, that is a clockwise
        // turn on screen, and it is expected to move the tempo from 120 to 122 bpm.
        float c = ring.getWidth() / 2f;
        float r = ring.getWidth() * 0.25f;
        double a = Math.toRadians(20);
        long t = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c + r, c, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, c + r * (float) Math.cos(a), c + r * (float) Math.sin(a), 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c + r * (float) Math.cos(a), c + r * (float) Math.sin(a), 0));
        await(() -> engine.getBpm().getValue() == 122);

        EditText field = activity.findViewById(R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_value);
        field.setText("96");
        // IME_ACTION_DONE commits the typed value as the keyboard's done key would; setText alone
        // is not what the test awaits.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> text(R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_description).equals("Andante moderato"));
        // 400 lies above the engine's range, so it comes back as 250, the top of that range,
        // together with the matching tempo name.
        field.setText("400");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> text(R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_value).equals("250"));
        assertEquals("Prestissimo", text(R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_description));
    }

    @Test
    public void tapTempoOpensTheStoreForAFreeUserAndCountsTapsForASubscriber() {
        click(R.id.metronome_feature_fragment_metronome_screen_tap_btn);
        // A free user's tap opens the store with the tap placement and leaves the tap count at 0.
        assertEquals("MET#metronome_tap#store", storePlacement());
        assertEquals(Integer.valueOf(0), engine.getTapCount().getValue());

        // Subscribing through the user manager's holder unlocks tap tempo on the same screen
        // without showing it again: the tap is counted, the progress view appears and no store
        // page opens.
        Managers.userManager.isSubscribed.setValue(true);
        click(R.id.metronome_feature_fragment_metronome_screen_tap_btn);
        await(() -> engine.getTapCount().getValue() == 1);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.metronome_feature_fragment_metronome_screen_progress_tap_view).getVisibility());
        assertNull(storePlacement());
    }

    /** Scrolls a picker to the item and lets it settle, as a fling that ends on that item. */
    private static void pick(RecyclerView picker, int position) {
        // The explicit onScrollStateChanged(SCROLL_STATE_IDLE) reports the end of the scroll the
        // way a finished fling would, so code that reacts to the picker settling runs; the idle
        // after it lets that code's posts run.
        picker.smoothScrollToPosition(position);
        idle();
        picker.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    @Test
    public void timeSignatureAndSubdivisionChosenInTheirSelectorsReachTheEngine() {
        click(R.id.metronome_feature_fragment_metronome_screen_time_signature_btn);
        View selector = activity.findViewById(R.id.metronome_feature_fragment_metronome_time_signature_selector_view);
        assertEquals(View.VISIBLE, selector.getVisibility());
        // Position 6 of the tick-count picker and position 3 of the duration picker are expected
        // to give 7/8 once OK is clicked.
        pick(activity.findViewById(R.id.metronome_feature_time_signature_selector_view_nb_tick_recycler_view), 6);
        pick(activity.findViewById(R.id.metronome_feature_time_signature_selector_view_tick_duration_recycler_view), 3);
        click(R.id.metronome_feature_time_signature_selector_view_ok_btn);
        await(() -> new TimeSignature(7, 8).equals(engine.getTimeSignature().getValue()));
        idle();
        // Confirming the choice hides the selector, updates the button label and redraws the wheel
        // with one indicator per beat.
        assertEquals(View.GONE, selector.getVisibility());
        assertEquals("7/8", text(R.id.metronome_feature_fragment_metronome_screen_time_signature_btn_description));
        BeatWheelView wheel = activity.findViewById(R.id.metronome_feature_fragment_metronome_screen_beat_wheel);
        assertEquals(7, wheel.tickIndicatorLayerView.nbTickIndicators);

        click(R.id.metronome_feature_fragment_metronome_screen_subdivision_btn);
        RecyclerView subdivisions = activity.findViewById(R.id.metronome_feature_subdivision_selector_recycler_view);
        // The subdivision list has 21 entries. Position 4 is expected to match
        // Subdivision.eighthSubdivisions.get(4), and the button then shows that subdivision's
        // label.
        assertEquals(21, subdivisions.getAdapter().getItemCount());
        pick(subdivisions, 4);
        click(R.id.metronome_feature_subdivision_selector_view_ok_btn);
        Subdivision chosen = Subdivision.eighthSubdivisions.get(4);
        await(() -> chosen.equals(engine.getSubdivision().getValue()));
        idle();
        assertEquals(chosen.label, text(R.id.metronome_feature_fragment_metronome_screen_subdivision_btn_description));
    }

    @Test
    public void theSoundPackSwitchesAndPacksPastTheFirstOpenTheStoreForAFreeUser() {
        // Pack 0 is shown as Classic, and one click moves to pack 1, Hi-hat, without opening a
        // store page.
        assertEquals("Classic", text(R.id.metronome_feature_fragment_metronome_screen_change_sound_btn_label));
        click(R.id.metronome_feature_fragment_metronome_screen_change_sound_btn);
        await(() -> engine.getSelectedSound().getValue() == 1);
        idle();
        assertEquals("Hi-hat", text(R.id.metronome_feature_fragment_metronome_screen_change_sound_btn_label));
        assertNull(storePlacement());

        // The next click returns the selection to pack 0 but also opens the store with the
        // change-sound placement, the behaviour a free user gets for packs past the first.
        click(R.id.metronome_feature_fragment_metronome_screen_change_sound_btn);
        await(() -> engine.getSelectedSound().getValue() == 0);
        idle();
        assertEquals("Classic", text(R.id.metronome_feature_fragment_metronome_screen_change_sound_btn_label));
        assertEquals("MET#metronome_change_sound#store", storePlacement());
    }
}
