package asia.geeeksplay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric runs: the backend replacement runs in-process with fresh state,
 * and the host plays the device's part (Play services present, phone build fields) and the
 * sign-in service's part (a Facebook session).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowPlayServices.class)
public abstract class AppTest {
    public static final int PORT = 18080;
    /** Facebook user ids of the backend's seed users. */
    public static final String USER_A = "100000000000001", USER_B = "100000000000002";

    /** The device has Play services. */
    @Implements(GooglePlayServicesUtil.class)
    public static class ShadowPlayServices {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    protected BackendServer server;

    @Before
    public void setUpHost() throws Exception {
        server = BackendServer.start(PORT);
        // No Facebook session unless the test signs in (the SDK keeps it in a static).
        AccessToken.setCurrentAccessToken(null);
        MediaProvider.PHOTOS.clear();
        // A fresh process: an error dialog left open by an earlier test no longer silences its code.
        java.lang.reflect.Field errorDialogs = asia.geeeksplay.util.DialogUtil.class.getDeclaredField("cacheDialog");
        errorDialogs.setAccessible(true);
        ((java.util.Map<?, ?>) errorDialogs.get(null)).clear();
        ShadowBuild.setFingerprint("google/oriole/oriole:13/TQ3A/9704000:user/release-keys");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setHardware("oriole");
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @After
    public void tearDownHost() {
        // Ends the activities as leaving them would, so singleton fragments are free for the next test;
        // finishing first keeps answers still under way from showing dialogs in the next test.
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            LAUNCHED.get(i).get().finish();
            LAUNCHED.get(i).close();
        }
        LAUNCHED.clear();
        server.stop();
    }

    /** Starts the backend again, with fresh state, from its seed as edited. */
    protected void reseed(Consumer<JsonObject> edit) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("backend.seed", file.getPath());
        try {
            server = BackendServer.start(PORT);
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    /** The sign-in service's part: a Facebook session for the given user id. */
    protected static void signInFacebook(String facebookUserId) {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-" + facebookUserId,
                "1234567890", facebookUserId, Arrays.asList("public_profile"), null,
                AccessTokenSource.TEST_USER, new Date(System.currentTimeMillis() + 3600000L),
                new Date()));
    }

    /**
     * The sign-in service's part of the Facebook login that the app started for a result: the user
     * signs in as the given id and Facebook's login screen hands the session back to the app.
     */
    protected static void finishFacebookLogin(Activity activity, String facebookUserId) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        signInFacebook(facebookUserId);
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        result.setAccessible(true);
        Parcelable login = (Parcelable) result.invoke(null, request.getParcelableExtra("request"),
                AccessToken.getCurrentAccessToken());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", login));
        settle();
    }

    /** A returning user, signed in to Facebook, opens the main screen, which signs in to the backend. */
    public static MainActivity openMain(String facebookUserId) {
        AppSettings.setFirstRun(false);
        signInFacebook(facebookUserId);
        return launch(MainActivity.class);
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets pending requests settle: runs the main looper for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The activities that launch opened, in order. */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        T activity = controller.get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the activity that the given one started last, as Android would, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity followStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that the view tree shows. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The texts of the dialog in front, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return new ArrayList<>();
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Asks the backend directly, as another client would: sends the JSON body (or none) with the
     * access token (or none), and returns the whole answer.
     */
    public static JsonObject backend(String method, String path, String token, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) http.setRequestProperty("Authorization", "Token " + token);
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Clicks a button (DialogInterface.BUTTON_*) of the dialog in front. */
    public static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    /** Hands the result of a finished activity to the one that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /**
     * The device's photos: count PNG files in the app's pictures folder, listed by the media
     * provider (newest first) and readable by the user's grant. Returns their paths, newest first.
     */
    public static List<String> addPhotos(int count) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE");
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "IMG_" + (MediaProvider.PHOTOS.size() + 1) + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            MediaProvider.PHOTOS.add(0, file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return new ArrayList<>(MediaProvider.PHOTOS.subList(0, count));
    }

    /** The device's media provider, for the images that addPhotos put on the device. */
    public static class MediaProvider extends ContentProvider {
        static final List<String> PHOTOS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            for (int i = 0; i < PHOTOS.size(); i++) {
                cursor.addRow(new Object[]{PHOTOS.size() - i, PHOTOS.get(i), PHOTOS.size() - i});
            }
            return cursor;
        }

        // Nothing else is asked of it.
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
