/*
 * Records throwables reported from guarded code, but only after enable() has been called; before
 * that, report returns without doing anything. Each reported object is kept in a weak-keyed set,
 * so isTracked can later say whether it has failed without keeping it alive. When the Facebook
 * SDK's automatic app-event logging is on, the throwable also goes to the SDK's exception analyzer
 * and is saved as CrashShield instrument data. The throwable is then passed to postToMainThread.
 */
package app.crash;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CrashGuard {

    public static final CrashGuard INSTANCE = new CrashGuard();
    /**
     * Backed by a WeakHashMap, so an entry drops out once its object is otherwise unreachable, and
     * membership follows the object's equals and hashCode.
     */
    private static final Set<Object> trackedObjects = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    /**
     * Starts false, and nothing here sets it back once enable() has run.
     */
    private static boolean enabled;

    private CrashGuard() {

    }

    public static final void enable() {
        enabled = true;
    }

    public static final void report(final Throwable th, Object o) {
        // A null o is rejected here, before the enabled check, so it throws even while reporting
        // is off.
        Intrinsics.checkNotNullParameter(o, "o");
        if (!enabled) {
            return;
        }
        // Tracking happens before the SDK check, so isTracked works whether or not automatic event
        // logging is on.
        trackedObjects.add(o);
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(th);
            InstrumentData.Builder.build(th, InstrumentData.Type.CrashShield).save();
        }
        postToMainThread(th);
    }

    // Rethrowing on the main thread is always switched off.
    public static final boolean isEnabled() {
        return false;
    }

    public static final boolean isTracked(Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        return trackedObjects.contains(o);
    }

    public static final void postToMainThread(final Throwable th) {
        if (isEnabled()) {
            // The Runnable captures th, and its only job is to rethrow it wrapped in a
            // RuntimeException on the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    throw new RuntimeException(th);
                }
            });
        }
    }
}
