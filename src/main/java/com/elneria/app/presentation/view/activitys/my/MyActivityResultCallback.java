/*
 * Relays presenter results to a MyActivity. Both callbacks clear its infoLoaded flag first; errors
 * pass only their code to refreshInfo, and data passes the object and tag to handleResult,
 * dropping the page.
 */
package com.elneria.app.presentation.view.activitys.my;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.presenter.PresenterResultListener;

/**
 * My Controller callback impl
 * */
class MyActivityResultCallback implements PresenterResultListener {
  final MyActivity activity;

  MyActivityResultCallback(MyActivity activity) {
    this.activity = activity;
  }


  @Override
  public void errerResult(int error, String errorMsg) {
    activity.infoLoaded = false;
    activity.refreshInfo(error);
  }

  @Override
  public void dataResult(Object obj, Page pages, int tag) {
    activity.infoLoaded = false;
    activity.handleResult(obj, tag);
  }
}
