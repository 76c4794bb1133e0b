/*
 * Three unread counters, for gift, notification and community. Each is a plain int that defaults
 * to 0 and is stored without range checks.
 */
package asia.geeeksplay.data.model;

public class UnreadNews {
    private int gift;
    private int notification;
    private int community;

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getCommunity() {
        return community;
    }

    public void setCommunity(int community) {
        this.community = community;
    }
}
