package app.core;

import com.vk.sdk.VKAccessToken;

public abstract class AbstractSdkListener {
    private boolean handled = false;

    /**
     * Each event passes both the previous token and the new token.
     */
    public abstract void onSdkEvent(VKAccessToken oldToken, VKAccessToken newToken);
}
