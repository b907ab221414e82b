/*
 * Three fixed values, in order: DAILY, WEEKLY and ALL.
 */
package com.belvorix.hive.presenter;

public enum Period {
    DAILY,
    WEEKLY,
    ALL;
}
