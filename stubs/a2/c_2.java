// Stand-in for the Facebook SDK instrument data (InstrumentData): one crash record.
package a2;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

    private static final List<c_2> saved = new ArrayList<>();

    private final c_3 type;
    private final Throwable throwable;

    private c_2(c_3 type, Throwable throwable) {
        this.type = type;
        this.throwable = throwable;
    }

    /** Kind of record. */
    public enum c_3 {
        CrashShield
    }

    /** Builder of records. */
    public static final class a_2 {

        public static final a_2 a = new a_2();

        private a_2() {
        }

        /** A record of the given kind for the throwable. */
        public static c_2 b(Throwable throwable, c_3 type) {
            return new c_2(type, throwable);
        }
    }

    public c_3 getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** Saves this record. */
    public void g() {
        synchronized (saved) {
            saved.add(this);
        }
    }

    /** The records saved so far, oldest first (a copy). */
    public static List<c_2> getSaved() {
        synchronized (saved) {
            return new ArrayList<>(saved);
        }
    }
}
