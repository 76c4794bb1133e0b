package asia.geeeksplay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire's default run doesn't pick it up): starts the backend
 * replacement and the app at its launcher activity, as Android starts it, follows the screens it
 * opens, then prints the activity in front and its texts. With -Dfb.user=ID the user is already
 * signed in to Facebook. Under NATIVE graphics it also writes target/screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("fb.user", "");
        if (!user.isEmpty()) signInFacebook(user);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = launch((Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        for (Activity next; (next = followStarted(front)) != null; ) front = next;
        // The device's clock runs for a moment, so delayed deliveries (Picasso's images) arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        View root = front.getWindow().getDecorView();
        System.out.println("== Activity in front: " + front.getClass().getName());
        for (String text : texts(root)) System.out.println("  " + text);
        for (String text : dialogTexts()) System.out.println("  [dialog] " + text);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screen drawn to " + png.getAbsolutePath());
        }
    }
}
