/*
 * Has a single abstract method, so a lambda can receive each offset update.
 */
package widget;

/**
 * Receives the animated offset of a bottom sheet.
 */
public interface SheetOffsetHandler {
    void setOffset(float offset);
}
