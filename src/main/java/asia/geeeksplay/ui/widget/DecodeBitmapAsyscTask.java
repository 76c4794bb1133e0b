/*
 * Decodes the photo of each BitmapFromFile off the main thread, sampled with 768 × 768 as the
 * requested size. It hands the resulting array to a listener on the main thread. The Context is
 * held weakly; if it has been collected or the task was cancelled, decoding is skipped or the
 * callback is not made.
 */
package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import asia.geeeksplay.data.model.BitmapFromFile;

import java.lang.ref.WeakReference;
import java.util.List;

public class DecodeBitmapAsyscTask extends AsyncTask<Void, Void, Bitmap[]> {

    /**
     * Weak so that a running task does not keep the caller's Context alive.
     */
    private WeakReference<Context> mWeakReference;
    private List<BitmapFromFile> mListPath;
    private OnListenerDecodeBitmap mOnListenerDecodeBitmap;

    public DecodeBitmapAsyscTask(Context context, List<BitmapFromFile> listPath, OnListenerDecodeBitmap onListenerGetListBitmap) {
        mWeakReference = new WeakReference<Context>(context);
        this.mListPath = listPath;
        this.mOnListenerDecodeBitmap = onListenerGetListBitmap;
    }

    /**
     * False once the Context is gone or cancel() has been called; checked both before decoding and
     * before delivering.
     */
    private boolean isLiveAysTask() {
        if (mWeakReference.get() == null || isCancelled()) {
            return false;
        }
        return true;
    }

    @Override
    protected Bitmap[] doInBackground(Void... params) {
        if (!isLiveAysTask()) return null;
        // One slot per list entry, in list order, so bitmaps[i] matches mListPath.get(i).
        Bitmap[] mBitmaps = new Bitmap[mListPath.size()];
        for (int i = 0; i < mBitmaps.length; i++) {
            mBitmaps[i] = DecodeBitmapFromFile.decodeSampledBitmapFromPath(mListPath.get(i).getPathPhoto(), 768, 768);
        }
        return mBitmaps;
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        super.onPostExecute(bitmaps);
        if (bitmaps != null) {
            // Checked again because the Context can be collected or the task cancelled while
            // decoding ran.
            if (!isLiveAysTask()) return;
            if (bitmaps != null && mOnListenerDecodeBitmap != null) {
                mOnListenerDecodeBitmap.onListenerDecodeBitmap(bitmaps);
            }
        }
    }

    public interface OnListenerDecodeBitmap {
        void onListenerDecodeBitmap(Bitmap[] bitmaps);
    }
}
