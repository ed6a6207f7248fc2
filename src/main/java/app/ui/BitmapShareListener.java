package app.ui;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;

//Ответ сервера на запрос бытмапа
class BitmapShareListener implements Response.Listener<Bitmap> {
  /**
   * Keeps the share arguments until the bitmap arrives. The strong activity reference lasts as
   * long as the request.
   */
  final ShareActivity activity;

  final String message;
  final String link;
  final String title;
  final boolean rewarded;
  final int amount;

  //Конструктор, сохраняющий глобальные значения activity, message, link, title, isReward, amount
  BitmapShareListener(
      ShareActivity activity,
      String message,
      String link,
      String title,
      boolean rewarded,
      int amount) {
    this.activity = activity;

    this.message = message;
    this.link = link;
    this.title = title;
    this.rewarded = rewarded;
    this.amount = amount;
  }

  //Формирование графического окна публикации для vk
  @Override
  public void onResponse(Bitmap response) {
    //Останавливаем ProgressDialog
    activity.dismissProgress();
    //Отображаем диалоговое вокно публикации поста в социальной сети vk
    VKShareDialog shareDialog = new VKShareDialog();
    // Same message, link and title as the no-image path in shareToVk.
    shareDialog.setText(message);
    shareDialog.setAttachmentLink(link, title);
    // The loaded bitmap is attached as the only image.
    shareDialog.setAttachmentImages(new VKUploadImage[] { new VKUploadImage(response, VKImageParameters.jpgImage()) });
    //Проверка результата публикации
    shareDialog.setShareDialogListener(new ShareCallback(this));
    shareDialog.show(activity.getSupportFragmentManager(), "VK_SHARE_DIALOG");
  }
}
