// Stand-in for the VK Android SDK access token (VKAccessToken).
package com.vk.sdk;

public class a_2 {

    public final String accessToken;
    /** May be null when the login result did not name the user. */
    public final String userId;

    a_2(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
