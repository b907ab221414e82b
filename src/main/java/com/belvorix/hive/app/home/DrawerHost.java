package com.belvorix.hive.app.home;

/**
 * Marks the activity that hosts the navigation drawer and the screens opened from it
 * (MainActivity).
 */
public interface DrawerHost {
}
