package asia.geeeksplay.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of a topic. uid is the author's Facebook id; user_name may be empty, in which case
 * the adapter looks the name up on Facebook and stores it here. Serializable, since a new comment
 * is passed back in an Intent.
 */
public class TopicCommentList implements Serializable {
    private String content;
    private String created_at;
    private String user_name;
    private String uid;
    private List<String> image;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Image URLs, or null when the comment has none.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
