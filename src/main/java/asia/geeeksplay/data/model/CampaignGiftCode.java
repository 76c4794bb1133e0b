/*
 * Serializable holder for a reservation flag, a reservation count and total, a gift flag, friend
 * data, a GiftCode and a contact string. The JVM derives the serial version from the class shape,
 * so adding or renaming fields changes which earlier serialized forms can be read back.
 */
package asia.geeeksplay.data.model;

import java.io.Serializable;

public class CampaignGiftCode implements Serializable {

    private boolean reserved;
    private int reservation;
    private int reserveTotal;
    private boolean gift;
    private int moreFriends;
    private String[] friendList;
    private GiftCode giftCode;
    private String contact;

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public int getReservation() {
        return reservation;
    }

    public void setReservation(int reservation) {
        this.reservation = reservation;
    }

    public int getReserveTotal() {
        return reserveTotal;
    }

    public void setReserveTotal(int reserveTotal) {
        this.reserveTotal = reserveTotal;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    /**
     * The getter and setter pass the same array reference, so edits through either one reach the
     * stored array; null is kept as given.
     */
    public String[] getFriendList() {
        return friendList;
    }

    public void setFriendList(String[] friendList) {
        this.friendList = friendList;
    }

    public int getMoreFriends() {
        return moreFriends;
    }

    public void setMoreFriends(int moreFriends) {
        this.moreFriends = moreFriends;
    }

    public GiftCode getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(GiftCode giftCode) {
        this.giftCode = giftCode;
    }
}
