// Stand-in for the VK Android SDK entry point (VKSdk): start-up and the login helpers.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.ResultCallback;

import com.vk.sdk.api.VKError;

import java.util.UUID;

public final class VKSdk {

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

    private static volatile boolean initialized;
    private static volatile VKAccessToken currentToken;

    private VKSdk() {
    }

    /** Starts the SDK; records that it ran. */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Whether a user is logged in. */
    public static boolean isLoggedIn() {
        return currentToken != null;
    }

    /** Starts the login activity for result with the given scopes. */
    public static void login(Activity activity, String... scopes) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_SCOPES, scopes);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handles the login result. Returns false for other request codes. On RESULT_OK the token from
     * the extras becomes the logged-in one and goes to onResult; otherwise onFailure gets an error.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
            ResultCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
            String userId = data != null ? data.getStringExtra(EXTRA_USER_ID) : null;
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            VKAccessToken accessToken = new VKAccessToken(token, userId);
            currentToken = accessToken;
            callback.onResult(accessToken);
        } else {
            String message = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            callback.onFailure(new VKError(resultCode, message != null ? message : "Login canceled"));
        }
        return true;
    }

    /** Forgets the logged-in token. */
    public static void logout() {
        currentToken = null;
    }
}
