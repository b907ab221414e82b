/*
 * A presenter contract, attached to a LanguageScene, that reads an extras bundle and an arguments
 * bundle.
 */
package com.belvorix.hive.mvp.scene;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface LanguageView extends PresentedView<LanguageScene> {
    void restoreExtras(Bundle extras);

    void readArguments(Bundle arguments);
}
