package asia.geeeksplay.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import asia.geeeksplay.AppTest;

import static org.robolectric.Shadows.shadowOf;

public class GeeekGCMListenerServiceTest extends AppTest {

    void push(String json) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "123");
        intent.putExtra("message", json);
        Robolectric.buildService(GeeekGCMListenerService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(111);
        if (n == null) { System.out.println("PUSH " + json + " -> none"); return; }
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        System.out.println("PUSH " + json + " -> " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " -> " + target + " " + target.getExtras());
        nm.cancelAll();
    }

    @Test
    public void explore() {
        push("{\"type\":0,\"message\":\"Open play\",\"data\":\"\"}");
        push("{\"type\":1,\"message\":\"A link\",\"data\":\"http://example.com/x\"}");
        push("{\"type\":2,\"message\":\"Campaign\",\"data\":\"101\"}");
        push("{\"type\":4,\"message\":\"Article\",\"data\":\"5\"}");
        push("{\"type\":6,\"message\":\"Point\",\"data\":\"\"}");
        push("{\"type\":8,\"message\":\"Reserve\",\"data\":\"102\"}");
        push("{\"type\":10,\"message\":\"Friend joined\",\"data\":\"2\"}");
        push("{\"type\":11,\"message\":\"Friend community\",\"data\":\"103\"}");
        push("{\"type\":12,\"message\":\"Comment\",\"data\":\"{\\\"campaign_id\\\":101,\\\"topic_id\\\":202}\"}");
        push("{\"type\":13,\"message\":\"Friend request\",\"data\":\"3\"}");
        push("{\"type\":14,\"message\":\"Accepted\",\"data\":\"4\"}");
        push("{\"type\":99,\"message\":\"Other\",\"data\":\"x\"}");
    }
}
