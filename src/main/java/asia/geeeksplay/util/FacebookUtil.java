package asia.geeeksplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import asia.geeeksplay.data.model.TopicCommentList;
import asia.geeeksplay.ui.adapter.TopicDetailAdapter;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * Facebook helpers: sign-in permissions, avatar and post URLs, sharing, and the Graph API look-ups
 * of post details and user names. A look-up needs a signed-in Facebook session; without one, or
 * when Facebook answers with an error, its callback is not called and the caller keeps what it
 * has.
 */
public class FacebookUtil {

    private static final String TAG = "FacebookUtil";

    /* Read permissions asked at sign-in */
    public static final List<String> PERMISSTONS = Arrays.asList("public_profile", "user_friends");

    private static final String GRAPH_URL = "https://graph.facebook.com/";
    private static final String FACEBOOK_URL = "https://www.facebook.com/";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String POST_TYPE_VIDEO = "video";

    /**
     * Receives the details of a Facebook post: its title (name, or the message when it has no
     * name), cover image URL, type ("video", "photo", "link", "status"...) and link to share.
     */
    public interface OnLoadPostInfo {
        void onLoadPostTitleComplete(String title, String imageUrl, String type, String linkForShare);
    }

    /**
     * Profile picture URL of a Facebook user (or page), "" without a uid.
     */
    public static String getFacebookAvatarWithSmallSize(String uid) {
        return TextUtils.isEmpty(uid) ? "" : GRAPH_URL + uid.trim() + "/picture?type=small";
    }

    public static String getFacebookAvatarWithLargeSize(String uid) {
        return TextUtils.isEmpty(uid) ? "" : GRAPH_URL + uid.trim() + "/picture?type=large";
    }

    /**
     * Web address of a post. An id "pageId_postId" gives facebook.com/pageId/posts/postId.
     */
    public static String getPostLink(String fbPostId) {
        if (TextUtils.isEmpty(fbPostId)) {
            return FACEBOOK_URL;
        }
        String[] parts = fbPostId.split("_");
        if (parts.length == 2) {
            return FACEBOOK_URL + parts[0] + "/posts/" + parts[1];
        }
        return FACEBOOK_URL + fbPostId;
    }

    public static boolean isPostWithVideo(String type) {
        return POST_TYPE_VIDEO.equals(type);
    }

    /**
     * Shows the post in the Facebook app when installed, otherwise in the browser.
     */
    public static void openFaceBook(Context context, String postId) {
        String link = getPostLink(postId);
        if (AppUtil.isAppInstalled(context, PACKAGE_FACEBOOK)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + link));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return;
            } catch (android.content.ActivityNotFoundException e) {
                L.e(TAG, e.toString());
            }
        }
        AppUtil.openBrowser(context, link);
    }

    /**
     * Shares the link with the message through Facebook's share dialog; without the Facebook app
     * or its web dialog, the sharer page opens in the browser.
     */
    public static void openShareViaFacebook(Activity activity, ShareDialog shareDialog, String message, String url) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentDescription(message)
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(content);
        } else {
            try {
                AppUtil.openBrowser(activity, FACEBOOK_URL + "sharer/sharer.php?u=" + URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                L.e(TAG, e.toString());
            }
        }
    }

    /**
     * Looks up a post's title, cover, type and link through the Graph API; the callback runs on
     * the main thread.
     */
    public static void getPostInfo(final String postId, final OnLoadPostInfo listener) {
        AccessToken token = currentToken();
        if (token == null || TextUtils.isEmpty(postId)) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,message,full_picture,picture,type,link,permalink_url");
        new GraphRequest(token, postId, parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject post = response.getJSONObject();
                if (response.getError() != null || post == null) {
                    L.e(TAG, "Post not loaded " + postId + " " + response.getError());
                    return;
                }
                String title = post.optString("name");
                if (TextUtils.isEmpty(title)) {
                    title = post.optString("message");
                }
                String image = post.optString("full_picture");
                if (TextUtils.isEmpty(image)) {
                    image = post.optString("picture");
                }
                String link = post.optString("permalink_url");
                if (TextUtils.isEmpty(link)) {
                    link = getPostLink(postId);
                }
                listener.onLoadPostTitleComplete(title, image, post.optString("type"), link);
            }
        }).executeAsync();
    }

    /**
     * Fills in the name of a comment's author from the Graph API and refreshes the list.
     */
    public static void getFacebookUserName(final TopicCommentList comment, final TopicDetailAdapter adapter) {
        AccessToken token = currentToken();
        if (token == null || TextUtils.isEmpty(comment.getUid())) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name");
        new GraphRequest(token, comment.getUid(), parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject user = response.getJSONObject();
                if (response.getError() != null || user == null || TextUtils.isEmpty(user.optString("name"))) {
                    L.e(TAG, "Name not loaded " + comment.getUid() + " " + response.getError());
                    return;
                }
                comment.setUserName(user.optString("name"));
                adapter.notifyDataSetChanged();
            }
        }).executeAsync();
    }

    /**
     * The signed-in session's token, or null without a usable one.
     */
    private static AccessToken currentToken() {
        if (!FacebookSdk.isInitialized()) {
            return null;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null || token.isExpired() ? null : token;
    }
}
