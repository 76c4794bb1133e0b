package asia.geeeksplay.ui.widget;

import android.graphics.Bitmap;

/**
 * Body of a new comment, and the type its response is read into. Each image goes out through
 * BitmapSerializer as a Base64 JPEG string; images stays null for a comment without pictures.
 */
public class CreateComment {
    private String content;
    private Bitmap[] images;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }
}
