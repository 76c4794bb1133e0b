/*
 * A list of topic entries plus the offset time string that comes with it; both are plain stored
 * references.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class Topic {
    private String offsetTime;
    private List<TopicList> topics;

    public String getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(String offsetTime) {
        this.offsetTime = offsetTime;
    }

    public List<TopicList> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicList> topics) {
        this.topics = topics;
    }
}
