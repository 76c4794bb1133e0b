package asia.geeeksplay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts without a Context at the call site. GeeekApplication gives the application context
 * through init. A call from another thread is moved to the main thread.
 */
public class T {

    private static Context mContext;
    private static Handler mMainHandler;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(int resId) {
        show(mContext.getString(resId));
    }

    public static void show(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
