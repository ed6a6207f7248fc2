// Stand-in for the Facebook SDK instrument data: one crash record.
package com.facebook.internal.instrument;

import java.util.ArrayList;
import java.util.List;

public final class InstrumentData {

    private static final List<InstrumentData> saved = new ArrayList<>();

    private final Type type;
    private final Throwable throwable;

    private InstrumentData(Type type, Throwable throwable) {
        this.type = type;
        this.throwable = throwable;
    }

    /** Kind of record. */
    public enum Type {
        CrashShield
    }

    /** Builder of records. */
    public static final class Builder {

        private Builder() {
        }

        /** A record of the given kind for the throwable. */
        public static InstrumentData build(Throwable throwable, Type type) {
            return new InstrumentData(type, throwable);
        }
    }

    public Type getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** Saves this record. */
    public void save() {
        synchronized (saved) {
            saved.add(this);
        }
    }

    /** The records saved so far, oldest first (a copy). */
    public static List<InstrumentData> getSaved() {
        synchronized (saved) {
            return new ArrayList<>(saved);
        }
    }
}
