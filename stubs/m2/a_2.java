// Stand-in for the Facebook SDK share dialog helper (ShareDialog), bound to its activity.
package m2;

import android.app.Activity;

public class a_2 {

    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }
}
