package asia.geeeksplay.data.model;

/**
 * A like that was created: its id, needed to remove it again, and the item's new like count.
 */
public class Good {
    private int id;
    private int goods_number;

    public int getId() {
        return id;
    }

    public int getGoodNumber() {
        return goods_number;
    }
}
