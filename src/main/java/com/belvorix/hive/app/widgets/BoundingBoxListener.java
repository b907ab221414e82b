package com.belvorix.hive.app.widgets;

/**
 * Callbacks for selecting and deselecting a step, a reset, and changes of the enabled state.
 */
public interface BoundingBoxListener {

    void onStepSelected(int step);

    void onStepDeselected(int step);

    void onReset();

    void onEnabledChanged(boolean enabled);
}
