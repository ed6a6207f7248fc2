package app.core;

public abstract class AbstractSdkListener {
    private boolean handled = false;

    /**
     * Each event passes both the previous state and the new state.
     */
    public abstract void onSdkEvent(com.vk.sdk.a_2 oldState, com.vk.sdk.a_2 newState);
}
