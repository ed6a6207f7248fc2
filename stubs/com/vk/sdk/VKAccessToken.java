// Stand-in for the VK Android SDK access token.
package com.vk.sdk;

public class VKAccessToken {

    public final String accessToken;
    /** May be null when the login result did not name the user. */
    public final String userId;

    VKAccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
