/*
 * Holds one compile-time int constant for other code to reference.
 */
package app.core;

public final class ResIdThree {
    public static final int resId = 2131624130;
}
