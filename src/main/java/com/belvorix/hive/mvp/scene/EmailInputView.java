/*
 * View callbacks that show separate email and password error messages.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface EmailInputView extends BaseView2 {
    void showEmailError(String error);

    void showPasswordError(String pwError);
}
