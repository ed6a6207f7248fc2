// Stand-in for the VK Android SDK error (VKError).
package v5;

public class c_2 {

    public final int code;
    public final String message;

    public c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "VK error " + code + ": " + message;
    }
}
