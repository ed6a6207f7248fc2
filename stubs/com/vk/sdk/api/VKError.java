// Stand-in for the VK Android SDK error.
package com.vk.sdk.api;

public class VKError {

    public final int code;
    public final String message;

    public VKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "VK error " + code + ": " + message;
    }
}
