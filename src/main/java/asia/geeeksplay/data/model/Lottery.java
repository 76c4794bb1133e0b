package asia.geeeksplay.data.model;

/**
 * Result of a lottery draw: the points won.
 */
public class Lottery {
    private int point;

    public int getPoint() {
        return point;
    }
}
