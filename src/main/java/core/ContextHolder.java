/*
 * Holds a Context fixed at construction, along with a mutable label and an enabled flag that
 * starts false.
 */
package core;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public String label;
    public boolean enabled = false;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
