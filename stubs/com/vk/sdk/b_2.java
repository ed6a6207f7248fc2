// Stand-in for the VK Android SDK login helpers (VKSdk.isLoggedIn / login / onActivityResult).
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import app.core.ResultCallback;

import java.util.UUID;

public final class b_2 {

    /** Request code of the login activity. */
    public static final int REQUEST_CODE = 0x564B;
    /** Action of the login intent. */
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    /** Login intent extra: String[] of requested scopes. */
    public static final String EXTRA_SCOPES = "scopes";
    /** Result extras read on RESULT_OK; a missing token gets a generated one. */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    /** Result extra read otherwise, as the error message. */
    public static final String EXTRA_ERROR = "error";

    private static volatile a_2 currentToken;

    private b_2() {
    }

    /** Whether a user is logged in. */
    public static boolean r() {
        return currentToken != null;
    }

    /** Starts the login activity for result with the given scopes. */
    public static void s(Activity activity, String[] scopes) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_SCOPES, scopes);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handles the login result. Returns false for other request codes. On RESULT_OK the token from
     * the extras becomes the logged-in one and goes to onResult; otherwise onFailure gets an error.
     */
    public static boolean w(int requestCode, int resultCode, Intent data, ResultCallback<a_2> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
            String userId = data != null ? data.getStringExtra(EXTRA_USER_ID) : null;
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            a_2 accessToken = new a_2(token, userId);
            currentToken = accessToken;
            callback.onResult(accessToken);
        } else {
            String message = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            callback.onFailure(new v5.c_2(resultCode, message != null ? message : "Login canceled"));
        }
        return true;
    }

    /** Forgets the logged-in token. */
    public static void logout() {
        currentToken = null;
    }
}
