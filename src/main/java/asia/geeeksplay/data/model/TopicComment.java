/*
 * The comments of a topic, held as a list named comment, plus an offset time string; the list
 * reference is stored and returned as given.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class TopicComment {
    private String offsetTime;
    private List<TopicCommentList> comment;

    public String getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(String offsetTime) {
        this.offsetTime = offsetTime;
    }

    public List<TopicCommentList> getComment() {
        return comment;
    }

    public void setComment(List<TopicCommentList> comment) {
        this.comment = comment;
    }
}
