/*
 * Holds a BottomSheetBehavior in an object of type SheetCallback; it adds no behaviour of its own.
 */
package ui.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import callback.SheetCallback;

public class SheetCallbackHolder implements SheetCallback
{
    public final BottomSheetBehavior sheet;

    public SheetCallbackHolder(BottomSheetBehavior behavior) {
        this.sheet = behavior;
    }
}
