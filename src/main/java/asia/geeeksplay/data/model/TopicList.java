package asia.geeeksplay.data.model;

import java.io.Serializable;

/**
 * One row of a topic list, with its last comment. The counts are text: Gson reads JSON numbers
 * into them, and the list adapter parses them back. Serializable, since a new topic is passed back
 * in an Intent.
 */
public class TopicList implements Serializable {
    private int id;
    private String title;
    private String created_at;
    private String views_number;
    private String comments_number;
    private String comment;
    private String comment_at;
    private String image_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getViewsNumber() {
        return views_number;
    }

    public void setViewsNumber(String views_number) {
        this.views_number = views_number;
    }

    public String getCommentsNumber() {
        return comments_number;
    }

    public void setCommentsNumber(String comments_number) {
        this.comments_number = comments_number;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Never null: "" when the topic has no comment yet, since callers trim it.
     */
    public String getCommentAt() {
        return comment_at == null ? "" : comment_at;
    }

    public void setCommentAt(String comment_at) {
        this.comment_at = comment_at;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }
}
