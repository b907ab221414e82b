/*
 * The common presenter shape: attach receives a BaseView2 screen of type T, and start and stop
 * follow the lifecycle.
 */
package com.belvorix.hive.mvp;

public interface PresentedView<T extends BaseView2> {
  void attach(T t);

  void start();

  void stop();
}
