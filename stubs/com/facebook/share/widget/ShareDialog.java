// Stand-in for the Facebook SDK share dialog, bound to its activity.
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }
}
