/*
 * Logging facade with one- and two-argument forms for each level; every method body is empty, so
 * calls here produce no output.
 */
package asia.geeeksplay.util;

public class L {
    private static final String TAG = "RANKING";


    public static void d(String message) {
    }

    public static void d(String TAG, String message) {
    }

    public static void i(String message) {
    }

    public static void i(String TAG,String message) {
    }

    public static void v(String message) {
    }

    public static void v(String TAG,String message) {
    }

    public static void w(String message) {
    }

    public static void w(String TAG,String message) {
    }

    public static void e(String message) {
    }

    public static void e(String TAG, String message) {
    }
}
