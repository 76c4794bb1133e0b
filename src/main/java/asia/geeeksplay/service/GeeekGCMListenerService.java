/*
 * Turns each incoming GCM push into a system notification. The constructor builds one Gson for the
 * push payload. onMessageReceived parses the bundle's "message" JSON into GCMData and passes it to
 * sendNotification, which picks a target screen from the numeric type, wraps it in a PendingIntent
 * and posts the notification. Every notification uses the same id, so a newer push replaces one
 * still showing. On Jelly Bean and later an expanded layout with time, title and message is
 * attached, and a non-empty link has its image fetched with Picasso on the main thread before
 * posting.
 */
package asia.geeeksplay.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import asia.geeeksplay.R;
import asia.geeeksplay.core.model.BooleanSerializer;
import asia.geeeksplay.core.model.GCMDeserializer;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.GCMData;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.NewsListDetailsActivity;
import asia.geeeksplay.ui.activity.PointClubActivity;
import asia.geeeksplay.ui.activity.SplashActivity;
import asia.geeeksplay.ui.activity.UserProfileActivity;
import asia.geeeksplay.util.L;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Date;

public class GeeekGCMListenerService extends GcmListenerService {

    private static final String TAG = "GeeekGCMListenerService";
    private Gson mGson;

    /**
     * This fixed id is passed to every notify call and to Picasso, so at most one notification
     * from this service is visible at a time.
     */
    private static final int NOTIFICATION_ID = 111;
    /**
     * Read only by sendNotification. When it is empty, the expanded view hides its image and posts
     * at once; when it is non-empty, the image is loaded from this address first.
     */
    private String link = "";
    /**
     * Public extra key; only the article case sets it, with the string "key_id" as its value.
     */
    public static final String TAG_GCM_PUSH = "tag_gcm_push";

    /**
     * These are the values of GCMData.getType that sendNotification switches on; type 0, like any
     * unlisted number, reaches the default branch and opens SplashActivity.
     */
    public static final int TYPE_OPEN_PLAY = 0; //open Play
    public static final int TYPE_OPEN_URL = 1;  //open URL
    public static final int TYPE_OPEN_CAMPAIGN = 2; //open campaign
    public static final int TYPE_OPEN_ARTICLE = 4;  //open article
    public static final int TYPE_OPEN_POINT_CLUB = 6;   //open point club
    public static final int TYPE_OPEN_RESERVE = 8;  //open reserve campaign
    public static final int TYPE_FRIEND_JOINED_GP = 10; //friend joined GP
    public static final int TYPE_FRIEND_JOINED_COMMUNITY = 11;  //friend joined Community
    public static final int TYPE_COMMENT_ON_OWNED_TOPIC = 12; //comment on self_created topic
    public static final int TYPE_RECEIVED_FRIEND_REQUEST = 13; //receive friend request
    public static final int TYPE_FRIEND_REQUEST_IS_ACCEPTED = 14; //friend request is accepted

    /**
     * Gates the whole build-and-notify block in sendNotification; when it is false, a parsed push
     * still creates its PendingIntent but shows nothing.
     */
    private boolean isShowPushNotification = true;

    public GeeekGCMListenerService() {
        // The naming policy maps snake_case keys onto camelCase fields, and only @Expose fields
        // are considered. GCMData itself and both boxed and primitive booleans go through the
        // registered adapters.
        BooleanSerializer serializer = new BooleanSerializer();
        GCMDeserializer serializerGcm = new GCMDeserializer();
        mGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(GCMData.class, serializerGcm)
                .registerTypeAdapter(Boolean.class, serializer)
                .registerTypeAdapter(boolean.class, serializer)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The payload JSON sits under the "message" key. A missing key gives null, Gson returns
        // null for a null string, and the resulting failure inside sendNotification is caught
        // below like a parse error.
        String message = data.getString("message");
        L.d(TAG, "From: " + from);
        L.d(TAG, "Data: " + data.toString());

        // Any exception from parsing or from building the notification is logged, and the push is
        // dropped without a notification.
        try {
            GCMData gcmData = mGson.fromJson(message, GCMData.class);
            sendNotification(gcmData);
        } catch (Exception ex) {
            L.e(TAG, " Data not parse " + ex.toString());
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     */
    private void sendNotification(GCMData gcmData) {
        // The app name serves as ticker, title and expanded-view title for every type; only the
        // message text comes from the push.
        String title = getString(R.string.app_name);
        PendingIntent pendingIntent;
        Intent intent;
        // Each branch fills pendingIntent. All use request code 0 with FLAG_UPDATE_CURRENT, so a
        // later push targeting the same component replaces the extras of an earlier pending intent
        // for it.
        switch (gcmData.getType()) {
            case TYPE_OPEN_URL: {
                // The data string is used as the URI itself, so the ACTION_VIEW target is whatever
                // app handles that URI's scheme.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gcmData.getData()));
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            }
            case TYPE_OPEN_CAMPAIGN: {
                // Campaign, reserve and friend-joined-community pushes all go through
                // openCampaignDetailScreen with TYPE_FRIEND_JOINED_COMMUNITY (11) as the
                // notification_type extra; only the campaign id from the payload differs.
                pendingIntent = openCampaignDetailScreen(gcmData.getDataAsInteger(), TYPE_FRIEND_JOINED_COMMUNITY);
                break;
            }
            case TYPE_OPEN_ARTICLE: {
                intent = new Intent(this, NewsListDetailsActivity.class);
                // The numeric payload becomes the article id under "key_id".
                intent.putExtra("key_id", gcmData.getDataAsInteger());
                intent.putExtra(TAG_GCM_PUSH, "key_id");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            }
            case TYPE_OPEN_POINT_CLUB: {
                intent = new Intent(this, PointClubActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            }
            case TYPE_OPEN_RESERVE: {
                pendingIntent = openCampaignDetailScreen(gcmData.getDataAsInteger(), TYPE_FRIEND_JOINED_COMMUNITY);
                break;
            }
            // This block is empty and has no break, so control falls into the next case: a
            // friend-joined push opens the same profile screen as an accepted friend request.
            case TYPE_FRIEND_JOINED_GP: {
            }
            case TYPE_FRIEND_REQUEST_IS_ACCEPTED: {
                // Only the friend id is set on a new Friend, so the profile screen receives an
                // otherwise default object under EXTRA_FRIEND, along with EXTRA_IS_MY_ACCOUNT set
                // to false.
                Friend friend = new Friend();
                friend.setFriendId(gcmData.getDataAsInteger());
                intent = new Intent(this, UserProfileActivity.class);
                Bundle b = new Bundle();
                b.putBoolean("EXTRA_IS_MY_ACCOUNT", false);
                b.putSerializable("EXTRA_FRIEND", friend);
                intent.putExtras(b);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            }
            case TYPE_FRIEND_JOINED_COMMUNITY: {
                pendingIntent = openCampaignDetailScreen(gcmData.getDataAsInteger(), TYPE_FRIEND_JOINED_COMMUNITY);
                break;
            }
            case TYPE_COMMENT_ON_OWNED_TOPIC: {
                intent = new Intent(this, CampaignInfoActivity.class);
                // Here the payload is read as a topic rather than an integer, which supplies both
                // the campaign id and the topic id for CampaignInfoActivity.
                intent.putExtra("key_id_campaign", gcmData.getDataAsTopic().getCampaignId());
                intent.putExtra("key_topic_id", gcmData.getDataAsTopic().getTopicId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            }
            case TYPE_RECEIVED_FRIEND_REQUEST: {
                intent = new Intent(this, MainActivity.class);
                // Opens MainActivity on the friend tab rather than on a specific request.
                intent.putExtra("key_tab_id", TopTab.PAGE_FRIEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            }
            default: {
                intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        final NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        if (isShowPushNotification) {
            builder.setContentIntent(pendingIntent);
            builder.setTicker(title);
            builder.setSmallIcon(R.drawable.ic_notification_small);
            // The launcher mipmap is cast to BitmapDrawable because setLargeIcon takes a Bitmap.
            BitmapDrawable wallpaperDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher);
            builder.setLargeIcon(wallpaperDrawable.getBitmap());
            builder.setContentTitle(title);
            builder.setContentText(gcmData.getMessage());
            // Auto-cancel removes the notification when the user taps it.
            builder.setAutoCancel(true);

            // Later steps set bigContentView and priority on this built Notification directly, not
            // through the builder.
            final Notification notification = builder.build();
            // Formatted in the device's default locale at the moment the push is handled, for the
            // expanded view's time field.
            final String currentTime = DateFormat.getTimeInstance().format(new Date());

            // bigContentView and the priority field exist only from API 16, so older devices get
            // just the standard notification, posted in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final RemoteViews expandedView = new RemoteViews(this.getPackageName(),
                        R.layout.notification_expanded);

                expandedView.setTextViewText(R.id.time, currentTime);
                expandedView.setTextViewText(R.id.title, title);
                expandedView.setTextViewText(R.id.message, gcmData.getMessage());
                // With no image address, the image view is set to GONE so it takes no space, and
                // the notification is posted immediately.
                if (TextUtils.isEmpty(link)) {
                    expandedView.setViewVisibility(R.id.imageView, View.GONE);
                    notification.bigContentView = expandedView;
                    notification.priority = Notification.PRIORITY_MAX;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                } else {
                    // Picasso's into must run on the main thread, while GcmListenerService
                    // delivers messages on a background thread, so the load is posted to the main
                    // looper. Picasso then calls notify itself with NOTIFICATION_ID once the image
                    // is in the RemoteViews.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                            notification.bigContentView = expandedView;
                            notification.priority = Notification.PRIORITY_MAX;
                            Picasso picasso = Picasso.with(getApplicationContext());
                            // If the download fails, the error resource is a transparent color, so
                            // the notification still appears with a blank image area.
                            picasso.load(Uri.parse(link)).
                                    error(android.R.color.transparent).
                                    into(expandedView, R.id.imageView, NOTIFICATION_ID, notification);
                            L.i(TAG, "Link-> " + link);
                        }
                    });
                }
            } else {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Shared by the three campaign-type cases. It builds a single-top CampaignInfoActivity intent
     * that carries the campaign id and the given notification_type.
     */
    private PendingIntent openCampaignDetailScreen(int campaignId, int notification_type) {
        Intent intent = new Intent(this, CampaignInfoActivity.class);
        intent.putExtra("key_id_campaign", campaignId);
        intent.putExtra("notification_type", notification_type);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
