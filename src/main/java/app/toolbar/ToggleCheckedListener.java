/*
 * Swaps a ToggleIconButton's start-side icon to its checkedIcon or uncheckedIcon each time the
 * button's checked state changes.
 */
package app.toolbar;

import android.widget.CompoundButton;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ToggleIconButton group;

    public ToggleCheckedListener(ToggleIconButton toggleIconButton) {
        this.group = toggleIconButton;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ToggleIconButton toggleIconButton = this.group;
        // Both icons are read through the stored button; the compoundButton argument is ignored.
        toggleIconButton.setCompoundDrawablesWithIntrinsicBounds(z ? toggleIconButton.checkedIcon : toggleIconButton.uncheckedIcon, null, null, null);
    }
}
