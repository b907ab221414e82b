package com.belvorix.hive.app.widgets;

/**
 * Callbacks for selecting and deselecting a step, a reset, and changes of the enabled state.
 */
public interface BoundingBoxListener {

    void onStepSelected(int step);

    void onStepDeselected(int step);

    void onReset();

    void onEnabledChanged(boolean enabled);

    /*
     * The callbacks that BoundingBoxView sends.
     */

    /** The touch mode changed (15 when the view returns to its idle mode). */
    void onTouchModeChanged(int touchMode);

    /** The image transform was reset. */
    void onImageReset();

    /** A box was taken up for editing. */
    void onBoxSelected(boolean selected);

    /** The number of drawn boxes changed. */
    void onBoxCountChanged(int count);
}
