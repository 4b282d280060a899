/*
 * Subdivision picker made of a horizontally scrolling list with snapping and scaled items, plus an
 * OK button. The constructor attaches a LinearSnapHelper and a HorizontalPickerLayoutManager to
 * the RecyclerView. When a scroll settles, the manager hands the centered child view to a helper
 * object built around this view; OK clicks go to another such helper. onMeasure pads the list so
 * that centering works at both ends, and the adapter binds each Subdivision's label and keeps the
 * item on its holder.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import metronome.Subdivision;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.metronome.prefs.SubdivisionClickListener;
import app.metronome.prefs.SubdivisionSelectorListener;

import com.ralvalor.metronome.R;

import java.util.ArrayList;

public final class SubdivisionSelectorView extends ConstraintLayout {
  public static final int INITIAL_VALUE = 0;
  public RecyclerView recyclerView;
  public HorizontalPickerLayoutManager layoutManager;
  public SubdivisionAdapter adapter;
  public SubdivisionListener listener;

  public final void setListener(SubdivisionListener listener) {
    this.listener = listener;
  }
  public SubdivisionSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.setBackgroundResource(R.drawable.metronome_feature_bg_vadran);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.metronome_feature_subdivision_selector_view, this, true);
    View xml = view.findViewById(R.id.metronome_feature_subdivision_selector_view_ok_btn);
    xml.setOnClickListener(new SubdivisionClickListener(this));

    xml = view.findViewById(R.id.metronome_feature_subdivision_selector_recycler_view);
    this.recyclerView = (RecyclerView) xml;

    SnapHelper snapHelper = new LinearSnapHelper();
    // Snapping settles each fling with one item at the center, and the manager's idle callback
    // then reports that centered child.
    snapHelper.attachToRecyclerView(this.recyclerView);

    HorizontalPickerLayoutManager manager = new HorizontalPickerLayoutManager(context);
    // The selection helper receives this view and is invoked by the manager when scrolling goes
    // idle.
    manager.selectionListener = new SubdivisionSelectorListener(this);
    this.layoutManager = manager;
    this.recyclerView.setLayoutManager(manager);
    SubdivisionAdapter subdivisionAdapter = new SubdivisionAdapter();
    this.adapter = subdivisionAdapter;
    this.recyclerView.setAdapter(subdivisionAdapter);
  }

  // Pads the list so that its first and last items can be scrolled to the center.
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Resources res = this.getResources();
    int resId = R.dimen.metronome_feature_subdivision_selector_view_horizontal_picker_item_width;
    int itemWidth = res.getDimensionPixelSize(resId);
    RecyclerView list = this.recyclerView;

    // Example: a list 1080 px wide with items 200 px wide gives 440 px on each side, so the first
    // item's center lands at 540, the middle of the list.
    int padding = (int) ((float) (list.getMeasuredWidth() - itemWidth) / 2.0F);

    // Returning early when the padding already matches avoids setting it again on every measure
    // pass, since setting padding requests another layout.
    if (list.getPaddingStart() == padding && list.getPaddingEnd() == padding) {
      return;
    }

    int paddingTop = list.getPaddingTop();
    list.setPaddingRelative(padding, paddingTop, padding, list.getPaddingBottom());
  }

  public interface SubdivisionListener {
    void onOkClicked();

    void onSubdivisionSelected(Subdivision subdivision);
  }

  public static final class SubdivisionAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of Subdivision objects that starts empty. onBindViewHolder casts each entry, so
     * only Subdivision instances may be added.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.metronome_feature_subdivision_horizontal_picker_item, parent, false);
      return new SubdivisionHolder(view);
    }

    @Override
    public final int getItemCount() {
      return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SubdivisionHolder holder = (SubdivisionHolder) viewHolder;
      Subdivision item = (Subdivision)this.items.get(position);
      holder.textView.setText(item.label);
      // Storing the item lets the bound Subdivision be read back from the holder of a child view.
      holder.subdivision = item;
    }

    public static final class SubdivisionHolder extends RecyclerView.ViewHolder {
      public Subdivision subdivision;
      public final TextView textView;

      public SubdivisionHolder(View view) {
        super(view);
        View xml = view.findViewById(R.id.metronome_feature_subdivision_horizontal_picker_item_text);
        this.textView = (TextView)xml;
      }
    }
  }
}
