/*
 * Static helpers for view compatibility: clearing a cache held by a hidden class through
 * reflection, filling an input hint from an ancestor view, and setting tooltips across API levels.
 * Each reflection lookup runs at most once. Its result is kept in a static field paired with a
 * looked-up flag, so later calls reuse the Class or Field, or skip the work when the lookup found
 * nothing.
 */
package compat;

import android.os.Build;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.lang.reflect.Field;

import androidx.appcompat.widget.TooltipCompat;
import androidx.appcompat.widget.WithHint;

public final class ViewCompatUtils {

    public ViewCompatUtils() {
    }

    // Clears the unthemed entries of a ThemedResourceCache, looked up once by reflection.
    public static void clearThemedCache(Object cache) {
        // The flag is set even when the class is missing, so a failed lookup is not retried.
        if (!classLookedUp) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ignored) {
            }
            classLookedUp = true;
        }

        Class cacheClass = themedResourceCacheClass;
        if (cacheClass != null) {
            if (!unthemedFieldLookedUp) {
                try {
                    unthemedEntriesField = cacheClass.getDeclaredField("mUnthemedEntries");
                    unthemedEntriesField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }

                unthemedFieldLookedUp = true;
            }

            Field field = unthemedEntriesField;
            if (field != null) {
                LongSparseArray entries = null;

                try {
                    // The cache must be an instance of the looked-up class; only access failures
                    // are swallowed, and they leave entries null.
                    entries = (LongSparseArray) field.get(cache);
                } catch (IllegalAccessException ignored) {
                }

                if (entries != null) {
                    entries.clear();
                }

            }
        }
    }

    /**
     * Acts only when the editor has no hint yet, and copies the hint of the nearest WithHint
     * ancestor; the same connection is returned in every case.
     */
    public static InputConnection setHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View host) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent rootParent = host.getParent();

            // The walk stops at the first parent that is not a View, such as the view root or
            // null.
            while (rootParent instanceof View) {
                if (rootParent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) rootParent).getHint();
                    break;
                }

                rootParent = rootParent.getParent();
            }
        }
        return inputConnection;
    }

    // Below API 26 the tooltip is shown by the compat handler instead of the platform.
    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);

        }
    }

    public static Field sparseArrayField;
    public static boolean viewFieldLookedUp;
    public static Field cacheField;
    public static boolean cacheFieldLookedUp;
    /**
     * Results of the lookups in clearThemedCache; a null value with its flag set means that lookup
     * failed.
     */
    public static Class<?> themedResourceCacheClass;
    public static boolean classLookedUp;
    public static Field unthemedEntriesField;
    public static boolean unthemedFieldLookedUp;
}
