/*
 * Screen contract that receives a page size and the index of the page to show.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface PaginationView extends BaseView2 {
  void setPageSize(int pageSize);

  void showPage(int pageIndex);
}
