/*
 * A screen contract for Notification cards: show takes the list with replace and scroll flags,
 * showCardsAt takes a list and an index, and getMvpView returns the screen itself.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Notification;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface CardListPresenter extends BaseView2 {
  final class CardListDefaults {
    public static /* synthetic */ void show$default(CardListPresenter cardListPresenter, List list, boolean replaceScroll, boolean scroll, final int i, final Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Mask bit 4 marks scroll as omitted, so it becomes false; for example, mask 4 yields
        // show(list, replace, false).
        if ((i & 4) != 0) {
            scroll = false;
        }
        cardListPresenter.show(list, replaceScroll, scroll);
    }
  }

  /** The screen, as its own type (screens return themselves). */
  default CardListPresenter getMvpView() {
    return this;
  }

  void show(List<Notification> list, boolean replace, boolean scroll);

    void showCardsAt(List<Notification> list, int i);
}
