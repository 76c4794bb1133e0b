package asia.geeeksplay.data.model;

import java.util.List;

/**
 * A topic with its counts. uid is the author's Facebook id; user_name, read by getTopicAuthor,
 * may be empty, in which case the adapter looks the name up on Facebook and stores it here.
 * content is HTML.
 */
public class TopicDetail {
    private String title;
    private String created_at;
    private String content;
    private int comments_number;
    private int views_number;
    private String user_name;
    private String uid;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public int getNumOfComments() {
        return comments_number;
    }

    /**
     * The count includes the current view; the screen shows it minus one.
     */
    public int getView() {
        return views_number;
    }

    public String getTopicAuthor() {
        return user_name;
    }

    public void setTopicAuthor(String topicAuthor) {
        this.user_name = topicAuthor;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Image URLs, or null when the topic has none.
     */
    public List<String> getImages() {
        return images;
    }
}
