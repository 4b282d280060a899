/*
 * Reacts to a pick in the tick count list by rebuilding the selector's time signature from the
 * picked item's value and reporting the new signature to the selector's listener, if one is set.
 */
package app.metronome.prefs

import android.view.View
import com.ralvalor.android.metronome.metronome_feature.internal.HorizontalPickerLayoutManager
import com.ralvalor.android.metronome.metronome_feature.internal.TimeSignatureSelectorView
import metronome.TimeSignature

class TimeSignatureNbTicksListener(val selectorView: TimeSignatureSelectorView) :
    HorizontalPickerLayoutManager.SelectionListener {

    override fun onItemSelected(view: View?) {
        if (view == null) {
            return
        }
        (selectorView.nbTickRecyclerView.getChildViewHolder(view) as TimeSignatureSelectorView.PickerAdapter.PickerViewHolder)
            .let { pickerViewHolder ->
                val item = pickerViewHolder.item!!
                // The copy is stored before the listener call, so both the listener and the next
                // pick in either list start from the updated signature.
                selectorView.timeSignature = TimeSignature.copy(selectorView.timeSignature, item.value, 0, 2)
                selectorView.listener?.onTimeSignatureChanged(selectorView.timeSignature)
            }
    }

}
