// Stand-in for the Facebook SDK core settings (FacebookSdk): whether crash reporting may run.
package j1;

public final class c0_2 {

    private c0_2() {
    }

    /** Crash reporting needs an initialized SDK; the stand-in SDK always counts as initialized. */
    public static boolean p() {
        return true;
    }
}
