/*
 * Receives either a typed result through onResult or a VKError through onFailure.
 */
package app.core;

import com.vk.sdk.api.VKError;

public interface ResultCallback<RESULT> {
    void onResult(RESULT result);

    void onFailure(VKError error);
}
