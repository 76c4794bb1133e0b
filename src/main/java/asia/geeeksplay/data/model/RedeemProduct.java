package asia.geeeksplay.data.model;

/**
 * A product points can be exchanged for. point is its price; stock is false when sold out.
 */
public class RedeemProduct {
    private int id;
    private String name;
    private String description;
    private String img;
    private int point;
    private boolean stock;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public int getPoint() {
        return point;
    }

    public boolean isStock() {
        return stock;
    }
}
