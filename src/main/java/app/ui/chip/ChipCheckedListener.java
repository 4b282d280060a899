/*
 * Reacts to a chip's checked change in two steps: first it updates the chip's group through the
 * listener stored in chip.y, then it forwards the same event to chip.x when that is set.
 */
package app.ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import java.util.Objects;

import checkable.CheckableGroup;
import checkable.CheckableItem;
import checkable.GroupCheckedListener;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip localChip = chip;
        CheckableItem.CheckedListener<Chip> internalListener = localChip.y;
        if (internalListener != null) {
            // The stored value must be a GroupCheckedListener, or the cast throws
            // ClassCastException.
            GroupCheckedListener groupListener = (GroupCheckedListener) internalListener;
            Objects.requireNonNull(groupListener);
            if (isChecked) {
                // notifyCheckedChanged fires only when check returns true.
                if (groupListener.group.check(localChip)) {
                    groupListener.group.notifyCheckedChanged();
                }
            } else {
                CheckableGroup group = groupListener.group;
                // Unchecking passes the group's selectionRequired flag to uncheck, and its result
                // gates the notification the same way.
                if (group.uncheck(localChip, group.selectionRequired)) {
                    groupListener.group.notifyCheckedChanged();
                }
            }
        }
        // Forwarding happens after the group update, so the group state has already changed when
        // this listener runs.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.x;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
