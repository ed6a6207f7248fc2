package app.ui;

import app.cylerio.support.AppLog;

//Если используем Callback - ссылка на родительский класс BitmapShareListener
class ShareCallback implements a6.c_2.a_2 {
  /**
   * Rewarded and amount are read from the listener when the post completes.
   */
  final BitmapShareListener listener;

  ShareCallback(BitmapShareListener listener) {
    this.listener = listener;
  }

  //Если публикация завершилась с ошибкой
  @Override
  public void a(v5.c_2 vkError) {
    AppLog.logDebug("onVkShareError");
  }

  //Если публикация прошла удачно
  @Override
  public void b(int postId) {
    AppLog.logDebug("onVkShareComplete: " + postId);
    // Only a completed post shows the result and any reward. Error and cancel just log.
    listener.activity.showShareResult(listener.rewarded, listener.amount);
  }

  //При отмене публикации
  @Override
  public void c() {
    AppLog.logDebug("onVkShareCancel");
  }
}
