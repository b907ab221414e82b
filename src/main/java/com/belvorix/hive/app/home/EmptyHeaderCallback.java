/*
 * Second marker TitleCardPresenter implementation, used for payroll list header cards.
 */
package com.belvorix.hive.app.home;

public final class EmptyHeaderCallback implements TitleCardPresenter {
    EmptyHeaderCallback() {
    }
}
