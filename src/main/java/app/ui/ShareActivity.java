/*
 * Base activity for sharing posts through the VK SDK and reporting rewards. shareToVk either
 * stores the request and logs in first, or opens a share dialog. With an image URL it downloads
 * the image through Volley and builds the dialog in BitmapShareListener, and on a download error
 * it falls back to a text-and-link dialog. Completed shares and TWITTER_REQUEST_CODE results go to
 * showShareResult or showTwitterResult, which log the reward, call the onRewardEarned hook and
 * show a toast. enterApp also starts RewardChecker on a background thread.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import talnetia.cylerio.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

import rewards.Reward;
import rewards.RewardChecker;
import rewards.RewardListener;

import app.core.ResultCallback;

import app.cylerio.support.AppLog;
import app.cylerio.support.SessionTrackingActivity;
import stats.Analytics;

public class ShareActivity extends SessionTrackingActivity implements RewardListener {
  private static final String[] vkScopes = {"wall", "photos"};

  /**
   * Request code that onActivityResult matches to route a Twitter result to showTwitterResult or
   * to reset the pending reward.
   */
  private static final int TWITTER_REQUEST_CODE = 941;

  /**
   * Whether a Twitter reward awaits a result, together with its amount; both are cleared after
   * every TWITTER_REQUEST_CODE result.
   */
  private boolean twitterPending;

  private int twitterReward;
  /**
   * While true, onBackPressed ignores the back key.
   */
  private boolean backBlocked = false;

  /**
   * Copy of the last shareToVk arguments made while logged out, replayed by onActivityResult after
   * login succeeds.
   */
  private boolean  pendingRewarded;
  private int      pendingAmount;

  private String pendingTitle;
  private String pendingMessage;
  private String pendingLink;
  private String pendingImageUrl;

  /**
   * Created lazily by showProgress and reused, so its cancellable flag is fixed by the first call.
   */
  private ProgressDialog progressDialog;

  private CallbackManager callbackManager;
  private ShareDialog helper;

  @Override
  protected boolean enterApp() {
    if (!super.enterApp())
      return false;

    new Thread(new Runnable() {
      @Override
      public void run() {
        // The activity is passed as the RewardListener; onRewardReceived moves back to the UI
        // thread before touching views.
        RewardChecker.check(ShareActivity.this);
      }
    }).start();
    return true;
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish so the exit uses the app's own animations.
    overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
  }

  protected void dismissProgress() {
    // Any exception from dismiss is only printed, so the Volley listeners that call this never
    // fail here.
    try {
      if (progressDialog != null)
        progressDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void showProgress(String msg, boolean cancellable) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(cancellable);
    }

    // A null msg falls back to the ntf_waiting string, which showDefaultProgress relies on.
    if (msg != null) {
      progressDialog.setMessage(msg);
    } else {
      progressDialog.setMessage(getString(R.string.ntf_waiting));
    }

    progressDialog.show();
  }

  protected void showDefaultProgress(boolean cancellable) {
    showProgress(null, cancellable);
  }

  protected void showShareResult(boolean isReward, int amount) {
    String message;

    // The reward path logs the amount and calls onRewardEarned before the toast; for example,
    // amount 5 is formatted into ntf_facebook_succeed_reward_format.
    if (isReward) {
      Analytics.logReward(amount);
      onRewardEarned();
      message = getString(R.string.ntf_facebook_succeed_reward_format, amount);
    } else {
      message = getString(R.string.ntf_facebook_succeed);
    }

    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void showTwitterResult() {
    String message;

    if (twitterPending) {
      Analytics.logReward(twitterReward);
      onRewardEarned();

      message = getString(R.string.ntf_twitter_succeed_reward_format, twitterReward);
    } else {
      message = getString(R.string.ntf_twitter_succeed);
    }

    Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    // Cleared after each result so that a later result without a reward does not repeat the
    // previous amount.
    twitterPending = false;
    twitterReward = 0;
  }

  public void shareToVk(String title, String imageUrl, final String message, final String link, final boolean isReward, final int amount) {
    // When no user is logged in, the arguments are kept in the pending fields and login is called
    // with vkScopes. onActivityResult later replays the share from those fields.
    if (!VKSdk.isLoggedIn()) {
      pendingTitle = title;
      pendingMessage = message;
      pendingLink = link;
      pendingImageUrl = imageUrl;
      pendingRewarded = isReward;
      pendingAmount = amount;

      VKSdk.login(this, vkScopes);
    } else {
      // With an image URL the dialog waits for the download, and the progress shown below is
      // dismissed by the success listener or the error listener.
      if (imageUrl != null) {
        // A new RequestQueue is created for each share.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        BitmapShareListener listener =
            new BitmapShareListener(
                ShareActivity.this,
                message, link,
                title, isReward,
                amount
            );
        // Max width and height of 0 tell Volley not to scale the image down; it is decoded as
        // RGB_565.
        ImageRequest request = new ImageRequest(
            imageUrl,
            listener,
            0, 0,
            ImageView.ScaleType.CENTER,
            Bitmap.Config.RGB_565,
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                // On download failure the share still goes ahead without the image, with the same
                // text, link and reward handling as the success path.
                dismissProgress();

                VKShareDialog shareDialog = new VKShareDialog();
                shareDialog.setText(message);
                shareDialog.setAttachmentLink(link, title);
                shareDialog.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
                  @Override
                  public void onVkShareError(VKError vkError) {
                    AppLog.logDebug("onVkShareError");
                  }

                  @Override
                  public void onVkShareComplete(int postId) {
                    AppLog.logDebug("onVkShareComplete: " + postId);
                    showShareResult(isReward, amount);
                  }

                  @Override
                  public void onVkShareCancel() {
                    AppLog.logDebug("onVkShareCancel");
                  }
                });
                shareDialog.show(getSupportFragmentManager(), "VK_SHARE_DIALOG");
              }
            }
        );

        // Cancellable progress only hides the wait; cancelling it does not stop the queued
        // request.
        showDefaultProgress(true);
        requestQueue.add(request);
      } else {
        // Without an image the dialog opens at once with text and link only.
        VKShareDialog shareDialog = new VKShareDialog();
        shareDialog.setText(message);
        shareDialog.setAttachmentLink(link, title);
        shareDialog.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
          @Override
          public void onVkShareError(VKError vkError) {
            AppLog.logDebug("onVkShareError");
          }

          @Override
          public void onVkShareComplete(int postId) {
            AppLog.logDebug("onVkShareComplete: " + postId);
            showShareResult(isReward, amount);
          }

          @Override
          public void onVkShareCancel() {
            AppLog.logDebug("onVkShareCancel");
          }
        });
        shareDialog.show(getSupportFragmentManager(), "VK_SHARE_DIALOG");
      }
    }
  }

  /**
   * Empty hook called from onCreate before the Facebook helpers are created; subclasses may
   * override it.
   */
  public void setupHooks() {

  }

  /**
   * Empty hook called after each reward, from both share results and onRewardReceived.
   */
  public void onRewardEarned() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    // VKSdk.onActivityResult returns true when the result belongs to the VK login, in which case
    // the rest of this method is skipped.
    if (VKSdk.onActivityResult(requestCode, resultCode, data, new ResultCallback<VKAccessToken>() {
      @Override
      public void onFailure(VKError error) {
        new AlertDialog.Builder(ShareActivity.this)
            .setMessage(error.toString())
            .show();
      }
      @Override
      public void onResult(VKAccessToken res) {
        // The share is replayed only if title, message and link were stored; a null
        // pendingImageUrl takes the no-image path.
        if (pendingTitle != null && pendingMessage != null && pendingLink != null) {
          shareToVk(pendingTitle, pendingImageUrl, pendingMessage, pendingLink, pendingRewarded, pendingAmount);
        }
      }
    })) return;

    super.onActivityResult(requestCode, resultCode, data);
    // Every non-VK result reaches the Facebook CallbackManager, which is created in onCreate.
    callbackManager.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case TWITTER_REQUEST_CODE: {
        switch (resultCode) {
          case Activity.RESULT_OK: {
            showTwitterResult();
            break;
          }
          default: {
            // Any result other than RESULT_OK discards the pending reward without a toast.
            twitterPending = false;
            twitterReward = 0;

            break;
          }
        }

        break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    try {
      // Exceptions from the default back handling are printed and swallowed.
      if (!backBlocked) {
        super.onBackPressed();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    setupHooks();

    callbackManager = CallbackManager.Factory.create();
    helper = new ShareDialog(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
    String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
    // Adds one fixed string entry before the superclass saves, so outState always holds at least
    // one entry.
    outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onRewardReceived(final Reward reward) {
    // This can be called from RewardChecker's background thread, so the hook and the toast are
    // posted to the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        onRewardEarned();
        Toast.makeText(ShareActivity.this, getString(R.string.ntf_common_credit_indication_format, reward.getAmount()),
            Toast.LENGTH_LONG).show();
      }
    });
  }
}
