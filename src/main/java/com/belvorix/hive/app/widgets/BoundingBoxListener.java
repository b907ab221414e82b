package com.belvorix.hive.app.widgets;

/**
 * Callbacks for selecting and deselecting a step, a reset, and changes of the enabled state.
 */
public interface BoundingBoxListener {

    default void onStepSelected(int step) { }

    default void onStepDeselected(int step) { }

    default void onReset() { }

    default void onEnabledChanged(boolean enabled) { }

    /*
     * The callbacks that BoundingBoxView sends. Each forwards to the names under which the task
     * screens implement it; a screen overrides the name it uses (or the callback itself), the
     * others stay empty.
     */

    /** The touch mode changed (15 when the view returns to its idle mode). */
    default void onTouchModeChanged(int touchMode) {
        onStepSelected(touchMode);
        onCornerTapped(touchMode);
        onModeChanged(touchMode);
        onBoxSelected(touchMode);
        onPartSelected(touchMode);
    }

    /** The image transform was reset (a new image was laid out). */
    default void onImageReset() {
        onReset();
        onImageReady();
        onLoaded();
        onReady();
        onBoxesChanged();
        onLayoutReady();
    }

    /** A box was taken up for editing. */
    default void onBoxSelected(boolean selected) {
        onEnabledChanged(selected);
        onBoxEditStarted(selected);
        onAreaChanged(selected);
        onEditModeChanged(selected);
        onHideChanged(selected);
        onBoundingBoxFilled(selected);
    }

    /** The number of drawn boxes changed. */
    default void onBoxCountChanged(int count) {
        onStepDeselected(count);
        onInfected(count);
        onBoxDeselected(count);
        onQuadrantSelected(count);
    }

    /*
     * The screens' names for the four callbacks above.
     */

    /** onTouchModeChanged (bounding-box task screen): the touched corners of the active box. */
    default void onCornerTapped(int tappedCorners) { }

    /** onTouchModeChanged (badge bounding-box screen). */
    default void onModeChanged(int mode) { }

    /** onTouchModeChanged (transcription and category badge screens). */
    default void onBoxSelected(int index) { }

    /** onTouchModeChanged (category task screen). */
    default void onPartSelected(int part) { }

    /** onImageReset (bounding-box task screen). */
    default void onImageReady() { }

    /** onImageReset (badge bounding-box screen). */
    default void onLoaded() { }

    /** onImageReset (transcription screen). */
    default void onReady() { }

    /** onImageReset (category badge screen). */
    default void onBoxesChanged() { }

    /** onImageReset (category task screen). */
    default void onLayoutReady() { }

    /** onBoxSelected (bounding-box task screen). */
    default void onBoxEditStarted(boolean addNewBox) { }

    /** onBoxSelected (badge bounding-box screen). */
    default void onAreaChanged(boolean isAreaBelowStandard) { }

    /** onBoxSelected (transcription screen). */
    default void onEditModeChanged(boolean enabled) { }

    /** onBoxSelected (category badge screen). */
    default void onHideChanged(boolean isHidden) { }

    /** onBoxSelected (category task screen). */
    default void onBoundingBoxFilled(boolean isBoundingBoxFilled) { }

    /** onBoxCountChanged (badge bounding-box screen). */
    default void onInfected(int infected) { }

    /** onBoxCountChanged (transcription and category badge screens). */
    default void onBoxDeselected(int index) { }

    /** onBoxCountChanged (category task screen). */
    default void onQuadrantSelected(int quadrant) { }
}
