/*
 * Empty AdapterRow implementation given to each bonus-history item card.
 */
package com.belvorix.hive.app.home;

public final class BonusItemListener implements AdapterRow {
    BonusItemListener() {
    }
}
