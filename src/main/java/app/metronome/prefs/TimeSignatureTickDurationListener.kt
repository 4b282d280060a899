/*
 * Handles a pick in the tick duration list: the picked item's value goes into a copy of the
 * selector's time signature, which is stored on the selector and then reported to its listener, if
 * one is set.
 */
package app.metronome.prefs

import android.view.View
import com.ralvalor.android.metronome.metronome_feature.internal.HorizontalPickerLayoutManager
import com.ralvalor.android.metronome.metronome_feature.internal.TimeSignatureSelectorView
import metronome.TimeSignature

class TimeSignatureTickDurationListener(val selectorView: TimeSignatureSelectorView) :
    HorizontalPickerLayoutManager.SelectionListener {

    override fun onItemSelected(view: View?) {
        if (view == null) {
            return
        }
        (selectorView.tickDurationRecyclerView.getChildViewHolder(view) as TimeSignatureSelectorView.PickerAdapter.PickerViewHolder)
            .let { pickerViewHolder ->
                val item = pickerViewHolder.item!!
                // The picked value goes in the third argument here, with 0 in the second; the
                // stored result is what the next pick in either list builds on.
                selectorView.timeSignature = TimeSignature.copy(selectorView.timeSignature, 0, item.value, 1)
                selectorView.listener?.onTimeSignatureChanged(selectorView.timeSignature)
            }
    }

}
