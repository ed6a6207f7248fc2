package app.ui;

import app.cylerio.support.AppLog;

import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

//Если используем Callback - ссылка на родительский класс BitmapShareListener
class ShareCallback implements VKShareDialog.VKShareDialogListener {
  /**
   * Rewarded and amount are read from the listener when the post completes.
   */
  final BitmapShareListener listener;

  ShareCallback(BitmapShareListener listener) {
    this.listener = listener;
  }

  //Если публикация завершилась с ошибкой
  @Override
  public void onVkShareError(VKError vkError) {
    AppLog.logDebug("onVkShareError");
  }

  //Если публикация прошла удачно
  @Override
  public void onVkShareComplete(int postId) {
    AppLog.logDebug("onVkShareComplete: " + postId);
    // Only a completed post shows the result and any reward. Error and cancel just log.
    listener.activity.showShareResult(listener.rewarded, listener.amount);
  }

  //При отмене публикации
  @Override
  public void onVkShareCancel() {
    AppLog.logDebug("onVkShareCancel");
  }
}
