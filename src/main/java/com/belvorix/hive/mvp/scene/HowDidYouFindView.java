package com.belvorix.hive.mvp.scene;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.SignupFind;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface HowDidYouFindView extends BaseView2 {
    /**
     * Shows the prompt with its options; the given presenter receives the selection.
     */
    void showOptions(String prompt, List<SignupFind> options, FindCardPresenter presenter);

    void restoreOptionsState(Bundle state);
}
