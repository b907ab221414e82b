/*
 * Feeds a RecyclerView from a list of CardItem objects, each of which creates and binds its own
 * view holder. A row's view type is its card's CardType ordinal, and onCreateViewHolder maps that
 * number back to the first card of the same type. setCards and clear swap in a new list and redraw
 * everything.
 */
package com.belvorix.hive.util.cards;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.mvp.CardType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<CardItem> cards;

  public CardItem getCard(int position) {
    return this.cards.get(position);
  }

  public void clear() {
    // A fresh list is assigned, so the list passed to the constructor is never emptied or appended
    // to by setCards.
    this.cards = new ArrayList<>();
    this.notifyDataSetChanged();
  }

  public void setCards(Collection<CardItem> cards) {
    this.clear();
    this.cards.addAll(cards);
    this.notifyDataSetChanged();
  }

  /**
   * The language sheet's name for setCards.
   */
  public void setItems(Collection<CardItem> cards) {
    setCards(cards);
  }

  @Override
  public int getItemCount() {
    return this.cards.size();
  }

  @Override
  public int getItemViewType(int position) {
    return this.cards.get(position).getCardType().ordinal();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.cards.get(position).bindViewHolder(holder);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // The first card with a matching type creates the holder, and the row's own card binds it
    // later; if no card in the current list has that type, this throws.
    for (CardItem card : cards) {
      if (card.getCardType() == CardType.values()[viewType]) {
        return card.createViewHolder(parent);
      }
    }
    throw new RuntimeException("No matching card type found");
  }

  /**
   * A null list is rejected, and a non-null one is kept by reference.
   */
  public CardAdapter(List<CardItem> cards) {
    if (cards == null) {
      throw new RuntimeException("null Cards list");
    } else {
      this.cards = cards;
    }
  }
}
