/*
 * Holds three compile-time int constants for other code to reference.
 */
package app.core;

public final class ResIdGroup {
    public static final int resIdFirst = 2131427404;
    public static final int resIdSecond = 2131427405;
    public static final int resIdThird = 2131427406;
}
