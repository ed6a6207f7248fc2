// Stand-in for the Facebook SDK callback manager and its factory.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Offers an activity result; true if it was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        /** A new manager with no callbacks registered, so it handles no result. */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
