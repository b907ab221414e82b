package com.belvorix.hive.app.home;

/**
 * The presenter type of a header or list row card that reacts to nothing (category, annotation and
 * bonus-history headers and rows); title cards take it as their TitleCardPresenter.
 */
public interface AdapterRow extends TitleCardPresenter {
}
