/*
 * Declares an empty class that has no fields and no methods.
 */
package com.belvorix.hive.app.home;

public class HomeConstants {
}
