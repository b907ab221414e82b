package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface LoginScene extends BaseView2 {
    /**
     * Rating is shown with a tag and then cancelled or submitted.
     */
    void showRating(String tag);

    void cancelReview();

    void submitReview();
}
