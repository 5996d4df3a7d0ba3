/*
 * Forwards each animated value to the bottom sheet's setOffset, only when the behavior also
 * implements SheetOffsetHandler; otherwise updates are ignored. The animator's values must be
 * Floats, or the cast throws.
 */
package ui.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import widget.SheetOffsetHandler;

public class SheetOffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomSheetBehavior sheet;

    public SheetOffsetAnimatorListener(BottomSheetBehavior behavior)
    {
        this.sheet = behavior;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        float value = (Float)animator.getAnimatedValue();
        SheetOffsetHandler handler = this.sheet instanceof SheetOffsetHandler ? (SheetOffsetHandler) this.sheet : null;
        if (handler != null)
            handler.setOffset(value);
    }
}
