/*
 * Base for one card in a list: it holds a model, a presenter and a CardType, creates its view
 * holder and binds data to it. Subclasses implement createViewHolder and must override
 * bindViewHolder or onBindViewHolder, because the default bind forwards to onBindViewHolder, whose
 * default throws.
 */
package com.belvorix.hive.util.cards;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.mvp.BaseView;
import com.belvorix.hive.mvp.CardType;

import kotlin.jvm.internal.Intrinsics;

public abstract class CardItem<T1, T2 extends BaseView, T3 extends RecyclerView.ViewHolder> {
  private final T1 model;
  private final T2 presenter;
  private final CardType cardType;

  public final T1 getModel() {
    return this.model;
  }

  public abstract T3 createViewHolder(ViewGroup parent);

  public void bindViewHolder(T3 holder) {
    onBindViewHolder(holder);
  }

  /**
   * The other name some cards bind under (CardAdapter calls bindViewHolder, which forwards here);
   * every card overrides one of the two.
   */
  public void onBindViewHolder(T3 holder) {
    throw new IllegalStateException(getClass().getName() + " overrides neither bindViewHolder nor onBindViewHolder");
  }

  public final CardType getCardType() {
    return this.cardType;
  }

  public final T2 getPresenter() {
    return this.presenter;
  }

  /**
   * presenter and cardType must be non-null, while model is stored unchecked and may be null.
   */
  public CardItem(T1 model, T2 presenter, CardType cardType) {
    Intrinsics.checkNotNullParameter(presenter, "presenter");
    Intrinsics.checkNotNullParameter(cardType, "cardType");
    this.model = model;
    this.presenter = presenter;
    this.cardType = cardType;
  }
}
