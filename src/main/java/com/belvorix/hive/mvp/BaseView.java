/*
 * An empty marker type that the simpler listener interfaces extend.
 */
package com.belvorix.hive.mvp;

public interface BaseView { }
