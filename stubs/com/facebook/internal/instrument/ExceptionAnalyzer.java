// Stand-in for the Facebook SDK exception analyzer: keeps the throwables it was given.
package com.facebook.internal.instrument;

import java.util.ArrayList;
import java.util.List;

public final class ExceptionAnalyzer {

    private static final List<Throwable> handled = new ArrayList<>();

    private ExceptionAnalyzer() {
    }

    /** Records a handled throwable. */
    public static void execute(Throwable throwable) {
        synchronized (handled) {
            handled.add(throwable);
        }
    }

    /** The throwables recorded so far, oldest first (a copy). */
    public static List<Throwable> getHandled() {
        synchronized (handled) {
            return new ArrayList<>(handled);
        }
    }
}
