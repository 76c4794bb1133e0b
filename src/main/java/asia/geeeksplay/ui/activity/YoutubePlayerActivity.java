package asia.geeeksplay.ui.activity;

import android.text.TextUtils;

import asia.geeeksplay.R;

/**
 * Plays a YouTube video through its embed page, in ArticleActivity's browser screen. The video id
 * comes in the "id" extra.
 */
public class YoutubePlayerActivity extends ArticleActivity {

    public static final String KEY_ID = "id";

    @Override
    protected String getPageUrl() {
        String videoId = getIntent().getStringExtra(KEY_ID);
        return TextUtils.isEmpty(videoId) ? null : String.format(getString(R.string.youtube_embed_url), videoId);
    }
}
