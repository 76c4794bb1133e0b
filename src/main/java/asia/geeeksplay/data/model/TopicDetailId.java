package asia.geeeksplay.data.model;

/**
 * The id of a topic that was just created.
 */
public class TopicDetailId {
    private int id;

    public int getId() {
        return id;
    }
}
