package asia.geeeksplay.data.model;

/**
 * Notice shown once in a dialog. type 0 offers OK only; type 1 also opens the Play Store.
 */
public class Notice {
    private int id;
    private int type;
    private String title;
    private String message;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
