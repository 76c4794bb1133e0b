package asia.geeeksplay.data.model;

import android.graphics.Bitmap;

/**
 * Request body of a new topic. Each image goes out through BitmapSerializer as a Base64 JPEG
 * string. images stays null for a topic without pictures.
 */
public class CreateTopic {
    private String title;
    private String content;
    private Bitmap[] images;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }
}
