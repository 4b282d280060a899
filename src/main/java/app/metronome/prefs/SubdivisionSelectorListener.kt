/*
 * Forwards a picker selection to the subdivision selector: the selected child's view holder
 * supplies its subdivision, which is passed to the selector's listener when one is set.
 */
package app.metronome.prefs

import android.view.View
import com.ralvalor.android.metronome.metronome_feature.internal.HorizontalPickerLayoutManager
import com.ralvalor.android.metronome.metronome_feature.internal.SubdivisionSelectorView

class SubdivisionSelectorListener(val selectorView: SubdivisionSelectorView) :
    HorizontalPickerLayoutManager.SelectionListener {

    override fun onItemSelected(view: View?) {
        // A null view is ignored; a holder without a subdivision makes the !! throw.
        if (view == null) {
            return
        }
        (selectorView.recyclerView.getChildViewHolder(view) as SubdivisionSelectorView.SubdivisionAdapter.SubdivisionHolder)
            .let { subdivisionViewHolder ->
                subdivisionViewHolder.subdivision!!.let { selectorView.listener?.onSubdivisionSelected(it) }
            }
    }
}
