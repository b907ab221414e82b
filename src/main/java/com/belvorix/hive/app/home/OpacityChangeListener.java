package com.belvorix.hive.app.home;

/**
 * The bounding-box task screen as host of BBOpacityFragment. The fragment reports through
 * VerificationControls' names (static = non-real boxes, real = real boxes): the two opacities
 * (0-100) and the two hide flags; the screen names them after the boxes they change.
 */
public interface OpacityChangeListener extends VerificationControls {
    /**
     * Opacities arrive unchanged in the fragment's 0-100 range. The hide flags are true for
     * hidden, whatever the overridden parameter happens to be called.
     */
    void onNonRealAlphaChanged(int value);

    void onRealAlphaChanged(int value);

    void onNonRealBoxesHidden(boolean value);

    void onRealBoxesHidden(boolean value);

    /** Opacity of the static (non-real) boxes. */
    @Override
    default void showErrorMessage(int errorMessage) {
        onNonRealAlphaChanged(errorMessage);
    }

    /** Opacity of the real boxes. */
    @Override
    default void showStatusMessage(int statusMessage) {
        onRealAlphaChanged(statusMessage);
    }

    /** Whether the static (non-real) boxes are hidden. */
    @Override
    default void setProgressVisible(boolean visible) {
        onNonRealBoxesHidden(visible);
    }

    /** Whether the real boxes are hidden. */
    @Override
    default void setButtonEnabled(boolean visible) {
        onRealBoxesHidden(visible);
    }
}
