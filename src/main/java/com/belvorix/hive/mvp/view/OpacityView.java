package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.mvp.BaseView2;

/**
 * A BaseView2 with one operation; all five updatePlayback arguments are required, since no
 * defaults helper is declared.
 */
public interface OpacityView extends BaseView2 {

  void updatePlayback(int resource, boolean unloadPrevious, int playWhenReady, boolean async, boolean destroy);

  /** The overlay settings as OverlaySettingsPresenter sends them, all five together. */
  void updateOpacity(int staticAlpha, boolean hideStatic, int realAlpha, boolean hideReal, boolean staticOptions);

  void showSettings(int staticAlpha, boolean hideStatic, int realAlpha, boolean hideReal, boolean staticOptions);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getMvpView();
}
