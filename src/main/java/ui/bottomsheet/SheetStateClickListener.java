/*
 * Accessibility command that sets a bottom sheet to the one state fixed at construction each time
 * the action runs, and always reports the action as handled, so each target state needs its own
 * instance.
 */
package ui.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class SheetStateClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.sheet = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments event) {
        this.sheet.setState(this.state);
        return true;
    }
}
