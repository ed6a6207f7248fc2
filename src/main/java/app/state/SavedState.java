/*
 * Holds, in final fields set once by the constructor, a Context, a list of MediationConfiguration
 * objects, a Bundle and an AdSize. It offers no way to read them back.
 */
package app.state;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public class SavedState {
    private final Context context;
    private final List items;
    private final Bundle bundle;
    private final AdSize adSize;

    public SavedState(Context context, List<MediationConfiguration> list, Bundle bundle, AdSize adSize) {
        this.context = context;
        this.items = list;
        this.bundle = bundle;
        this.adSize = adSize;
    }
}
