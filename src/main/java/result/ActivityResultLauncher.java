/*
 * Handle a caller uses to start a registered request with input and options, and to release its
 * registration.
 */
package result;

import android.annotation.SuppressLint;

import androidx.core.app.ActivityOptionsCompat;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(@SuppressLint("UnknownNullness") I input,
                                ActivityOptionsCompat options);
    public abstract void unregister();
}
