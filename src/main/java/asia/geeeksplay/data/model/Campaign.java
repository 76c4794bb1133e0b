/*
 * Holds one campaign's listing fields and derives dates from the finished_at string.
 * getFinishedAtAsDate is the only parser. getRemainingDays, getRemainingHours and
 * getExpirationDate all go through it and fall back to -1 or null when the string is empty or
 * unparseable. Each call parses again, so results follow the current clock and any later change to
 * finished_at.
 */
package asia.geeeksplay.data.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Campaign {

    public static final int TYPE_PRE_LAUNCH = 0;
    public static final int TYPE_LAUNCHED = 1;
    public static final int TYPE_LOTTERY = 2;
    public static final String KEY_ID_CAMPAIGN = "key_id_campaign";
    private int id;
    private String title;
    private String appName;
    private String icon;
    private boolean gift;
    private int reservations;
    private int reserveTotal;
    private String[] friendList;
    /**
     * Text in yyyy/MM/dd HH:mm:ss form, read in the device's default time zone; both
     * setFinished_at and setFinishedAt write it.
     */
    private String finished_at;
    private int moreFriends;
    private boolean lottery;
    private boolean reserved;
    private boolean is_pre_launch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public int getReservations() {
        return reservations;
    }

    public void setReservations(int reservations) {
        this.reservations = reservations;
    }

    public int getReserveTotal() {
        return reserveTotal;
    }

    public void setReserveTotal(int reserveTotal) {
        this.reserveTotal = reserveTotal;
    }

    public String[] getFriendList() {
        return friendList;
    }

    public void setFriendList(String[] friendList) {
        this.friendList = friendList;
    }

    public String getFinished_at() {
        return finished_at;
    }

    public void setFinished_at(String finished_at) {
        this.finished_at = finished_at;
    }

    public int getMoreFriends() {
        return moreFriends;
    }

    public void setMoreFriends(int moreFriends) {
        this.moreFriends = moreFriends;
    }

    public boolean isLottery() {
        return lottery;
    }

    public void setLottery(boolean lottery) {
        this.lottery = lottery;
    }

    /**
     * Returns null for a null or empty string, and also for text the pattern rejects, after
     * printing the stack trace. A new SimpleDateFormat is built on each call, so no formatter is
     * shared between calls. Parsing reads from the start of the string and ignores trailing text.
     */
    public Date getFinishedAtAsDate(){
        if(!TextUtils.isEmpty(finished_at)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                return sdf.parse(finished_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public void setFinishedAt(String finished_at){
        this.finished_at = finished_at;
    }

    /**
     * Whole days left, truncated. With 36 hours ahead, 129,600,000 ms divided by 86,400,000 gives
     * 1; anything under 24 hours gives 0. A finish time at or before now, or no parsable date,
     * gives -1.
     */
    public int getRemainingDays(){

        if(getFinishedAtAsDate() != null) {
            Date lastDate = getFinishedAtAsDate();
            Date currentDate = new Date();
            if ((lastDate.getTime() - currentDate.getTime()) > 0) {
                return (int) ((getFinishedAtAsDate().getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24));
            }
        }
        return -1;
    }

    /**
     * The same instant reformatted as MM/dd/yyyy, or null when getFinishedAtAsDate finds no date.
     */
    public String getExpirationDate(){
        String expirationDate = null;
        Date lastDate = getFinishedAtAsDate();
        if (lastDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            expirationDate = sdf.format(lastDate);
        }
        return expirationDate;
    }

    /**
     * Whole hours left, truncated: 90 minutes ahead gives 5,400,000 / 3,600,000 = 1. Past or
     * missing dates give -1, as in getRemainingDays.
     */
    public int getRemainingHours(){

        if(getFinishedAtAsDate() != null) {
            Date lastDate = getFinishedAtAsDate();
            Date currentDate = new Date();
            if ((lastDate.getTime() - currentDate.getTime()) > 0) {
                return (int) ((getFinishedAtAsDate().getTime() - currentDate.getTime()) / (1000 * 60 * 60));
            }
        }
        return -1;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public boolean isPreLaunch() {
        return is_pre_launch;
    }

    public void setIsPreLaunch(boolean is_pre_launch) {
        this.is_pre_launch = is_pre_launch;
    }
}
