/*
 * A ConstraintLayout for choosing a time signature from two horizontal, snapping lists: a tick
 * count from 1 to 16, and a tick duration of 1, 2, 4, 8 or 16. The constructor inflates the layout
 * and wires the OK button. It then builds each list from a RecyclerView, a LinearSnapHelper, a
 * HorizontalPickerLayoutManager carrying a selection listener, and a PickerAdapter over a shared
 * static list. setSelectedTimeSignature scrolls both lists to the given values, and onMeasure pads
 * the lists so that an item can sit centred. Both methods rely on fields that only the constructor
 * sets.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import metronome.TimeSignature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.metronome.prefs.TimeSignatureClickListener;
import app.metronome.prefs.TimeSignatureNbTicksListener;
import app.metronome.prefs.TimeSignatureTickDurationListener;

import kotlin.collections.CollectionsKt;

import com.ralvalor.metronome.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSignatureSelectorView extends ConstraintLayout {

    /**
     * Shared by every instance and filled once in the static block. Because the adapter is given
     * this same list, an index found here is also the adapter position.
     */
    public static final List<PickerAdapter.PickerItem> nbTickItems;
    public static final List<PickerAdapter.PickerItem> tickDurationItems;

    /**
     * Assigned only in the constructor; onMeasure throws UninitializedPropertyAccessException if
     * it is still unset.
     */
    public RecyclerView nbTickRecyclerView;
    public RecyclerView tickDurationRecyclerView;

    /**
     * Kept so setSelectedTimeSignature can scroll directly; the constructor also hangs each
     * picker's selection listener on it.
     */
    public HorizontalPickerLayoutManager nbTickLayoutManager;
    public HorizontalPickerLayoutManager tickDurationLayoutManager;

    /**
     * The last value given to setSelectedTimeSignature; null until the first call.
     */
    public TimeSignature timeSignature;

    /**
     * Set through setListener and null until then.
     */
    public TimeSignatureSelectorListener listener;

    /**
     * Stores the value and scrolls each picker to the item with a matching value: tickCount 7 and
     * tickDuration 8 give positions 6 and 3.
     */
    public final void setSelectedTimeSignature(TimeSignature timeSignature) {
        Intrinsics.checkNotNullParameter(timeSignature, "timeSignature");

        this.timeSignature = timeSignature;

        // Set nbTicks and tickDuration
        PickerAdapter.PickerItem nbTickItem = new PickerAdapter.PickerItem(timeSignature.tickCount);
        PickerAdapter.PickerItem tickDurationItem = new PickerAdapter.PickerItem(timeSignature.tickDuration);

        // Throws UninitializedPropertyAccessException, naming the field, if the constructor has
        // not set it.
        LinearLayoutManager linearLayoutManager = nbTickLayoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nbTickLayoutManager");
            throw null;
        }
        // The fresh item equals the list entry by value only, so indexOf finds it; a value outside
        // the list, such as a tick count of 20, yields -1.
        linearLayoutManager.scrollToPosition(nbTickItems.indexOf(nbTickItem));

        LinearLayoutManager linearLayoutManager2 = tickDurationLayoutManager;
        if (linearLayoutManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickDurationLayoutManager");
            throw null;
        }
        // Same lookup on the duration list, which holds only 1, 2, 4, 8 and 16, so a duration such
        // as 3 yields -1.
        linearLayoutManager2.scrollToPosition(tickDurationItems.indexOf(tickDurationItem));
    }

    /**
     * Adapter used by both pickers; it keeps the given list as is and shows each entry's value as
     * text.
     */
    public static final class PickerAdapter extends RecyclerView.Adapter {
        public final List<PickerItem> items;

        /**
         * A value wrapper whose equality and hash depend on the int alone, which lets indexOf
         * match items built elsewhere.
         */
        public static final class PickerItem {
            public final int value;

            public PickerItem(int i) {
                this.value = i;
            }

            @Override
            public final String toString() {
                return new StringBuilder("Item(value=").append(this.value).append(')').toString();
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PickerItem)) {
                    return false;
                }
                return this.value == ((PickerItem) other).value;
            }

            @Override
            public final int hashCode() {
                // The hash is the value itself, consistent with equals.
                return this.value;
            }
        }

        public static final class PickerViewHolder extends RecyclerView.ViewHolder {
            /**
             * The last item bound to this holder; null until onBindViewHolder runs for it.
             */
            public PickerItem item;
            public final TextView textView;

            public PickerViewHolder(View view) {
                super(view);
                // The check below fails fast if the item layout lacks this text view id.
                View findViewById = view.findViewById(R.id.metronome_feature_time_signature_horizontal_picker_item_text);
                Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.m…izontal_picker_item_text)");
                this.textView = (TextView) findViewById;
            }
        }

        public PickerAdapter(List<PickerItem> list) {
            super();
            Intrinsics.checkNotNullParameter(list, "items");
            this.items = list;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches item views itself.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metronome_feature_time_signature_horizontal_picker_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new PickerViewHolder(inflate);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PickerViewHolder pickerViewHolder = (PickerViewHolder) viewHolder;
            // The adapter position maps straight to the list index.
            PickerItem pickerItem = this.items.get(i);
            Intrinsics.checkNotNullParameter(pickerItem, "item");
            pickerViewHolder.textView.setText(String.valueOf(pickerItem.value));
            // Remembered on the holder so it knows which value its view shows.
            pickerViewHolder.item = pickerItem;
        }
    }

    /**
     * Gives a list the same start and end padding, keeping top and bottom. It skips the call when
     * both sides already match, so repeated measure passes don't set padding again.
     */
    public final void setHorizontalPadding(RecyclerView recyclerView, int i) {
        if (recyclerView.getPaddingStart() != i || recyclerView.getPaddingEnd() != i) {
            recyclerView.setPaddingRelative(i, recyclerView.getPaddingTop(), i, recyclerView.getPaddingBottom());
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.metronome_feature_time_signature_selector_view_horizontal_picker_item_width);
        // Pad both pickers so that an item can sit in the horizontal centre
        RecyclerView recyclerView = this.nbTickRecyclerView;
        if (recyclerView != null) {
            setHorizontalPadding(recyclerView, (int) (((float) (recyclerView.getMeasuredWidth() - dimensionPixelSize)) / 2.0f));
            RecyclerView recyclerView2 = this.tickDurationRecyclerView;
            if (recyclerView2 != null) {
                // The duration list receives padding computed from the tick-count list's measured
                // width.
                setHorizontalPadding(recyclerView2, (int) (((float) (recyclerView.getMeasuredWidth() - dimensionPixelSize)) / 2.0f));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tickDurationRecyclerView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nbTickRecyclerView");
            throw null;
        }
    }

    public final void setListener(TimeSignatureSelectorListener timeSignatureSelectorListener) {
        Intrinsics.checkNotNullParameter(timeSignatureSelectorListener, "listener");
        this.listener = timeSignatureSelectorListener;
    }

    /**
     * Callback contract for whoever holds this view; it names two events, an OK press and a
     * changed time signature.
     */
    public interface TimeSignatureSelectorListener {
        void onOkClicked();

        void onTimeSignatureChanged(TimeSignature timeSignature);
    }

    static {
        // Tick counts 1 through 16, so each position is the count minus one.
        nbTickItems = CollectionsKt.listOf(new PickerAdapter.PickerItem[]{new PickerAdapter.PickerItem(1), new PickerAdapter.PickerItem(2), new PickerAdapter.PickerItem(3), new PickerAdapter.PickerItem(4), new PickerAdapter.PickerItem(5), new PickerAdapter.PickerItem(6), new PickerAdapter.PickerItem(7), new PickerAdapter.PickerItem(8), new PickerAdapter.PickerItem(9), new PickerAdapter.PickerItem(10), new PickerAdapter.PickerItem(11), new PickerAdapter.PickerItem(12), new PickerAdapter.PickerItem(13), new PickerAdapter.PickerItem(14), new PickerAdapter.PickerItem(15), new PickerAdapter.PickerItem(16)});
        // Powers of two from 1 to 16, so each position is the base-2 exponent; for example, 16
        // sits at position 4.
        tickDurationItems = CollectionsKt.listOf(new PickerAdapter.PickerItem[]{new PickerAdapter.PickerItem(1), new PickerAdapter.PickerItem(2), new PickerAdapter.PickerItem(4), new PickerAdapter.PickerItem(8), new PickerAdapter.PickerItem(16)});
    }

    /**
     * Builds each picker in turn. It finds the RecyclerView and attaches a LinearSnapHelper so
     * scrolling settles with one item centred. It then creates the layout manager with its
     * selection listener and installs the manager and the adapter.
     */
    public TimeSignatureSelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundResource(R.drawable.metronome_feature_bg_vadran);
        View inflate = LayoutInflater.from(context).inflate(R.layout.metronome_feature_time_signature_selector_view, this, true);
        // The OK button's click handler is handed this view.
        inflate.findViewById(R.id.metronome_feature_time_signature_selector_view_ok_btn).setOnClickListener(new TimeSignatureClickListener(this));
        View findViewById = inflate.findViewById(R.id.metronome_feature_time_signature_selector_view_nb_tick_recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.m…ew_nb_tick_recycler_view)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        this.nbTickRecyclerView = recyclerView;
        SnapHelper snapHelper = new LinearSnapHelper();
        RecyclerView recyclerView2 = this.nbTickRecyclerView;
        if (recyclerView2 != null) {
            snapHelper.attachToRecyclerView(recyclerView2);
            HorizontalPickerLayoutManager horizontalPickerLayoutManager = new HorizontalPickerLayoutManager(context);
            this.nbTickLayoutManager = horizontalPickerLayoutManager;
            // The tick-count selection listener is handed this view, as is the duration listener
            // below.
            horizontalPickerLayoutManager.selectionListener = new TimeSignatureNbTicksListener(this);
            RecyclerView recyclerView3 = this.nbTickRecyclerView;
            if (recyclerView3 != null) {
                recyclerView3.setLayoutManager(horizontalPickerLayoutManager);
                RecyclerView recyclerView4 = this.nbTickRecyclerView;
                if (recyclerView4 != null) {
                    recyclerView4.setAdapter(new PickerAdapter(nbTickItems));
                    View findViewById2 = inflate.findViewById(R.id.metronome_feature_time_signature_selector_view_tick_duration_recycler_view);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.m…k_duration_recycler_view)");
                    RecyclerView recyclerView5 = (RecyclerView) findViewById2;
                    this.tickDurationRecyclerView = recyclerView5;
                    SnapHelper snapHelper2 = new LinearSnapHelper();
                    RecyclerView recyclerView6 = this.tickDurationRecyclerView;
                    if (recyclerView6 != null) {
                        snapHelper2.attachToRecyclerView(recyclerView6);
                        HorizontalPickerLayoutManager horizontalPickerLayoutManager2 = new HorizontalPickerLayoutManager(context);
                        this.tickDurationLayoutManager = horizontalPickerLayoutManager2;
                        horizontalPickerLayoutManager2.selectionListener = new TimeSignatureTickDurationListener(this);
                        RecyclerView recyclerView7 = this.tickDurationRecyclerView;
                        if (recyclerView7 != null) {
                            recyclerView7.setLayoutManager(horizontalPickerLayoutManager2);
                            RecyclerView recyclerView8 = this.tickDurationRecyclerView;
                            if (recyclerView8 != null) {
                                recyclerView8.setAdapter(new PickerAdapter(tickDurationItems));
                                // Normal exit; every branch after this throws
                                // UninitializedPropertyAccessException naming the field that was
                                // null.
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tickDurationRecyclerView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tickDurationRecyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tickDurationRecyclerView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nbTickRecyclerView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("nbTickRecyclerView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nbTickRecyclerView");
        throw null;
    }
}
