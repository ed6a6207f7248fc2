// Stand-in for the Facebook SDK crash handler (CrashHandler): keeps the throwables it was given.
package a2;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {

    public static final b_2 a = new b_2();

    private static final List<Throwable> handled = new ArrayList<>();

    private b_2() {
    }

    /** Records a handled throwable. */
    public static void c(Throwable throwable) {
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
