/*
 * Callback interface whose single method receives a selected value as a string.
 */
package com.belvorix.hive.app.home;

public interface SelectionListener {
    void onSelected(String str);
}
