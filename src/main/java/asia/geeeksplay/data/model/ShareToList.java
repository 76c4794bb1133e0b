package asia.geeeksplay.data.model;

/**
 * One row of the share dialog: an icon resource and its label. Local only, never parsed.
 */
public class ShareToList {
    private int icon;
    private String text;

    public ShareToList(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
