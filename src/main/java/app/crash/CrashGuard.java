package app.crash;

import a2.b_2;
import a2.c_2;

import android.os.Handler;
import android.os.Looper;

import j1.c0_2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CrashGuard {

    public static final CrashGuard INSTANCE = new CrashGuard();
    /**
     * Weak keys let tracked objects be garbage-collected, so this set never keeps them alive.
     */
    private static final Set<Object> trackedObjects = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    private static boolean enabled;

    private CrashGuard() {

    }

    public static final void enable() {
        enabled = true;
    }

    public static final void report(final Throwable th, Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        // Until enable() is called, reports are dropped and nothing is tracked.
        if (!enabled) {
            return;
        }
        trackedObjects.add(o);
        if (c0_2.p()) {
            b_2 crashReporter = b_2.a;
            b_2.c(th);
            c_2.a_2 shield = c_2.a_2.a;
            c_2.a_2.b(th, c_2.c_3.CrashShield).g();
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
        // isEnabled always returns false, so the rethrow below is never posted and report never
        // crashes the main thread.
        if (isEnabled()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    // The original throwable is kept as the cause.
                    throw new RuntimeException(th);
                }
            });
        }
    }
}
