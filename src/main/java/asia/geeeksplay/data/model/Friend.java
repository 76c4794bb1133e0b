/*
 * Holds one friend entry: identifiers, a display name, a Facebook flag, a friendship id and a set
 * of status flags that callers set and read. The friendship id starts at FRIENDSHIP_NOT_EXIST and
 * is also the test for whether a request exists. The avatar URL is not stored; it is computed from
 * the uid whenever it is asked for. Serializable, so an instance can be written whole with Java
 * serialization.
 */
package asia.geeeksplay.data.model;

import asia.geeeksplay.util.FacebookUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Friend implements Serializable {
    /**
     * Possible values for friendStatus. Nothing in this class compares friendStatus against them
     * or keeps it in step with the boolean flags below.
     */
    public static final String FRIEND_NOT_REQUEST = "";
    public static final String FRIEND_SENT_REQUEST = "sent";
    public static final String FRIEND_REQUESTED = "requested";
    public static final String FRIEND_ACCEPTED = "accepted";
    public static final int FRIENDSHIP_NOT_EXIST = -1;
    private int id;
    private String friend_uid;
    private String friend_name;
    private int friend_id;
    /**
     * Gson reads this from the friendship_id key. Friend has an implicit no-argument constructor,
     * so an object whose JSON lacks the key keeps FRIENDSHIP_NOT_EXIST.
     */
    @SerializedName("friendship_id")
    private int mFriendshipId = FRIENDSHIP_NOT_EXIST;
    private boolean fbFriend;
    private String friendStatus;
    /**
     * Independent flags, with no link to each other or to friendStatus; callers must keep them
     * consistent themselves.
     */
    private boolean isFriendAccepted;
    private boolean isFriendSentRequest;
    private boolean isFriendRequested;
    private boolean isFriendNotRequest;
    private boolean isWaitingResponse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFriendUid() {
        return friend_uid;
    }

    public void setFriendUid(String friend_uid) {
        this.friend_uid = friend_uid;
    }

    public String getFriendName() {
        return friend_name;
    }

    public void setFriendName(String friend_name) {
        this.friend_name = friend_name;
    }

    public int getFriendId() {
        return friend_id;
    }

    public void setFriendId(int friend_id) {
        this.friend_id = friend_id;
    }

    /**
     * Builds the URL from friend_uid on every call, so it follows later setFriendUid changes;
     * nothing is cached.
     */
    public String getAvatarImage() {
        return FacebookUtil.getFacebookAvatarWithLargeSize(friend_uid);
    }

    public int getFriendshipId() {
        return mFriendshipId;
    }

    public void setFriendshipId(int mFriendshipId) {
        this.mFriendshipId = mFriendshipId;
    }

    /**
     * Puts back the sentinel, which makes isSentRequestFriend return false.
     */
    public void removeFriendshipId() {
        this.mFriendshipId = FRIENDSHIP_NOT_EXIST;
    }

    /**
     * True for any id other than -1, including 0, so a friendship id of 0 still counts as an
     * existing request.
     */
    public boolean isSentRequestFriend() {
        return mFriendshipId != FRIENDSHIP_NOT_EXIST;
    }

    public boolean isFbFriend() {
        return fbFriend;
    }

    public void setFbFriend(boolean fbFriend) {
        this.fbFriend = fbFriend;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public boolean isFriendAccepted() {
        return isFriendAccepted;
    }

    public void setIsFriendAccepted(boolean isFriendAccepted) {
        this.isFriendAccepted = isFriendAccepted;
    }

    public boolean isFriendSentRequest() {
        return isFriendSentRequest;
    }

    public void setIsFriendSentRequest(boolean isFriendSentRequest) {
        this.isFriendSentRequest = isFriendSentRequest;
    }

    public boolean isFriendRequested() {
        return isFriendRequested;
    }

    public void setIsFriendRequested(boolean isFriendRequested) {
        this.isFriendRequested = isFriendRequested;
    }

    public boolean isFriendNotRequest() {
        return isFriendNotRequest;
    }

    public void setIsFriendNotRequest(boolean isFriendNoRequest) {
        this.isFriendNotRequest = isFriendNoRequest;
    }

    public boolean isWaitingResponse() {
        return isWaitingResponse;
    }

    public void setIsWaitingResponse(boolean isWaitingResponse) {
        this.isWaitingResponse = isWaitingResponse;
    }
}
