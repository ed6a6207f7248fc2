package app.state;

import android.content.Context;
import android.os.Bundle;

import b3.l_2;

import java.util.List;

import o2.h_2;

public class SavedState {
    private final Context context;
    private final List items;
    private final Bundle bundle;
    private final h_2 config;

    /**
     * Keeps the given references as they are; the list and bundle are not copied.
     */
    public SavedState(Context context, List<l_2> list, Bundle bundle, h_2 config) {
        this.context = context;
        this.items = list;
        this.bundle = bundle;
        this.config = config;
    }
}
