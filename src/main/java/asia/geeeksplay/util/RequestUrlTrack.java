package asia.geeeksplay.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fires an advertiser's tracking URL: a plain GET off the main thread whose answer is not used.
 * The result is the HTTP status of the last URL, or -1 when the request failed.
 */
public class RequestUrlTrack extends AsyncTask<String, Void, Integer> {

    private static final String TAG = "RequestUrlTrack";
    private static final int TIMEOUT_MILLIS = 15000;

    @Override
    protected Integer doInBackground(String... urls) {
        int status = -1;
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setInstanceFollowRedirects(true);
                status = connection.getResponseCode();
                L.d(TAG, "Tracked " + url + " -> " + status);
            } catch (IOException e) {
                L.e(TAG, "Track failed " + url + " " + e);
                status = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return status;
    }
}
