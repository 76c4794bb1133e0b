/*
 * One notification record. Its type field selects among the TYPE_ constants, and its other fields
 * are filled as that type requires. Most members are plain accessors. getCreatedAt is the one with
 * logic: it turns the stored created_at timestamp into either a relative phrase built from string
 * resources or an absolute month, day and time label. It needs an Android Context only to look up
 * those strings.
 */
package asia.geeeksplay.data.model;

import android.content.Context;

import asia.geeeksplay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Notification {

    /**
     * Values for type; nothing here checks that type holds one of them.
     */
    public static final int TYPE_CAMPAIGN = 0;
    public static final int TYPE_FRIEND_REQUEST = 1;
    public static final int TYPE_FRIEND_START_GEEEKS = 2;
    public static final int TYPE_FRIEND_JOINT_COMMUNITY = 3;
    public static final int TYPE_NEW_COMMENT = 4;
    public static final int TYPE_GOT_POINT = 5;
    public static final int TYPE_FRIEND_ACCEPTED = 6;

    private int id;
    private int type;
    private String content;
    private String info;
    private String created_at;
    private boolean is_read;
    private String app_name;
    private String app_icon;
    private int friend_id;
    private String friend_uid;
    private String friend_name;
    private int campaign_id;
    private int topic_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt(Context context) {
        // The input must match this pattern, including a numeric zone offset after the seconds.
        // Any other text ends in ParseException and the few-seconds fallback.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        final SimpleDateFormat simpleDateFormatReturn = new SimpleDateFormat("MMMM dd 'at' hh:mm a");
        try {
            Date date = simpleDateFormat.parse(created_at);
            // From here on, both formatters use the device zone. The second parse reads back the
            // text just written, and the absolute label shows device-local time.
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            simpleDateFormatReturn.setTimeZone(TimeZone.getDefault());
            date = simpleDateFormat.parse(simpleDateFormat.format(date));
            final Calendar calendar = Calendar.getInstance();
            // Whole seconds elapsed since creation. A timestamp at or after now gives 0 or less,
            // which skips the branch and returns the few-seconds phrase.
            long second = (calendar.getTimeInMillis() - date.getTime()) / 1000;
            if (second > 0) {
                // Splits the elapsed seconds into days, hours and minutes. For example, 5400 gives
                // 0 days, 1 hour and 30 minutes, while 90000 gives 1 day.
                int day = (int) (second / 86400);
                int hour = (int) (second - day * 24 * 60 * 60) / 3600;
                int minute = (int) (second - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
                int s = (int) (second - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                // Anything a day or older switches to the absolute date label; younger items get a
                // relative phrase.
                if (day > 0) {
                    return simpleDateFormatReturn.format(date);
                } else {
                    final StringBuilder stringBuilder = new StringBuilder();
                    // Only the largest nonzero unit is shown. 5400 seconds reads as 1 followed by
                    // the hours and ago strings, and the 30 minutes are dropped; under a minute
                    // gives the few-seconds phrase.
                    if (hour > 0) {
                        stringBuilder.append(hour)
                                .append(" ")
                                .append(context.getString(R.string.hours))
                                .append(" ")
                                .append(context.getString(R.string.ago));
                    } else if (minute > 0) {
                        stringBuilder.append(minute)
                                .append(" ")
                                .append(context.getString(R.string.minutes))
                                .append(" ")
                                .append(context.getString(R.string.ago));
                    } else
                        stringBuilder.append(context.getString(R.string.few_seconds_ago));
                    return stringBuilder.toString();
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached on a parse failure and when the elapsed time is not positive.
        return context.getString(R.string.few_seconds_ago);
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public boolean isRead() {
        return is_read;
    }

    public void setIsRead(boolean is_read) {
        this.is_read = is_read;
    }

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public String getAppIcon() {
        return app_icon;
    }

    public void setAppIcon(String app_icon) {
        this.app_icon = app_icon;
    }

    public int getFriendId() {
        return friend_id;
    }

    public void setFriendId(int friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriendUid() {
        return friend_uid;
    }

    public void setFriendUid(String friend_uid) {
        this.friend_uid = friend_uid;
    }

    public int getCampaignId() {
        return campaign_id;
    }

    public void setCampaignId(int campaign_id) {
        this.campaign_id = campaign_id;
    }

    public int getTopicId() {
        return topic_id;
    }

    public void setTopicId(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFriendName() {
        return friend_name;
    }

    public void setFriendName(String friend_name) {
        this.friend_name = friend_name;
    }
}
