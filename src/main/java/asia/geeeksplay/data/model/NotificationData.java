/*
 * A batch of notifications together with the offset time string that comes with it. The list
 * reference is stored and returned unchanged, so callers share it.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class NotificationData {
    private String offset_time;
    private List<Notification> notifications;

    public String getOffsetTime() {
        return offset_time;
    }

    public void setOffsetTime(String offset_time) {
        this.offset_time = offset_time;
    }

    public List<Notification> getListNotifications() {
        return notifications;
    }

    public void setListNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
