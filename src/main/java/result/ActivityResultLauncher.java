package result;

import android.annotation.SuppressLint;

import compat.LaunchOptions;

/**
 * Handle for starting one registered request type and for releasing its key.
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(@SuppressLint("UnknownNullness") I input,
                                LaunchOptions options);
    public abstract void unregister();
}
