/*
 * Stateless TitleCardPresenter with no members; only code in this package can construct it.
 */
package com.belvorix.hive.app.home;

public final class HeaderEntry implements TitleCardPresenter {
        HeaderEntry() {
        }
    }
