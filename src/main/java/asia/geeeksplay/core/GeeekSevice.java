/*
 * Declares the app's REST API as a Retrofit interface: Retrofit builds an implementation from
 * these annotations, and each method returns a Call that sends its request when executed or
 * enqueued. Every Call's result is wrapped in GeeekResponse, typed with the model the endpoint
 * returns, or raw where no payload type is named. Paths are relative and resolve against the base
 * URL the Retrofit instance is built with. @Path values go into the URL, @Query values become
 * query parameters, and @Body objects are serialized by the configured converter. The interface
 * also holds numeric status constants, but nothing in this interface reads them.
 */
package asia.geeeksplay.core;

import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.AppDriver;
import asia.geeeksplay.data.model.Banner;
import asia.geeeksplay.data.model.CampaignInfo;
import asia.geeeksplay.data.model.CampaignInfoHeader;
import asia.geeeksplay.data.model.CampaignsList;
import asia.geeeksplay.data.model.Community;
import asia.geeeksplay.data.model.CommunityTimeLineData;
import asia.geeeksplay.data.model.CommunityUser;
import asia.geeeksplay.data.model.CreateTopic;
import asia.geeeksplay.data.model.CurrentPoint;
import asia.geeeksplay.data.model.FeedsData;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.FriendShip;
import asia.geeeksplay.data.model.Good;
import asia.geeeksplay.data.model.HistoryData;
import asia.geeeksplay.data.model.JoinForum;
import asia.geeeksplay.data.model.Locale;
import asia.geeeksplay.data.model.LoginData;
import asia.geeeksplay.data.model.Lottery;
import asia.geeeksplay.data.model.NewsData;
import asia.geeeksplay.data.model.NewsUrl;
import asia.geeeksplay.data.model.Notice;
import asia.geeeksplay.data.model.NotificationData;
import asia.geeeksplay.data.model.PointRedemptions;
import asia.geeeksplay.data.model.RankingAppData;
import asia.geeeksplay.data.model.RedeemProduct;
import asia.geeeksplay.data.model.Reservation;
import asia.geeeksplay.data.model.Topic;
import asia.geeeksplay.data.model.TopicComment;
import asia.geeeksplay.data.model.TopicDetail;
import asia.geeeksplay.data.model.TopicDetailId;
import asia.geeeksplay.data.model.TutorialCommunity;
import asia.geeeksplay.data.model.UnreadNewsData;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.data.model.UserDetail;
import asia.geeeksplay.data.model.VideoLimited;
import asia.geeeksplay.ui.widget.CreateComment;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Has no state: every request's input is in its arguments, and every result comes back through the
 * returned Call.
 */
public interface GeeekSevice {
    /**
     * The codes 600 to 696 sit outside the standard HTTP status ranges, which end at 5xx, so they
     * are app-level codes and not transport statuses. They are not in numeric order and leave gaps
     * (610, 612, 614 to 618 and others), so a new code should be checked against every existing
     * value for collisions.
     */
    public static final int STATUS_ERROR = 600;
    public static final int STATUS_BAD_REQUEST = 601;
    public static final int STATUS_INVALID_SNS_ACCESS = 602;
    public static final int STATUS_UNSUPPORTED_REGION = 603;
    public static final int STATUS_USER_UPDATE_FAILED = 604;
    public static final int STATUS_CAMPAIGN_RESERVE_FAILED = 605;
    public static final int STATUS_CAMPAIGN_ISSUE_FAILED = 606;
    public static final int STATUS_INSTALLED_PACKAGE_NOT_FOUND = 607;
    public static final int STATUS_NOTICE_READ_FAILED = 608;
    public static final int STATUS_BANNED_USER = 609;
    public static final int STATUS_CAMPAIGN_INVALID = 611;
    public static final int STATUS_DEVICE_SIGN_UP_ONCE = 613;
    public static final int STATUS_NOT_FOUND = 619;
    public static final int STATUS_SYSTEM_UNDER_MAINTENANCE = 666;
    public static final int STATUS_FRIENDSHIP_UPDATE_FAILED = 643;
    public static final int STATUS_NOT_FRIEND = 647;
    public static final int STATUS_LOAD_USER_FAILED = 648;
    public static final int STATUS_SYSTEM_MANDATORY_UPDATE = 696;
    /**
     * Zero is set apart from the 6xx block, so it cannot collide with any of the codes above.
     */
    public static final int ERROR_UNKNOW = 0;

    /**
     * LoginData is serialized as the whole request body, and the created or matched User comes
     * back inside GeeekResponse.
     */
    @POST("api/v2/users")
    Call<GeeekResponse<User>> checkLogin(@Body LoginData json);

    /**
     * Reads the campaigns/{id} resource, while getDataCampaignInfo below uses apps/{id}. The same
     * id string can therefore name two different resources, depending on which method is called.
     */
    @GET("api/v2/campaigns/{id}")
    Call<GeeekResponse<CampaignInfoHeader>> getDataCampaignInfoBanner(@Path("id") String id);

    @GET("api/v2/apps/{id}")
    Call<GeeekResponse<CampaignInfo>> getDataCampaignInfo(@Path("id") String id);

    @GET("api/v2/apps/{id}/news/")
    Call<GeeekResponse<CommunityTimeLineData>> getDataCommunitiesDataTimeLine(@Path("id")String id,
                                                                              @Query("limit") String limit,
                                                                              @Query("offset_time") String offset_time_next);

    /**
     * Same endpoint as getAllCampaigns. This variant always sends type and limit, because int
     * arguments cannot be null. Only offsettime can be left out, by passing null.
     */
    @GET("api/v2/campaigns")
    Call<GeeekResponse<CampaignsList>> getDataCampaign(@Query("type") int type,
                                                       @Query("limit") int limit,
                                                       @Query("offset_time") String offsettime);

    @GET("api/v2/banners/")
    Call<GeeekResponse<List<Banner>>> getDataBanner();

    /**
     * All four int parameters are always sent. search is the only one that can be dropped, by
     * passing null.
     */
    @GET("api/v2/communities/")
    Call<GeeekResponse<List<Community>>> getDataCommunity(@Query("type") String type,
                                                          @Query("limit") int limit,
                                                          @Query("offset") int offset,
                                                          @Query("order") int order,
                                                          @Query("search") String search);

    /**
     * Sends both page and offset on every call, so the server receives both paging styles at once.
     */
    @GET("api/v2/news/")
    Call<GeeekResponse<NewsData>> getDataNewsList(@Query("sort") String sort,
                                                  @Query("limit") int limit,
                                                  @Query("page") int page,
                                                  @Query("offset") int offset);

    @GET("api/v2/campaigns")
    Call<GeeekResponse<CampaignsList>> getAllCampaigns(@Query("limit") int limit,
                                                       @Query("offset_time") String date,
                                                       @Query("order") int order);

    /**
     * ranking_seen is an int, so the caller must encode whatever state it tracks as a number.
     */
    @GET("api/v2/dashboards/campaign_infos/")
    Call<GeeekResponse<RankingAppData>> getRankingCardAndNewCampaignCard(@Query("ranking_seen") int rankingSeen);

    /**
     * Shares the users/{id} PUT with updateLanguage and updatePush. Each sends a map serialized as
     * a JSON object, and this one takes the id as an int while the other two take a String.
     */
    @PUT("api/v2/users/{user_id}")
    Call<GeeekResponse> sendRegistrationToServer(@Path("user_id") int userId,
                                                 @Body Map<String, String> registrationId);

    @GET("api/v2/apps/{id}/communities/joined_users")
    Call<GeeekResponse<CommunityUser>> getCommunityUsers(@Path("id") int appId,
                                                         @Query("limit") int limit,
                                                         @Query("offset") int offset);

    @PUT("api/v2/users/{id}")
    Call<GeeekResponse> updateLanguage(@Path("id") String id,
                                       @Body Map<String, String> lang);

    /**
     * The response carries only a TopicDetailId, so getting the full topic needs a follow-up
     * getTopicDetail call with that id.
     */
    @POST("api/v2/apps/{id}/topics/")
    Call<GeeekResponse<TopicDetailId>> createTopic(@Path("id") String id,
                                                   @Body CreateTopic createTopic);

    @GET("api/v2/topics/{id}")
    Call<GeeekResponse<TopicDetail>> getTopicDetail(@Path("id")int id);

    @GET("api/v2/apps/{id}/topics/")
    Call<GeeekResponse<Topic>> getTopics(@Path("id") int id,
                                         @Query("limit") int limit,
                                         @Query("offset_time") String date);


    /**
     * The same CreateComment object is both the request body and the response payload type.
     */
    @POST("api/v2/topics/{id}/comments/")
    Call<GeeekResponse<CreateComment>> createComment(@Path("id")String id,
                                                     @Body CreateComment createComment);

    @GET("api/v2/topics/{id}/comments/")
    Call<GeeekResponse<TopicComment>> getTopicComment(@Path("id")int id,
                                                      @Query("limit") int limit,
                                                      @Query("offset_time") String date);

    /**
     * Deletes the user resource, and its raw GeeekResponse gives the caller no typed payload.
     */
    @DELETE("api/v2/users/{id}/")
    Call<GeeekResponse> deleteUser(@Path("id")String id);

    @GET("api/v2/users/{id}/profile/")
    Call<GeeekResponse<UserDetail>> getUserInformation(@Path("id")int id);

    /**
     * The body is a map of String to Integer, serialized as a flat JSON object of numbers.
     * destroyGood then removes the created good by its numeric id.
     */
    @POST("api/v2/goods/")
    Call<GeeekResponse<Good>> createGood(@Body Map<String, Integer> body);

    @DELETE("api/v2/goods/{id}")
    Call<GeeekResponse> destroyGood(@Path("id")int id);

    @POST("api/v2/friendships/")
    Call<GeeekResponse<FriendShip>> addFriend(@Body Map<String, Integer> friendId);

    /**
     * One PUT on a friendship id covers several transitions. Which one applies depends only on the
     * status string in the body, which the server reads.
     */
    @PUT("api/v2/friendships/{id}")
    Call<GeeekResponse> unFriendOrAcceptOrRejectFriendRequest(@Path("id")int friendshipId,
                                                        @Body Map<String, String> status);

    /**
     * The campaign id in the path is the only input, so the call sends no caller-supplied body.
     */
    @POST("api/v2/campaigns/{id}/lotteries/")
    Call<GeeekResponse<Lottery>> updateLottery(@Path("id")String campaignId);

    /**
     * Marks one notification by id through a PUT with no body, and returns no typed payload.
     */
    @PUT("api/v2/notifications/{id}/")
    Call<GeeekResponse> notificationRead(@Path("id") int id);

    /**
     * offset_time comes before limit in this signature, the reverse of most other paged methods,
     * so positional arguments must follow this order.
     */
    @GET("api/v2/notifications/")
    Call<GeeekResponse<NotificationData>> getListNotification(@Query("offset_time") String offsetTime,
                                                              @Query("limit") int limit);
    @GET("api/v2/friendships/recommend_friends")
    Call<GeeekResponse<List<Friend>>> getListRecommendFriend(@Query("limit")int limit,
                                                             @Query("offset")int offset);
    /**
     * Same limit and offset paging as getListRecommendFriend, plus a status filter that is left
     * out when null.
     */
    @GET("api/v2/friendships/")
    Call<GeeekResponse<List<Friend>>> getListFriend(@Query("limit")int limit,
                                                    @Query("offset")int offset,
                                                    @Query("status")String status);

    @DELETE("api/v2/friendships/{id}")
    Call<GeeekResponse> cancelSentFriendShip(@Path("id")int id);

    @POST("api/v2/apps/{id}/recommend/")
    Call<GeeekResponse> sendRecommendFriend(@Path("id") int id);

    @GET("api/v2/friendlist")
    Call<GeeekResponse<List<Friend>>> getDataFriendList(@Query("limit")int limit,
                                                        @Query("offset")int offset);

    @POST("api/v2/campaigns/{id}/reservations/")
    Call<GeeekResponse<Reservation>> updateCampaignReservations(@Path("id") String id);

    @POST("api/v2/apps/{id}/communities/")
    Call<GeeekResponse<JoinForum>> updateJoinForum(@Path("id") String appId);

    /**
     * Both path segments are ints. The first fills {appid} and the second fills {id}, so swapping
     * the arguments targets a different resource.
     */
    @DELETE("api/v2/apps/{appid}/communities/{id}")
    Call<GeeekResponse> leaveCommunity(@Path("appid")int appid,
                                       @Path("id")int id);
    /**
     * The nested map is serialized as a JSON object whose values are themselves objects of
     * strings.
     */
    @POST("api/v2/preference_settings/")
    Call<GeeekResponse> updatePreferenceSetting(@Body Map<String, Map<String, String>> post);

    @GET("api/v2/users/{id}/")
    Call<GeeekResponse<CurrentPoint>> getCurrentPointAndInviteCode(@Path("id") int userId);

    /**
     * Pages by offset_date, with limit passed as a String, so either parameter can be left out by
     * passing null.
     */
    @GET("api/v2/point_histories/")
    Call<GeeekResponse<HistoryData>> getHistoryPoint(@Query("limit") String limit,
                                                     @Query("offset_date") String offsetDate);

    @POST("api/v2/invite_code_uses")
    Call<GeeekResponse> sendInvitePhoneToVerify(@Body Map<String, Map<String, String>> map);

    /**
     * The SMS code travels in the URL path, not in a body.
     */
    @PUT("api/v2/invite_code_uses/{code}")
    Call<GeeekResponse> sendVerifySMSCode(@Path("code")String code);

    /**
     * Uses the v1 API, with the format=json query fixed in the path string itself, so no call can
     * change or drop it.
     */
    @GET("api/v1/m/countries?format=json")
    Call<GeeekResponse<Locale>> getYourCountry();

    @POST("api/v2/installations")
    Call<GeeekResponse> sendInstalledPackage(@Body Map<String, String> map);

    @GET("api/v2/news/{id}")
    Call<GeeekResponse<NewsUrl>> getNewsContent(@Path("id") int newsId);

    @PUT("api/v2/users/{id}")
    Call<GeeekResponse> updatePush(@Path("id") String id, @Body Map<String, Integer> push);

    @GET("api/v2/redeem_products")
    Call<GeeekResponse<List<RedeemProduct>>> getRedeemProduct(@Query("limit")int limit,
                                                              @Query("offset_date")int offset);

    @GET("api/v2/point_acquisition_videos")
    Call<GeeekResponse<VideoLimited>> getViewLimited();

    /**
     * A POST that creates a redemption for the product, even though the method name starts with
     * get.
     */
    @POST("api/v2/redeem_products/{productId}/point_redemptions")
    Call<GeeekResponse<PointRedemptions>> getPointRedemptions(@Path("productId") int productId);

    @POST("api/v2/promotions/{promotion_id}/user_promotion_logs")
    Call<GeeekResponse> userPromotionLog(@Path("promotion_id") int promotion_id);

    @GET("api/v2/communities/tutorial")
    Call<GeeekResponse<List<TutorialCommunity>>> getTutorialCommunity();

    /**
     * The list of Integers is serialized as a JSON array under whatever key the caller puts in the
     * map.
     */
    @POST("api/v2/communities/joined_in_tutorial")
    Call<GeeekResponse> joinCommunityTutorial(@Body Map<String, List<Integer>> listIdTutorial);

    /**
     * Both timestamps are optional: a null for either leaves that query parameter out of the
     * request.
     */
    @GET("api/v2/dashboards/unread_news/")
    Call<GeeekResponse<UnreadNewsData>> getUnreadNews(@Query("gift_checked_at") String giftCheckedAt,
                                                      @Query("community_checked_at") String communityCheckedAt);

    @GET("api/v2/offers")
    Call<GeeekResponse<List<AppDriver>>> getOfferAppDriver();

    /**
     * Sends offset_time and page together. offset_time can be null, which leaves it out, but page
     * is always sent.
     */
    @GET("api/v2/dashboards/")
    Call<GeeekResponse<FeedsData>> getDashboardFeeds(@Query("limit") int limit,
                                                     @Query("offset_time") String offsetTime,
                                                     @Query("page") int page);

    /**
     * A leading slash, unlike the relative paths above, resolves from the host root. It therefore
     * ends up at a different URL only if the base URL has a path of its own.
     */
    @GET("/api/v2/notices/")
    Call<GeeekResponse<List<Notice>>> getNoticeVersion();

    /**
     * Same root-relative path form as getNoticeVersion. It marks a notice as read by id with a PUT
     * that carries no body.
     */
    @PUT("/api/v2/notices/{id}/")
    Call<GeeekResponse> sendReadNotice(@Path("id") int id);
}
