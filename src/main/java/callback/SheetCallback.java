package callback;

/**
 * Marker for objects that follow a bottom sheet.
 */
public interface SheetCallback {
}
