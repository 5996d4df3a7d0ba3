/*
 * Watches a ViewGroup's children and, for each ImageView added, turns on adjusted view bounds and
 * switches its scaling to MATRIX. Other child types and removals are left alone.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

public class MatrixImageChildListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * The activity argument is not stored, so the listener holds no state.
     */
    public MatrixImageChildListener(MainActivity activity) {
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View parent, View child) {
        // No operation
    }
}
