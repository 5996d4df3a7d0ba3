package ui.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import action.ViewActionListener;

/**
 * Applies one sheet state, fixed at construction, each time the view action fires.
 */
public class SheetStateClickListener implements ViewActionListener {
    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.sheet = behavior;
        this.state = state;
    }

    /**
     * Always reports the action as handled, whatever the sheet does with the state.
     */
    @Override
    public boolean onAction(View view, ViewActionListener.ViewActionEvent event) {
        this.sheet.J(this.state);
        return true;
    }
}
