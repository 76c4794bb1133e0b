/*
 * Wraps one UnreadNews under the field unread_news; returns null until set.
 */
package asia.geeeksplay.data.model;

public class UnreadNewsData {
    private UnreadNews unread_news;

    public UnreadNews getUnreadNews() {
        return unread_news;
    }

    public void setUnreadNews(UnreadNews unreadNews) {
        this.unread_news = unreadNews;
    }
}
