/*
 * Empty AdapterRow implementation given to the bonus-history header card.
 */
package com.belvorix.hive.app.home;

public final class EmptyHeaderListener implements AdapterRow {
    EmptyHeaderListener() {
    }
}
