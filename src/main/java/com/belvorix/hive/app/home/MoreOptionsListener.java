package com.belvorix.hive.app.home;

/**
 * The bounding-box task screen as host of its "more options" menu (BBMoreOptionsFragment). The menu
 * reports its four entries through ReferralActions' names; the screen names the same actions
 * after what they open: layers = opacity settings, image = image settings, annotation = the label
 * list, restart = the restart dialog.
 */
public interface MoreOptionsListener extends ReferralActions {
    /**
     * These four are the screen's own actions. The defaults below map the menu's ReferralActions
     * calls onto them, so a host overrides these rather than onRefresh and the others.
     */
    void openOpacitySettings();

    void openImageSettings();

    void openAnnotationLabels();

    void showRestartDialog();

    /** Menu entry "layers". */
    @Override
    default void onRefresh() {
        openOpacitySettings();
    }

    /** Menu entry "image". */
    @Override
    default void onClose() {
        openImageSettings();
    }

    /** Menu entry "annotation". */
    @Override
    default void onOpenList() {
        openAnnotationLabels();
    }

    /** Menu entry "restart". */
    @Override
    default void onPhotoSelected() {
        showRestartDialog();
    }
}
