// The replacement for the app's backend: its state and endpoints, own code written from the app's calls and models.
package backend;

import backend.BackendServer.Refusal;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * State and endpoints of the backend replacement. Every record is a JsonObject with the seed's
 * keys, "t" being its creation time in ms. Answers are built from the records on each call, so
 * every write shows in later reads. All calls run under the server's lock.
 */
final class Api {
    /** The API's time format (created_at, offset_time cursors, *_checked_at). */
    private static final String API_TIME = "yyyy-MM-dd HH:mm:ss Z";
    /**
     * One day in milliseconds. It is used for seed "end" times, the default age of seed records,
     * redeem expiry and the new-campaign window in ranking.
     */
    private static final long DAY = 86400000L;

    /**
     * Root of this server. img, url, newsUrl and advertisement build links as base followed by a
     * path that starts with "/".
     */
    private final String base;
    /**
     * The seed's "settings" object, or an empty one. Settings are read through i and s, so a
     * missing one reads as 0 or "". For example, a missing video_limit lets no view earn a point.
     */
    private final JsonObject cfg;
    /**
     * One live list per record kind. The constructor fills each from its seed array. Only
     * recommends starts empty: it is never read from the seed and only grows through recommend.
     */
    private final List<JsonObject> countries, users, friendships, apps, communities, campaigns, news, goods,
            topics, comments, notices, banners, promotions, products, offers, histories, notifications, prefs,
            recommends = new ArrayList<>();
    /**
     * Decoded bytes of images posted with topics and comments, keyed by the "uploadN" names that
     * saveImages makes and upload(name) looks up.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * The one source of randomness for access tokens, invite codes, SMS codes and lottery draws.
     */
    private final Random random = new Random();
    /**
     * Id counter for every record made at run time, shared by all kinds. Users, histories,
     * recommends, topics, comments, goods, friendships, notifications and upload names all take
     * from it, so no two records made at run time share an id.
     */
    private int nextId = 1000;
    /**
     * Last time handed out by tick, in ms. It starts at construction time and only grows.
     */
    private long clock;

    Api(JsonObject seed, String base) {
        this.base = base;
        // clock must be set before any load call, because load derives each seed record's "t" from
        // it.
        clock = System.currentTimeMillis();
        cfg = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        countries = load(seed, "countries");
        users = load(seed, "users");
        friendships = load(seed, "friendships");
        apps = load(seed, "apps");
        communities = load(seed, "communities");
        campaigns = load(seed, "campaigns");
        news = load(seed, "news");
        goods = load(seed, "goods");
        topics = load(seed, "topics");
        comments = load(seed, "comments");
        notices = load(seed, "notices");
        banners = load(seed, "banners");
        promotions = load(seed, "promotions");
        products = load(seed, "redeem_products");
        offers = load(seed, "offers");
        histories = load(seed, "point_histories");
        notifications = load(seed, "notifications");
        prefs = load(seed, "game_preferences");
    }

    /** Seed records, with "age_min" turned into "t" and "ends_in_days" into "end". */
    private List<JsonObject> load(JsonObject seed, String key) {
        // Each seed object is changed in place, gaining "t" and maybe "end", and then kept as a
        // live record.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            // With "age_min" 5, t is clock minus 300000 ms. Without it, id 7 gives clock minus 30
            // days plus 7 s. Seed records without an age are therefore about a month old, and a
            // higher id makes them newer.
            o.addProperty("t", clock - (o.has("age_min") ? l(o, "age_min") * 60000L : 30 * DAY - i(o, "id") * 1000L));
            if (o.has("ends_in_days")) {
                // "end" is an absolute time in ms. open() compares it with the current time, and
                // records without "end" never close.
                o.addProperty("end", clock + l(o, "ends_in_days") * DAY);
            }
            out.add(o);
        }
        return out;
    }

    /**
     * Registers each endpoint with its method and a path pattern; the groups the pattern captures
     * are what r.id(n) reads. The only routes flagged true are sign-in, country and the video
     * callback, and their handlers either ignore the caller or check it for null.
     */
    void routes(BackendServer s) {
        s.add("POST", "api/v2/users", true, this::signIn);
        s.add("GET", "api/v1/m/countries", true, this::country);
        s.add("PUT", "api/v2/users/([^/]+)", false, this::updateUser);
        // Current points and invite code of the caller. self refuses the call unless the path
        // names the caller's own id.
        s.add("GET", "api/v2/users/([^/]+)", false, r -> obj("current_point", i(self(r), "current_point"), "invite_code", s(r.me, "invite_code")));
        s.add("DELETE", "api/v2/users/([^/]+)", false, this::deleteUser);
        s.add("GET", "api/v2/users/([^/]+)/profile", false, this::profile);
        s.add("POST", "api/v2/preference_settings", false, this::preferences);
        s.add("GET", "api/v2/campaigns", false, this::campaignList);
        s.add("GET", "api/v2/campaigns/([^/]+)", false, this::campaignHeader);
        s.add("POST", "api/v2/campaigns/([^/]+)/reservations", false, this::reserve);
        s.add("POST", "api/v2/campaigns/([^/]+)/lotteries", false, this::lottery);
        s.add("GET", "api/v2/apps/([^/]+)", false, this::appInfo);
        s.add("GET", "api/v2/apps/([^/]+)/news", false, this::appNews);
        s.add("POST", "api/v2/apps/([^/]+)/communities", false, this::join);
        s.add("DELETE", "api/v2/apps/([^/]+)/communities/([^/]+)", false, this::leave);
        s.add("GET", "api/v2/apps/([^/]+)/communities/joined_users", false, this::joinedUsers);
        s.add("POST", "api/v2/apps/([^/]+)/recommend", false, this::recommend);
        s.add("GET", "api/v2/apps/([^/]+)/topics", false, this::topicList);
        s.add("POST", "api/v2/apps/([^/]+)/topics", false, this::createTopic);
        s.add("GET", "api/v2/topics/([^/]+)", false, this::topicDetail);
        s.add("GET", "api/v2/topics/([^/]+)/comments", false, this::commentList);
        s.add("POST", "api/v2/topics/([^/]+)/comments", false, this::createComment);
        s.add("GET", "api/v2/communities/tutorial", false, this::tutorialCommunities);
        s.add("POST", "api/v2/communities/joined_in_tutorial", false, this::joinInTutorial);
        s.add("GET", "api/v2/communities", false, this::communityList);
        // Every banner, in seed order, with its image and link made absolute.
        s.add("GET", "api/v2/banners", false, r -> json(map(banners,
                b -> obj("title", s(b, "title"), "image_url", img(s(b, "image")), "url", url(s(b, "url"))))));
        s.add("GET", "api/v2/news", false, this::newsList);
        s.add("GET", "api/v2/news/([^/]+)", false, this::newsUrl);
        s.add("POST", "api/v2/goods", false, this::createGood);
        s.add("DELETE", "api/v2/goods/([^/]+)", false, this::destroyGood);
        s.add("GET", "api/v2/friendships/recommend_friends", false, this::recommendFriends);
        s.add("GET", "api/v2/friendships", false, this::friendList);
        // Both paths answer the same list, chosen by the status query value.
        s.add("GET", "api/v2/friendlist", false, this::friendList);
        s.add("POST", "api/v2/friendships", false, this::addFriend);
        s.add("PUT", "api/v2/friendships/([^/]+)", false, this::updateFriendship);
        s.add("DELETE", "api/v2/friendships/([^/]+)", false, this::cancelFriendship);
        s.add("GET", "api/v2/notifications", false, this::notificationList);
        s.add("PUT", "api/v2/notifications/([^/]+)", false, this::readNotification);
        // Notices the caller has not yet marked through readNotice. Their ids are kept in the
        // caller's "read_notices" array.
        s.add("GET", "api/v2/notices", false, r -> json(map(filter(notices, n -> !has(a(r.me, "read_notices"), i(n, "id"))),
                n -> obj("id", i(n, "id"), "type", i(n, "type"), "title", s(n, "title"), "message", s(n, "message")))));
        s.add("PUT", "api/v2/notices/([^/]+)", false, this::readNotice);
        s.add("GET", "api/v2/dashboards", false, this::dashboard);
        s.add("GET", "api/v2/dashboards/campaign_infos", false, this::ranking);
        s.add("GET", "api/v2/dashboards/unread_news", false, this::unreadNews);
        s.add("POST", "api/v2/promotions/([^/]+)/user_promotion_logs", false, this::promotionLog);
        s.add("GET", "api/v2/point_histories", false, this::pointHistory);
        // Products are paged by position, with offset_date used as a number. For example,
        // offset_date=20&limit=20 gives items 20 to 39. "stock" is true while any code and pin are
        // left.
        s.add("GET", "api/v2/redeem_products", false, r -> json(map(slice(products, r.qi("offset_date", 0), r.qi("limit", 20)),
                p -> obj("id", i(p, "id"), "name", s(p, "name"), "description", s(p, "description"), "img", img(s(p, "img")),
                        "point", i(p, "point"), "stock", a(p, "stock").size() > 0))));
        s.add("POST", "api/v2/redeem_products/([^/]+)/point_redemptions", false, this::redeem);
        // Today's rewarded views, or 0 when the last counted view was on another day, together
        // with the daily cap that videoViewed enforces.
        s.add("GET", "api/v2/point_acquisition_videos", false, r -> obj("current_view",
                today().equals(s(r.me, "video_day")) ? i(r.me, "video_views") : 0, "limit_view", i(cfg, "video_limit")));
        // The video ad callback. It names the user by support id in "uid" and carries no access
        // token.
        s.add("GET", "api/v2/point_acquisition_videos/callback", true, this::videoViewed);
        s.add("GET", "api/v2/offers", false, r -> json(map(offers, o -> obj("name", s(o, "name"), "detail", s(o, "detail"),
                "icon_url", img(s(o, "icon")), "location_url", url(s(o, "location_url")), "point", i(o, "point")))));
        s.add("POST", "api/v2/invite_code_uses", false, this::useInviteCode);
        s.add("PUT", "api/v2/invite_code_uses/([^/]+)", false, this::verifySms);
        s.add("POST", "api/v2/installations", false, this::installation);
    }

    // ---------------------------------------------------------------- callers and countries

    /** The user whose access token the request carries: "Authorization: Token t", or any header or query value. */
    JsonObject caller(Req r) {
        // Query values are tried before all header values, and the first value that matches a
        // user's token decides the caller.
        List<String> values = new ArrayList<>(r.q.values());
        r.headers.values().forEach(values::addAll);
        for (String v : values) {
            // "Token token=\"tok-1f\"" first loses its "Token " prefix, giving token="tok-1f", and
            // the second pattern then keeps tok-1f. A bare value like "tok-1f" passes both
            // patterns unchanged.
            String token = v.trim().replaceFirst("(?i)^(token|bearer)\\s+", "").replaceFirst("^token=\"?([^\"]*)\"?$", "$1");
            // Blank values are skipped. Otherwise they would match a user whose record has no
            // access_token, since s reads that as "".
            JsonObject u = token.isEmpty() ? null : one(users, x -> token.equals(s(x, "access_token")));
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** The served country of the first language in Accept-Language (else the caller's locale), or null. */
    private JsonObject countryFor(Req r) {
        String header = r.header("Accept-Language");
        if (header == null || header.trim().isEmpty()) {
            // With no header, a signed-in caller's locale is used; before sign-in the settings'
            // default_language is used.
            header = r.me != null ? s(r.me, "locale") : s(cfg, "default_language");
        }
        for (String part : header.split(",")) {
            // "fr-CA,fr;q=0.9" tries "fr" from the first part and, failing that, "fr" again. Only
            // the part before any "-" or "_" is compared, in lower case.
            String lang = part.split(";")[0].trim().toLowerCase(Locale.US).split("[-_]")[0];
            // Countries are matched on their "language" key, and the first in seed order wins.
            JsonObject c = one(countries, x -> s(x, "language").equals(lang));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private Object country(Req r) {
        JsonObject c = countryFor(r);
        // A request whose languages match no seeded country is refused with code 603.
        check(c != null, 603, "Unsupported region", "GeeeksPlay is not available in your country yet.");
        return obj("country", s(c, "code"), "locale", s(c, "locale"));
    }

    private String countryName(JsonObject u) {
        // Name of the country whose code equals the user's "country". It is "" when none matches,
        // because s reads a null record as empty.
        return s(one(countries, c -> s(c, "code").equals(s(u, "country"))), "name");
    }

    // ---------------------------------------------------------------- users

    /** Creates the user on the first sign-in with a Facebook id and finds them after; a daily bonus. */
    private Object signIn(Req r) {
        JsonObject b = r.body;
        // Each field accepts several key spellings, tried left to right; the first non-blank value
        // is used, trimmed.
        String uid = first(b, "uid", "facebook_user_id", "facebook_id", "fb_uid");
        String fbToken = first(b, "access_token", "facebook_token", "token");
        check(!uid.isEmpty(), 601, "Bad request", "A Facebook user id is needed to sign in.");
        check(!fbToken.isEmpty(), 602, "Facebook sign-in failed", "Please sign in with Facebook again.");
        // Users are keyed by their Facebook id, so a repeated sign-in with the same uid finds the
        // same record.
        JsonObject u = one(users, x -> s(x, "fb_uid").equals(uid));
        boolean isNew = u == null;
        if (isNew) {
            int number = i(b, "country");
            // A positive "country" in the body picks the seeded country of that number; otherwise
            // Accept-Language decides. If neither matches, c is null and the new user's locale and
            // country read as "".
            JsonObject c = number > 0 ? one(countries, x -> i(x, "number") == number) : countryFor(r);
            String locale = first(b, "locale");
            int id = nextId++;
            // A new user gets a random access token and a support id from the zero-padded id (id
            // 1003 gives GP001003), and all push settings switched on.
            u = obj("id", id, "fb_uid", uid, "name", "Geeek " + id, "locale", locale.isEmpty() ? s(c, "locale") : locale,
                    "country", s(c, "code"), "access_token", "tok-" + Long.toHexString(random.nextLong()),
                    "support_id", String.format("GP%06d", id), "invite_code", inviteCode(), "current_point", 0, "visible", true,
                    "push_campaign", true, "push_reserved_released", true, "push_other", true, "t", tick());
            users.add(u);
            // Sign-up points are added before the daily check below, so a first sign-in earns both
            // the sign-up points and the daily bonus, as two history lines.
            addPoints(u, i(cfg, "signup_points"), 1, "Welcome to GeeeksPlay", "", "", "");
        }
        // The ban is checked after lookup and creation, so a banned seeded user is refused on
        // every sign-in with code 609.
        check(!b(u, "banned"), 609, "Account suspended", "This account can no longer sign in.");
        if (!first(b, "name").isEmpty()) {
            u.addProperty("name", first(b, "name"));
        }
        int bonus = 0;
        // The bonus is given once per calendar day of the server's time zone. A second sign-in
        // that day reports point_bonus_by_login 0.
        if (!today().equals(s(u, "last_login_day"))) {
            u.addProperty("last_login_day", today());
            bonus = i(cfg, "login_bonus");
            addPoints(u, bonus, 1, "Daily sign-in bonus", "", "", "");
        }
        return obj("id", i(u, "id"), "name", s(u, "name"), "country_name", countryName(u), "locale", s(u, "locale"),
                "access_token", s(u, "access_token"), "support_id", s(u, "support_id"), "visible", b(u, "visible"),
                "push_campaign", b(u, "push_campaign"), "push_reserved_released", b(u, "push_reserved_released"),
                "push_other", b(u, "push_other"), "is_new", isNew, "gcm_registration_id", s(u, "gcm_registration_id"),
                "invite_code", s(u, "invite_code"), "current_point", i(u, "current_point"), "sms_verified", b(u, "sms_verified"),
                "inviting_bonus", i(cfg, "inviting_bonus"), "invited_bonus", i(cfg, "invited_bonus"), "point_bonus_by_login", bonus);
    }

    private String inviteCode() {
        // 32 characters, with I, O, 0 and 1 left out.
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        // The loop adds characters until there are six; a six-character code already held by a
        // user is cleared and drawn again. The loop therefore ends only on a code no user has.
        while (code.length() < 6 || one(users, u -> s(u, "invite_code").equals(code.toString())) != null) {
            code.setLength(code.length() < 6 ? code.length() : 0);
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        return code.toString();
    }

    /** The caller, who must be the user the path names. */
    private JsonObject self(Req r) {
        // r.id(0) is the user id in the path. Any other id is refused with code 601, so each
        // /users/{id} route acts only on the caller.
        check(r.id(0) == i(r.me, "id"), 601, "Bad request", "You can only change your own account.");
        return r.me;
    }

    /** Push settings (0/1 or booleans), locale, GCM token, name. */
    private Object updateUser(Req r) {
        JsonObject u = self(r);
        // An empty body is refused with code 604.
        check(!r.body.entrySet().isEmpty(), 604, "Update failed", "Nothing to update.");
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            String k = e.getKey();
            // Arrays and objects are read as "", so for locale they fail the language check below.
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            if (k.startsWith("push_") || k.equals("visible")) {
                check(k.matches("push_(campaign|reserved_released|other)|visible"), 604, "Update failed", "Unknown setting " + k + ".");
                // Push flags and "visible" accept true/false, 1/0 or "1"/"true", all through
                // truthy.
                u.addProperty(k, truthy(e.getValue()));
            } else {
                check(k.matches("locale|gcm_registration_id|name"), 604, "Update failed", "Unknown setting " + k + ".");
                // A locale is accepted only when some seeded country uses exactly that locale
                // string.
                check(!k.equals("locale") || one(countries, c -> s(c, "locale").equals(v)) != null, 604, "Update failed",
                        "The language " + v + " is not offered.");
                u.addProperty(k, v);
            }
        }
        return null;
    }

    private Object deleteUser(Req r) {
        int me = i(self(r), "id");
        // Removal runs in this order: topics go before comments, so the comment filter also drops
        // comments on the user's deleted topics.
        users.remove(r.me);
        friendships.removeIf(f -> i(f, "user_id") == me || i(f, "friend_id") == me);
        goods.removeIf(g -> i(g, "user_id") == me);
        histories.removeIf(h -> i(h, "user_id") == me);
        notifications.removeIf(n -> i(n, "user_id") == me || i(n, "friend_id") == me);
        recommends.removeIf(x -> i(x, "user_id") == me || i(x, "to") == me);
        topics.removeIf(t -> i(t, "user_id") == me);
        comments.removeIf(c -> i(c, "user_id") == me || find(topics, i(c, "topic_id")) == null);
        // Memberships are arrays of user ids inside each community, so they are cleared separately
        // from the lists.
        communities.forEach(c -> removeInt(a(c, "members"), me));
        return null;
    }

    private Object profile(Req r) {
        // Any user can be looked up by the path id, not only the caller; an unknown id is refused
        // with code 648.
        JsonObject u = find(users, r.id(0));
        check(u != null, 648, "User not found", "This user is no longer on GeeeksPlay.");
        // friendship matches either direction and any status, so friendship_id is also set for
        // pending requests. It is 0 when there is none.
        JsonObject f = friendship(i(r.me, "id"), i(u, "id"));
        // Each seeded preference is listed with the user's on/off state. o creates an empty
        // "preferences" object on the user record when it is missing.
        return obj("avatar", img("avatar_" + i(u, "id")), "name", s(u, "name"), "friend_number", friendIds(i(u, "id")).size(),
                "country_name", countryName(u), "friendship_id", f == null ? 0 : i(f, "id"), "game_preferences", map(prefs,
                        p -> obj("id", i(p, "id"), "name", s(p, "name"), "status", b(o(u, "preferences"), s(p, "id")))));
    }

    /** {"setting": {"<preference id>": "1" or "0"}}. */
    private Object preferences(Req r) {
        // The body must hold a "setting" object; anything else is refused with code 601.
        check(r.body.has("setting") && r.body.get("setting").isJsonObject(), 601, "Bad request", "The settings are missing.");
        for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject("setting").entrySet()) {
            // Keys are checked and written one at a time. Ids are compared as strings with the
            // seed's preference "id".
            check(one(prefs, p -> s(p, "id").equals(e.getKey())) != null, 604, "Update failed", "Unknown game preference " + e.getKey() + ".");
            o(r.me, "preferences").addProperty(e.getKey(), truthy(e.getValue()));
        }
        return null;
    }

    // ---------------------------------------------------------------- points

    /** Adds (or, negative, takes) points and writes the history line: type 0 redeem, 1 earned. */
    private void addPoints(JsonObject u, int points, int type, String name, String serial, String pin, String info) {
        // A zero amount changes nothing and writes no history line.
        if (points != 0) {
            u.addProperty("current_point", i(u, "current_point") + points);
            // Each history line takes the next shared id and a tick time, so lines made in the
            // same millisecond still sort apart.
            histories.add(obj("id", nextId++, "user_id", i(u, "id"), "type", type, "name", name, "point", points,
                    "serial_number", serial, "pin", pin, "info", info, "t", tick()));
        }
    }

    /** Days newest first, at most limit days a page; offset_date is the last day given. */
    private Object pointHistory(Req r) {
        // offset_date is exclusive. It names the last day of the previous page, and only older
        // days are listed after it.
        String before = r.q("offset_date");
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject h : newest(histories, x -> i(x, "user_id") == i(r.me, "id"))) {
            String day = fmt(l(h, "t"), "yyyy-MM-dd");
            JsonObject last = days.isEmpty() ? null : days.get(days.size() - 1);
            // Days are yyyy-MM-dd strings, so comparing them as strings orders them like dates.
            if (!before.isEmpty() && day.compareTo(before) >= 0) {
                continue;
            } else if (last == null || !s(last, "date").equals(day)) {
                // The limit is checked only when a new day would start, so a day's lines are never
                // split across pages. With limit 2 and lines on days C, C, B, A, the page holds C
                // and B, and the next cursor B yields A.
                if (days.size() == r.qi("limit", 20)) {
                    break;
                }
                days.add(last = obj("date", day, "point", 0, "point_histories", new JsonArray()));
            }
            // A day's "point" is the sum of its lines, with redemptions counted negative.
            last.addProperty("point", i(last, "point") + i(h, "point"));
            a(last, "point_histories").add(obj("type", i(h, "type"), "name", s(h, "name"), "point", i(h, "point"),
                    "serial_number", s(h, "serial_number"), "pin", s(h, "pin"), "info", s(h, "info")));
        }
        // The next cursor is the last listed day. When nothing is listed, the given cursor comes
        // back unchanged.
        return obj("offset_date", days.isEmpty() ? before : s(days.get(days.size() - 1), "date"), "histories", days);
    }

    /** Takes the product's points and hands out the next code and pin of its stock. */
    private Object redeem(Req r) {
        JsonObject p = need(products, r.id(0), "Product");
        // Stock is checked before points, so an empty product is refused with 606 even for a user
        // who cannot afford it.
        check(a(p, "stock").size() > 0, 606, "Out of stock", s(p, "name") + " is out of stock.");
        check(i(r.me, "current_point") >= i(p, "point"), 600, "Not enough points", "You need " + i(p, "point") + " points for " + s(p, "name") + ".");
        // The oldest stock entry is consumed. It leaves the product record for good, and the code
        // and pin move into the user's history line.
        JsonObject item = a(p, "stock").remove(0).getAsJsonObject();
        // Expiry is counted from now. With expires_in_days 30, the date is 30 days from this call.
        String expiry = fmt(tick() + l(p, "expires_in_days") * DAY, "yyyy/MM/dd");
        // Taken as a negative amount of type 0, so pointHistory shows the code and pin on the
        // redemption line.
        addPoints(r.me, -i(p, "point"), 0, s(p, "name"), s(item, "code"), s(item, "pin"), "Valid until " + expiry);
        return obj("code", s(item, "code"), "pin", s(item, "pin"), "expired_date", expiry);
    }

    /** Vungle's server-to-server call for a completed incentivized view (uid = support id): a point under the daily limit. */
    private Object videoViewed(Req r) {
        // The callback's uid is the support id that signIn made, not the record id or the Facebook
        // id.
        JsonObject u = one(users, x -> s(x, "support_id").equals(r.q("uid")));
        check(u != null, 619, "Not found", "No user has the support id \"" + r.q("uid") + "\".");
        // The counter restarts at 0 on a new day. With video_limit 3 and three views today, a
        // fourth call still succeeds but adds no point.
        int views = today().equals(s(u, "video_day")) ? i(u, "video_views") : 0;
        if (views < i(cfg, "video_limit")) {
            u.addProperty("video_day", today());
            u.addProperty("video_views", views + 1);
            addPoints(u, 1, 1, "Video bonus", "", "", "");
        }
        return null;
    }

    /** {"invite_code_use": {"invite_code", "phone_number"}}: sends the SMS code (printed here, no gateway). */
    private Object useInviteCode(Req r) {
        // The fields are accepted both inside "invite_code_use" and at the top level of the body.
        JsonObject b = r.body.has("invite_code_use") ? r.body.getAsJsonObject("invite_code_use") : r.body;
        // Spaces and hyphens are stripped, so "+81 90-1234-5678" becomes "+819012345678" and
        // passes the 7 to 15 digit check.
        String phone = s(b, "phone_number").replaceAll("[\\s-]", "");
        JsonObject owner = one(users, u -> s(u, "invite_code").equalsIgnoreCase(s(b, "invite_code").trim()));
        // A user who has verified a phone or already has an inviter cannot use another code.
        check(!b(r.me, "sms_verified") && !r.me.has("invited_by"), 600, "Invite code", "You have already used an invite code.");
        // The code is matched case-insensitively and trimmed. The user's own code is refused.
        check(owner != null && owner != r.me, 600, "Invite code", "This invite code is not valid.");
        check(phone.matches("\\+?\\d{7,15}"), 600, "Invite code", "Please enter a valid phone number.");
        // A number from 0 to 9999, zero-padded, so 42 becomes "0042".
        String sms = String.format("%04d", random.nextInt(10000));
        // Calling again replaces the pending owner, phone and code, so only the latest SMS code
        // verifies.
        r.me.add("invite_pending", obj("owner", i(owner, "id"), "phone", phone, "sms", sms));
        System.out.println("[backend] SMS to " + phone + ": your GeeeksPlay code is " + sms);
        // The answer also carries the code, since no message is really sent.
        return "We sent a verification code to " + phone + " (code " + sms + ").";
    }

    /** The SMS code verifies the phone and adds the invite bonus to both users, once. */
    private Object verifySms(Req r) {
        JsonObject pending = r.me.has("invite_pending") ? r.me.getAsJsonObject("invite_pending") : null;
        check(!b(r.me, "sms_verified"), 600, "Verification", "Your phone number is already verified.");
        check(pending != null, 600, "Verification", "Please enter an invite code first.");
        // r.p[0] is compared trimmed with the pending code, as exact strings.
        check(s(pending, "sms").equals(r.p[0].trim()), 600, "Verification", "The verification code is wrong.");
        // The code's owner may have been deleted since. In that case only the caller gets a bonus.
        JsonObject owner = find(users, i(pending, "owner"));
        // The pending entry is removed and both flags are set before the points are added. A
        // second call then fails the sms_verified check, and useInviteCode fails the invited_by
        // check.
        r.me.remove("invite_pending");
        r.me.addProperty("sms_verified", true);
        r.me.addProperty("invited_by", i(pending, "owner"));
        int bonus = i(cfg, "invited_bonus");
        addPoints(r.me, bonus, 1, "Invite code bonus", "", "", "");
        notify(i(r.me, "id"), 5, "You got " + bonus + " points for using an invite code.", null);
        if (owner != null) {
            addPoints(owner, i(cfg, "inviting_bonus"), 1, "Invited " + s(r.me, "name"), "", "", "");
            notify(i(owner, "id"), 5, "You got " + i(cfg, "inviting_bonus") + " points: " + s(r.me, "name")
                    + " used your invite code.", obj("friend_id", i(r.me, "id")));
        }
        return "You got " + bonus + " points.";
    }

    /** Installed packages (any body naming a package of an app here); the app's install points are added once. */
    private Object installation(Req r) {
        // The body is searched as JSON text for any app's package name. The first app in seed
        // order whose name occurs anywhere in it is taken, so one call credits at most one app.
        JsonObject app = one(apps, x -> !s(x, "package_name").isEmpty() && r.body.toString().contains(s(x, "package_name")));
        check(app != null, 607, "Not found", "No app of GeeeksPlay is among the installed packages " + r.body + ".");
        // An app is credited once per user, tracked in the user's "installed" array.
        if (!has(a(r.me, "installed"), i(app, "id"))) {
            a(r.me, "installed").add(new JsonPrimitive(i(app, "id")));
            // Apps with no install_point are still recorded as installed but give no points or
            // notification.
            if (i(app, "install_point") > 0) {
                addPoints(r.me, i(app, "install_point"), 1, "Installed " + s(app, "name"), "", "", "");
                notify(i(r.me, "id"), 5, "You got " + i(app, "install_point") + " points for installing " + s(app, "name") + ".", null);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- campaigns

    private JsonObject appOf(JsonObject x) {
        // Refuses with 619 when the record's app_id names no app, so every caller of appOf stops
        // there on dangling data.
        return need(apps, i(x, "app_id"), "App");
    }

    private JsonObject communityOf(JsonObject app) {
        // The first community in seed order whose app_id matches, or null.
        return one(communities, c -> i(c, "app_id") == i(app, "id"));
    }

    private boolean member(JsonObject community, int user) {
        // A null community has no members, so its callers need no null check.
        return community != null && has(a(community, "members"), user);
    }

    private boolean open(JsonObject c) {
        // An "end" of 0 means the campaign never ends. This compares with the wall clock, not
        // tick.
        return l(c, "end") == 0 || l(c, "end") > System.currentTimeMillis();
    }

    private int handed(JsonObject c) {
        // One reservation per code handed out, each holding the user and the code.
        return a(c, "reservations").size();
    }

    /** Codes handed out plus codes left; a campaign without codes has a "limit". */
    private int total(JsonObject c) {
        // Gift campaigns count handed codes plus codes left. Others give max(limit, handed): limit
        // 100 with 30 handed gives 100, and 120 handed gives 120.
        return handed(c) + (b(c, "gift") ? a(c, "codes").size() : Math.max(0, i(c, "limit") - handed(c)));
    }

    private JsonObject reservationOf(JsonObject c, int user) {
        // The caller's reservation in this campaign, or null.
        return one(map(elems(a(c, "reservations")), JsonElement::getAsJsonObject), x -> i(x, "user_id") == user);
    }

    private List<Integer> reservers(JsonObject c) {
        List<Integer> out = new ArrayList<>();
        a(c, "reservations").forEach(e -> out.add(i(e.getAsJsonObject(), "user_id")));
        return out;
    }

    private int mainCampaign(JsonObject app) {
        JsonObject c = one(campaigns, x -> i(x, "app_id") == i(app, "id"));
        // A community's own campaign_id wins. Otherwise the app's first campaign in seed order is
        // used, or 0 when the app has none.
        return i(communityOf(app), "campaign_id") > 0 ? i(communityOf(app), "campaign_id") : i(c, "id");
    }

    private boolean hasGift(JsonObject app) {
        // True while any open gift campaign exists for the app.
        return one(campaigns, c -> i(c, "app_id") == i(app, "id") && b(c, "gift") && open(c)) != null;
    }

    private JsonObject campaignJson(JsonObject c, int me) {
        // The friend list holds up to five Facebook ids of friends who reserved; more_friends
        // counts the rest.
        List<String> fl = friendUids(me, reservers(c));
        return obj("id", i(c, "id"), "title", s(c, "title"), "app_name", s(appOf(c), "name"), "icon", img(s(appOf(c), "icon")),
                "gift", b(c, "gift"), "reservations", total(c), "reserve_total", handed(c), "friend_list", head(fl, 5),
                "more_friends", Math.max(0, fl.size() - 5), "finished_at", l(c, "end") == 0 ? "" : fmt(l(c, "end"), "yyyy/MM/dd HH:mm:ss"),
                "lottery", i(c, "type") == 2, "reserved", reservationOf(c, me) != null, "is_pre_launch", i(c, "type") == 0);
    }

    /** Open campaigns, type 0 pre-launch, 1 launched, 2 lottery; order 0 most reserved ("#" cursor), 1 or none newest. */
    private Object campaignList(Req r) {
        // order defaults to 1, the newest-first listing with a time cursor.
        int order = r.qi("order", 1);
        // "type" is compared as a string with the query value, so type=0 matches a seeded type of
        // 0.
        List<JsonObject> list = newest(campaigns, c -> open(c) && (r.q("type").isEmpty() || s(c, "type").equals(r.q("type"))));
        if (order == 0) {
            // The sort is stable, so campaigns with equal reservations keep their newest-first
            // order. Since this order is not by time, paging uses the "#position" cursor.
            list.sort(Comparator.comparingInt(this::handed).reversed());
        }
        Page page = page(list, r.q("offset_time"), r.qi("limit", 10), order != 0);
        return obj("offset_time", page.next(), "campaigns", map(page.items(), c -> campaignJson(c, i(r.me, "id"))));
    }

    private Object campaignHeader(Req r) {
        int me = i(r.me, "id");
        JsonObject c = need(campaigns, r.id(0), "Campaign");
        JsonObject app = appOf(c);
        JsonObject community = communityOf(app);
        JsonObject mine = reservationOf(c, me);
        // The welcome (gift code, like dialog) of a community joined in the tutorial shows once.
        boolean welcome = community != null && has(a(r.me, "tutorial_joined"), i(community, "id"));
        // With no community, i reads 0 and nothing is removed.
        removeInt(a(r.me, "tutorial_joined"), i(community, "id"));
        // appInfo sorts this campaign to the top for the caller.
        r.me.addProperty("last_campaign", i(c, "id"));
        return obj("app_id", i(app, "id"), "community_id", member(community, me) ? i(community, "id") : 0,
                "title", s(app, "name"), "package_name", s(app, "package_name"), "tracking_url", url(s(app, "tracking_url")),
                "can_reserve", b(c, "gift") && open(c) && (mine != null || total(c) > handed(c)), "campaign_type", i(c, "type") == 2 ? 1 : i(c, "type"),
                "icon", img(s(app, "icon")), "publiser", s(app, "publisher"), "lottery", i(c, "type") == 2, "gift", b(c, "gift"),
                "reserved", mine != null, "release_date", s(app, "release_date"), "is_released", b(app, "is_released"),
                "number_member", a(community, "members").size(), "image_url", img(s(app, "banner")),
                "fb_fanpage", s(app, "fb_fanpage"), "community_tutorial", welcome,
                "gift_code_reserved", s(mine, "code"));
    }

    /**
     * The app's description and media, and each of its campaigns with the caller's code: the
     * campaign the caller opened last first (the app reserves it from row 0), then open ones.
     */
    private Object appInfo(Req r) {
        int me = i(r.me, "id");
        JsonObject app = need(apps, r.id(0), "App");
        List<JsonObject> list = newest(campaigns, c -> i(c, "app_id") == i(app, "id"));
        // false sorts before true: the caller's last opened campaign comes first, then open before
        // closed. The stable sort keeps newest first within each group.
        list.sort(Comparator.comparing((JsonObject c) -> i(c, "id") != i(r.me, "last_campaign")).thenComparing(c -> !open(c)));
        return obj("description", s(app, "description"), "youtube_id", s(app, "youtube_id"),
                "thumbs", map(elems(a(app, "thumbs")), e -> img(e.getAsString())), "campaigns", map(list, c -> {
                    List<String> fl = friendUids(me, reservers(c));
                    return obj("reserved", reservationOf(c, me) != null, "reservation", total(c), "reserve_total", handed(c),
                            "gift", b(c, "gift"), "more_friends", Math.max(0, fl.size() - 5), "friend_list", head(fl, 5),
                            "contact", s(c, "contact"), "gift_code", obj("code", s(reservationOf(c, me), "code"),
                                    "description", s(c, "description"), "howto", s(c, "howto"),
                                    "expiration_date", l(c, "end") == 0 ? "" : fmt(l(c, "end"), "yyyy/MM/dd"),
                                    "promo_image", img(s(c, "promo_image")), "is_expired", !open(c)));
                }));
    }

    /** Hands out the next code of the stock and joins the campaign's community. */
    private Object reserve(Req r) {
        int me = i(r.me, "id");
        JsonObject c = need(campaigns, r.id(0), "Campaign");
        // The checks run in order: ended (611), already reserved, no codes, sold out (605). A
        // caller who reserved a closed campaign therefore sees 611.
        check(open(c), 611, "Campaign closed", "This campaign has ended.");
        check(reservationOf(c, me) == null, 605, "Reservation failed", "You have already reserved this campaign.");
        check(b(c, "gift"), 605, "Reservation failed", "This campaign hands out no codes: join its community.");
        check(total(c) > handed(c), 605, "Reservation failed", "All codes of this campaign are taken.");
        // The first code left is handed out and leaves the campaign's "codes" array.
        String code = a(c, "codes").remove(0).getAsString();
        a(c, "reservations").add(obj("user_id", me, "code", code, "t", tick()));
        JsonObject community = communityOf(appOf(c));
        // Reserving also joins the app's community, which notifies the caller's friends on a first
        // join.
        if (community != null) {
            joinCommunity(r.me, community);
        }
        // community_id is 0 when the app has no community, because i reads null as 0.
        return obj("code", code, "community_id", i(community, "id"));
    }

    /** One draw per user in a lottery campaign: points between the seed's lottery_points. */
    private Object lottery(Req r) {
        int me = i(r.me, "id");
        JsonObject c = need(campaigns, r.id(0), "Campaign");
        // Only open campaigns of type 2 have a lottery.
        check(i(c, "type") == 2 && open(c), 611, "No lottery", "This campaign has no lottery open.");
        // Users who drew are kept in the campaign's "drawn" array, which allows one draw each.
        check(!has(a(c, "drawn"), me), 611, "No lottery", "You have already drawn in this lottery.");
        int low = a(c, "lottery_points").get(0).getAsInt();
        // Both bounds are inclusive. lottery_points [10, 50] draws nextInt(41), which gives 10 to
        // 50.
        int points = low + random.nextInt(a(c, "lottery_points").get(1).getAsInt() - low + 1);
        a(c, "drawn").add(new JsonPrimitive(me));
        addPoints(r.me, points, 1, "Lottery: " + s(appOf(c), "name"), "", "", "");
        // The notification carries campaign_id, so notificationList can show the app's name and
        // icon.
        notify(me, 5, "You won " + points + " points in the " + s(appOf(c), "name") + " lottery.", obj("campaign_id", i(c, "id")));
        return obj("point", points);
    }

    private JsonObject rankingJson(JsonObject c, int me) {
        List<String> fl = friendUids(me, reservers(c));
        return obj("campaign_id", i(c, "id"), "title", s(appOf(c), "name"), "description", s(c, "title"), "reserve_total", handed(c),
                "reservation", total(c), "friend_list", head(fl, 5), "more_friends", Math.max(0, fl.size() - 5),
                "icon", img(s(appOf(c), "icon")), "image_url", img(s(appOf(c), "banner")));
    }

    /** The ten most reserved open campaigns (unless ranking_seen=1) and those of the last days. */
    private Object ranking(Req r) {
        List<JsonObject> ranked = newest(campaigns, this::open);
        // Ranked by codes handed out, most first. Ties keep newest first.
        ranked.sort(Comparator.comparingInt(this::handed).reversed());
        // new_campaign_days missing reads 0, which leaves only campaigns made after this instant,
        // so none.
        long since = System.currentTimeMillis() - i(cfg, "new_campaign_days") * DAY;
        // A nonzero ranking_seen sets ranking_apps to null, and obj then leaves the key out.
        return obj("ranking_apps", r.qi("ranking_seen", 0) == 0 ? map(head(ranked, 10), c -> rankingJson(c, i(r.me, "id"))) : null,
                "new_campaigns", map(head(newest(campaigns, c -> open(c) && l(c, "t") > since), 10), c -> rankingJson(c, i(r.me, "id"))));
    }

    private JsonObject advertisement(JsonObject p) {
        // Builds a promotion's ad block. The app comes from the promotion's own app_id, and a
        // missing app refuses the whole request with 619.
        return obj("id", i(p, "id"), "campaign_id", i(p, "campaign_id"), "app_title", s(appOf(p), "name"),
                "description", s(p, "description"), "youtube_id", s(p, "youtube_id"), "images", img(s(p, "image")),
                "app_icon", img(s(appOf(p), "icon")), "url_track", base + "/img/track.png", "link_for_share", url(s(p, "link_for_share")));
    }

    private Object promotionLog(Req r) {
        // Each click is appended to the promotion's "clicks" array with the caller and time.
        a(need(promotions, r.id(0), "Promotion"), "clicks").add(obj("user_id", i(r.me, "id"), "t", tick()));
        return null;
    }

    // ---------------------------------------------------------------- communities

    /** Adds the member and tells their friends. */
    private void joinCommunity(JsonObject u, JsonObject community) {
        int me = i(u, "id");
        // Only a first join adds the member and notifies. Joining again changes nothing.
        if (!member(community, me)) {
            a(community, "members").add(new JsonPrimitive(me));
            JsonObject app = appOf(community);
            for (int friend : friendIds(me)) {
                // Each accepted friend gets a type 3 notification pointing at the app's main
                // campaign.
                notify(friend, 3, s(u, "name") + " joined the " + s(app, "name") + " community.",
                        obj("friend_id", me, "campaign_id", mainCampaign(app)));
            }
        }
    }

    private Object join(Req r) {
        JsonObject community = communityOf(need(apps, r.id(0), "App"));
        // An app without a community is refused with 619.
        check(community != null, 619, "Not found", "This app has no community.");
        joinCommunity(r.me, community);
        return obj("community_id", i(community, "id"));
    }

    private Object leave(Req r) {
        JsonObject community = need(communities, r.id(1), "Community");
        // The path's app id must be the community's app, and the caller must be a member.
        check(i(community, "app_id") == r.id(0) && member(community, i(r.me, "id")), 619, "Not found", "You are not a member of this community.");
        removeInt(a(community, "members"), i(r.me, "id"));
        return null;
    }

    /** The other members, as the caller's friends or not; invite_friends counts the caller's friends outside. */
    private Object joinedUsers(Req r) {
        int me = i(r.me, "id");
        JsonObject community = communityOf(need(apps, r.id(0), "App"));
        // The caller is left out. Members are ordered by their position in "members", oldest
        // joiner first.
        List<JsonObject> members = filter(users, u -> i(u, "id") != me && member(community, i(u, "id")));
        members.sort(Comparator.comparingInt(u -> ints(a(community, "members")).indexOf(i(u, "id"))));
        return obj("users", map(slice(members, r.qi("offset", 0), r.qi("limit", 10)), u -> friendJson(me, u)),
                "invite_friends", (int) friendIds(me).stream().filter(f -> community != null && !member(community, f)).count());
    }

    /** Recommends the app to the caller's friends outside its community, once each. */
    private Object recommend(Req r) {
        int me = i(r.me, "id");
        JsonObject app = need(apps, r.id(0), "App");
        int sent = 0;
        for (int friend : friendIds(me)) {
            // Friends already in the community are skipped, as are friends who already got this
            // app from the caller; recommends keeps who recommended what to whom.
            if (!member(communityOf(app), friend) && one(recommends, x -> i(x, "user_id") == me && i(x, "to") == friend
                    && i(x, "app_id") == i(app, "id")) == null) {
                recommends.add(obj("id", nextId++, "user_id", me, "to", friend, "app_id", i(app, "id"), "t", tick()));
                notify(friend, 0, s(r.me, "name") + " recommends " + s(app, "name") + " to you.",
                        obj("friend_id", me, "campaign_id", mainCampaign(app)));
                sent++;
            }
        }
        // The check runs after the loop, so a refusal comes only when no notification was sent.
        check(sent > 0, 600, "Nobody to invite", "All your friends are in this community or already got your recommendation.");
        return null;
    }

    /** new_feed: a topic by someone else since the caller last looked at the community list. */
    private JsonObject communityJson(JsonObject community, JsonObject u) {
        int me = i(u, "id");
        JsonObject app = appOf(community);
        List<String> fl = friendUids(me, ints(a(community, "members")));
        // The mark is the community time that unreadNews stores. Until one is stored, the user's
        // creation time is used.
        long checked = u.has("community_checked") ? l(u, "community_checked") : l(u, "t");
        return obj("campaign_id", mainCampaign(app), "name", s(app, "name"), "app_icon", img(s(app, "icon")),
                "number_members", a(community, "members").size(), "number_topics", filter(topics, t -> i(t, "app_id") == i(app, "id")).size(),
                "gift", hasGift(app), "more_friends", Math.max(0, fl.size() - 5), "friend_list", head(fl, 5),
                "new_feed", one(topics, t -> i(t, "app_id") == i(app, "id") && i(t, "user_id") != me && l(t, "t") > checked) != null);
    }

    /** type "explore" all communities, "joined" the caller's; order 0 most members, 1 newest; search in the name. */
    private Object communityList(Req r) {
        boolean joined = r.q("type").equals("joined");
        // An empty search matches every community, because every name contains "".
        String search = r.q("search").toLowerCase(Locale.ROOT);
        List<JsonObject> list = newest(communities, c -> (!joined || member(c, i(r.me, "id")))
                && s(find(apps, i(c, "app_id")), "name").toLowerCase(Locale.ROOT).contains(search));
        // order defaults to 0, most members first. The stable sort keeps newest first among equal
        // counts.
        if (r.qi("order", 0) == 0) {
            list.sort(Comparator.comparingInt((JsonObject c) -> a(c, "members").size()).reversed());
        }
        return json(map(slice(list, r.qi("offset", 0), r.qi("limit", 10)), c -> communityJson(c, r.me)));
    }

    private Object tutorialCommunities(Req r) {
        // Communities flagged "tutorial", with whether the caller already joined each.
        return json(map(filter(communities, c -> b(c, "tutorial")), c -> obj("app_id", i(c, "app_id"), "app_name", s(appOf(c), "name"),
                "app_icon", img(s(appOf(c), "icon")), "gift", hasGift(appOf(c)), "is_join", member(c, i(r.me, "id")))));
    }

    /** {"joined_app_ids": [app ids]}. */
    private Object joinInTutorial(Req r) {
        check(r.body.has("joined_app_ids") && r.body.get("joined_app_ids").isJsonArray(), 601, "Bad request", "No communities were chosen.");
        // An unknown app id refuses with 619 partway through the list, after the earlier
        // communities were joined.
        for (int appId : ints(r.body.getAsJsonArray("joined_app_ids"))) {
            JsonObject community = communityOf(need(apps, appId, "App"));
            if (community != null) {
                joinCommunity(r.me, community);
                // The entry is what campaignHeader reads once to show the welcome.
                a(r.me, "tutorial_joined").add(new JsonPrimitive(i(community, "id")));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- topics and comments

    private void checkMember(Req r, int appId) {
        // Refuses with 600 unless the caller is a member of the app's community. An app without a
        // community always refuses.
        check(member(communityOf(need(apps, appId, "App")), i(r.me, "id")), 600, "Join the community", "Join this community to take part.");
    }

    /** Stores Base64 images (a data: prefix is allowed) under new /img names; URLs stay as they are. */
    private List<String> saveImages(JsonObject body) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images") : new JsonArray()) {
            String v = e.isJsonPrimitive() ? e.getAsString() : "";
            // Values starting with "http" are kept as links. Others are decoded as Base64, and
            // blank entries are skipped.
            if (v.startsWith("http")) {
                names.add(v);
            } else if (!v.isEmpty()) {
                // The name is read from nextId here and used again before the increment below, so
                // the listed name and the stored key are the same.
                names.add("upload" + nextId);
                // The MIME decoder tolerates line breaks in the data, and any "data:...," prefix
                // is dropped first.
                uploads.put("upload" + nextId++, Base64.getMimeDecoder().decode(v.replaceFirst("^data:[^,]*,", "")));
            }
        }
        return names;
    }

    byte[] upload(String name) {
        // Bytes stored under the name, or null when there are none.
        return uploads.get(name);
    }

    private List<String> imgs(JsonObject x) {
        // Stored names become links under /img, with a .png suffix; URLs pass through unchanged.
        return map(elems(a(x, "images")), e -> img(e.getAsString()));
    }

    private List<JsonObject> commentsOf(JsonObject topic) {
        // All comments of the topic, newest first.
        return newest(comments, c -> i(c, "topic_id") == i(topic, "id"));
    }

    /** {"title", "content", "images": [Base64]}, by a member of the app's community. */
    private Object createTopic(Req r) {
        // The path id is the app. Only members of its community may post.
        checkMember(r, r.id(0));
        String title = s(r.body, "title").trim();
        String content = s(r.body, "content").trim();
        check(!title.isEmpty() && !content.isEmpty(), 601, "Bad request", "A topic needs a title and a text.");
        int id = nextId++;
        // Images are saved before the topic is stored. Upload names thus come from the counter
        // after the topic's id.
        topics.add(obj("id", id, "app_id", r.id(0), "user_id", i(r.me, "id"), "title", title, "content", content,
                "images", saveImages(r.body), "views", 0, "t", tick()));
        return obj("id", id);
    }

    /** Newest first; comment and comment_at are of the last comment (the topic's time when none). */
    private Object topicList(Req r) {
        JsonObject app = need(apps, r.id(0), "App");
        // Topics of the app, newest first, paged by time.
        Page page = page(newest(topics, t -> i(t, "app_id") == i(app, "id")), r.q("offset_time"), r.qi("limit", 10), true);
        return obj("offset_time", page.next(), "topics", map(page.items(), t -> {
            List<JsonObject> cs = commentsOf(t);
            // commentsOf is newest first, so entry 0 is the latest comment.
            JsonObject last = cs.isEmpty() ? null : cs.get(0);
            // Without comments, comment is "" and comment_at is the topic's own time.
            return obj("id", i(t, "id"), "title", s(t, "title"), "created_at", fmt(l(t, "t"), API_TIME), "views_number", i(t, "views"),
                    "comments_number", cs.size(), "comment", s(last, "content"), "comment_at", fmt(l(last == null ? t : last, "t"), API_TIME),
                    "image_url", imgs(t).isEmpty() ? "" : imgs(t).get(0));
        }));
    }

    /** Reading a topic counts a view. */
    private Object topicDetail(Req r) {
        JsonObject t = need(topics, r.id(0), "Topic");
        // The view is counted before the answer, so the reader's own view is included.
        t.addProperty("views", i(t, "views") + 1);
        JsonObject author = find(users, i(t, "user_id"));
        return obj("id", i(t, "id"), "title", s(t, "title"), "created_at", fmt(l(t, "t"), API_TIME), "content", s(t, "content"),
                "comments_number", commentsOf(t).size(), "views_number", i(t, "views"), "user_name", s(author, "name"),
                "uid", s(author, "fb_uid"), "images", imgs(t));
    }

    /** {"content", "images": [Base64]}, by a member; the topic's author is told. */
    private Object createComment(Req r) {
        JsonObject t = need(topics, r.id(0), "Topic");
        // The caller must be a member of the topic's app community.
        checkMember(r, i(t, "app_id"));
        String content = s(r.body, "content").trim();
        check(!content.isEmpty(), 601, "Bad request", "A comment needs a text.");
        comments.add(obj("id", nextId++, "topic_id", i(t, "id"), "user_id", i(r.me, "id"), "content", content,
                "images", saveImages(r.body), "t", tick()));
        // Authors are not notified of their own comments.
        if (i(t, "user_id") != i(r.me, "id")) {
            notify(i(t, "user_id"), 4, s(r.me, "name") + " commented on your topic \"" + s(t, "title") + "\".",
                    obj("info", content, "friend_id", i(r.me, "id"), "campaign_id", mainCampaign(appOf(t)), "topic_id", i(t, "id")));
        }
        return obj("content", content);
    }

    private Object commentList(Req r) {
        // Comments are newest first, paged by time like topics.
        Page page = page(commentsOf(need(topics, r.id(0), "Topic")), r.q("offset_time"), r.qi("limit", 10), true);
        return obj("offset_time", page.next(), "comment", map(page.items(), c -> obj("content", s(c, "content"),
                "created_at", fmt(l(c, "t"), API_TIME), "user_name", s(find(users, i(c, "user_id")), "name"),
                "uid", s(find(users, i(c, "user_id")), "fb_uid"), "image", imgs(c))));
    }

    // ---------------------------------------------------------------- news and goods

    private JsonObject goodOf(JsonObject n, int user) {
        // The caller's like of this item, or null.
        return one(goods, g -> i(g, "news_id") == i(n, "id") && i(g, "user_id") == user);
    }

    private int goodCount(JsonObject n) {
        // Every like of this item, by any user.
        return filter(goods, g -> i(g, "news_id") == i(n, "id")).size();
    }

    private JsonObject newsItem(JsonObject n, int me) {
        // good_id is 0 and is_good false when the caller has not liked the item.
        return obj("id", i(n, "id"), "type", i(n, "type"), "title", s(n, "title"), "img_url", img(s(n, "image")), "data", s(n, "data"),
                "views_number", i(n, "views"), "goods_number", goodCount(n), "good_id", i(goodOf(n, me), "id"), "is_good", goodOf(n, me) != null);
    }

    /** The news tab (news of no app): sort "hot" ranks views plus likes, else newest first; offset or page. */
    private Object newsList(Req r) {
        // Only news with no app_id appears in the news tab.
        List<JsonObject> list = newest(news, n -> i(n, "app_id") == 0);
        if (r.q("sort").equals("hot")) {
            // The hot score is views plus three per like. 10 views and 2 likes give 16.
            list.sort(Comparator.comparingInt((JsonObject n) -> i(n, "views") + 3 * goodCount(n)).reversed());
        }
        int limit = r.qi("limit", 20);
        // A positive offset wins; otherwise page counts from 1. page 3 with limit 20 gives offset
        // 40.
        int offset = r.qi("offset", 0) > 0 ? r.qi("offset", 0) : Math.max(0, r.qi("page", 1) - 1) * limit;
        List<JsonObject> items = slice(list, offset, limit);
        // offset_time is informational here. Paging uses offset or page, not this cursor.
        return obj("offset_time", items.isEmpty() ? "" : fmt(l(items.get(items.size() - 1), "t"), API_TIME),
                "news", map(items, n -> newsItem(n, i(r.me, "id"))));
    }

    /** The community timeline: the app's news, with its promotion on the first page. */
    private Object appNews(Req r) {
        JsonObject app = need(apps, r.id(0), "App");
        // The app's news, newest first, paged by time.
        Page page = page(newest(news, n -> i(n, "app_id") == i(app, "id")), r.q("offset_time"), r.qi("limit", 10), true);
        JsonObject promo = one(promotions, p -> i(p, "app_id") == i(app, "id"));
        return obj("offset_time", page.next(), "news", map(page.items(), n -> {
            JsonObject item = newsItem(n, i(r.me, "id"));
            item.addProperty("link_for_share", newsUrl(n));
            // The promotion is attached only when the page starts at the top of the list.
            return item;
        }), "advertisement", page.first() && promo != null ? advertisement(promo) : null);
    }

    private String newsUrl(JsonObject n) {
        // A seeded url wins. Type 1 items link to a Facebook page named by "data"; others link to
        // this server's article page.
        return !s(n, "url").isEmpty() ? url(s(n, "url"))
                : i(n, "type") == 1 ? "https://www.facebook.com/" + s(n, "data") : base + "/articles/" + i(n, "id");
    }

    /** Opening a news item counts a view. */
    private Object newsUrl(Req r) {
        JsonObject n = need(news, r.id(0), "News");
        // Opening counts a view before the answer, as topicDetail does.
        n.addProperty("views", i(n, "views") + 1);
        return obj("url", newsUrl(n), "views_number", i(n, "views"));
    }

    /** The page that the article URLs name. */
    String article(int id) {
        JsonObject n = find(news, id);
        // Article page with title, image and content placed in the HTML as they stand; null for an
        // unknown id.
        return n == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + s(n, "title") + "</title></head><body><h1>"
                + s(n, "title") + "</h1><img src=\"" + img(s(n, "image")) + "\"/>" + s(n, "content") + "</body></html>";
    }

    /** {"news_id"}: likes the news item (again answers the same like). */
    private Object createGood(Req r) {
        JsonObject n = need(news, i(r.body, "news_id"), "News");
        // A repeated like returns the existing like instead of a second one.
        JsonObject good = goodOf(n, i(r.me, "id"));
        if (good == null) {
            goods.add(good = obj("id", nextId++, "user_id", i(r.me, "id"), "news_id", i(n, "id"), "t", tick()));
        }
        return obj("id", i(good, "id"), "goods_number", goodCount(n));
    }

    private Object destroyGood(Req r) {
        JsonObject good = need(goods, r.id(0), "Like");
        // Only the owner may remove a like; anyone else gets 619.
        check(i(good, "user_id") == i(r.me, "id"), 619, "Not found", "This like is not yours.");
        goods.remove(good);
        return null;
    }

    // ---------------------------------------------------------------- friends

    private JsonObject friendship(int a, int b) {
        // Matches a friendship in either direction and in any status.
        return one(friendships, f -> i(f, "user_id") == a && i(f, "friend_id") == b || i(f, "user_id") == b && i(f, "friend_id") == a);
    }

    private int other(JsonObject f, int me) {
        // The id of the other side, whichever side created the record.
        return i(f, "user_id") == me ? i(f, "friend_id") : i(f, "user_id");
    }

    private List<Integer> friendIds(int me) {
        // Accepted friendships only, newest first.
        return map(newest(friendships, f -> s(f, "status").equals("accepted") && (i(f, "user_id") == me || i(f, "friend_id") == me)),
                f -> other(f, me));
    }

    /** Facebook ids of the caller's friends among the given users. */
    private List<String> friendUids(int me, Collection<Integer> userIds) {
        // The result follows the order of the users list, not of userIds.
        return map(filter(users, u -> userIds.contains(i(u, "id")) && friendIds(me).contains(i(u, "id"))), u -> s(u, "fb_uid"));
    }

    /**
     * A user as the caller sees them: "id" is the friendship's id (0 when none), the status is
     * relative to the caller, and a request the caller sent also gives "friendship_id".
     */
    private JsonObject friendJson(int me, JsonObject u) {
        JsonObject f = friendship(me, i(u, "id"));
        // "sent" means the caller asked, "requested" means the other user asked, and "" means no
        // friendship.
        String status = f == null ? "" : s(f, "status").equals("accepted") ? "accepted" : i(f, "user_id") == me ? "sent" : "requested";
        // fb_friend is true if either user lists the other in "fb_friends". a adds an empty array
        // to a record that has none.
        return obj("id", i(f, "id"), "friend_id", i(u, "id"), "friend_name", s(u, "name"), "friend_uid", s(u, "fb_uid"),
                "friend_status", status, "fb_friend", has(a(u, "fb_friends"), me) || has(a(find(users, me), "fb_friends"), i(u, "id")),
                "friendship_id", status.equals("sent") ? i(f, "id") : null);
    }

    /** status "friend" (also the friendlist), "request" (received) or "sent"; newest first. */
    private Object friendList(Req r) {
        int me = i(r.me, "id");
        // status defaults to "friend".
        String status = r.q("status").isEmpty() ? "friend" : r.q("status");
        // "request" and "sent" both select pending requests. The caller is the receiver for
        // "request" and the sender for "sent".
        List<JsonObject> list = newest(friendships, f -> status.equals("friend") ? s(f, "status").equals("accepted")
                && (i(f, "user_id") == me || i(f, "friend_id") == me) : s(f, "status").equals("requested")
                && i(f, status.equals("sent") ? "user_id" : "friend_id") == me);
        return json(map(slice(list, r.qi("offset", 0), r.qi("limit", 20)), f -> friendJson(me, find(users, other(f, me)))));
    }

    /** Users who are not friends and have not asked the caller, most shared communities first. */
    private Object recommendFriends(Req r) {
        int me = i(r.me, "id");
        // Kept: users with no friendship and users the caller has asked. Users who asked the
        // caller are left out, as are friends.
        List<JsonObject> list = filter(users, u -> i(u, "id") != me && (friendship(me, i(u, "id")) == null
                || s(friendship(me, i(u, "id")), "status").equals("requested") && i(friendship(me, i(u, "id")), "user_id") == me));
        // Sorted by shared communities, highest first, then by id.
        list.sort(Comparator.comparingInt((JsonObject u) -> -filter(communities, c -> member(c, me) && member(c, i(u, "id"))).size())
                .thenComparingInt(u -> i(u, "id")));
        return json(map(slice(list, r.qi("offset", 0), r.qi("limit", 20)), u -> friendJson(me, u)));
    }

    /** {"friend_id"}: sends a request, or accepts the one the other user already sent. */
    private Object addFriend(Req r) {
        int me = i(r.me, "id");
        JsonObject other = find(users, i(r.body, "friend_id"));
        check(other != null && other != r.me, 643, "Friend request failed", "This user cannot be added as a friend.");
        JsonObject f = friendship(me, i(other, "id"));
        // With no friendship, a request is stored and the other user gets a type 1 notification.
        if (f == null) {
            friendships.add(f = obj("id", nextId++, "user_id", me, "friend_id", i(other, "id"), "status", "requested", "t", tick()));
            notify(i(other, "id"), 1, s(r.me, "name") + " sent you a friend request.", obj("friend_id", me));
        } else if (s(f, "status").equals("requested") && i(f, "friend_id") == me) {
            // If the other user already asked the caller, the request is accepted. A repeat of the
            // caller's own request, or an existing friendship, is left as it is.
            accept(f);
        }
        return obj("friendship_id", i(f, "id"));
    }

    private void accept(JsonObject f) {
        // Acceptance renews "t", so the friendship moves to the top of newest-first lists.
        f.addProperty("status", "accepted");
        f.addProperty("t", tick());
        JsonObject accepter = find(users, i(f, "friend_id"));
        // The request notification is dropped before the accepted notice goes to the sender.
        dropRequestNotice(f);
        notify(i(f, "user_id"), 6, s(accepter, "name") + " accepted your friend request.", obj("friend_id", i(accepter, "id")));
    }

    /** The request's notification goes once the request is answered or withdrawn. */
    private void dropRequestNotice(JsonObject f) {
        // Type 1 notifications go to the receiver and name the sender in friend_id, so this
        // removes exactly the notices of this request.
        notifications.removeIf(n -> i(n, "type") == 1 && i(n, "user_id") == i(f, "friend_id") && i(n, "friend_id") == i(f, "user_id"));
    }

    /** {"state": "accepted" or "rejected"} by the receiver of a request, or "unfriended" by either friend. */
    private Object updateFriendship(Req r) {
        int me = i(r.me, "id");
        JsonObject f = need(friendships, r.id(0), "Friendship");
        check(i(f, "user_id") == me || i(f, "friend_id") == me, 619, "Not found", "This friendship is not yours.");
        // The new state is read from "state" or, failing that, "status".
        String state = first(r.body, "state", "status");
        boolean received = s(f, "status").equals("requested") && i(f, "friend_id") == me;
        if (state.equals("unfriended")) {
            // Unfriending requires an accepted friendship, and either side may do it.
            check(s(f, "status").equals("accepted"), 647, "Not friends", "You are not friends with this user.");
            friendships.remove(f);
        } else {
            // Accepting or rejecting is only for the receiver of a pending request. Other cases
            // are refused with 643.
            check(received && state.matches("accepted|rejected"), 643, "Friendship not changed", "This friend request cannot be " + state + ".");
            if (state.equals("accepted")) {
                accept(f);
            } else {
                friendships.remove(f);
                // A rejected request disappears together with its notification.
                dropRequestNotice(f);
            }
        }
        return null;
    }

    /** Withdraws a request the caller sent. */
    private Object cancelFriendship(Req r) {
        JsonObject f = need(friendships, r.id(0), "Friendship");
        // Only the sender of a pending request can withdraw it.
        check(s(f, "status").equals("requested") && i(f, "user_id") == i(r.me, "id"), 643, "Friendship not changed",
                "There is no request of yours to cancel.");
        friendships.remove(f);
        dropRequestNotice(f);
        return null;
    }

    // ---------------------------------------------------------------- notifications, notices, dashboard

    /** Types: 0 campaign, 1 friend request, 2 friend started, 3 friend joined a community, 4 comment, 5 points, 6 accepted. */
    private void notify(int to, int type, String content, JsonObject extra) {
        // Every notification starts unread and unseen.
        JsonObject n = obj("id", nextId++, "user_id", to, "type", type, "content", content, "is_read", false, "t", tick());
        if (extra != null) {
            // Extra keys are copied in as they are, for example friend_id, campaign_id, topic_id
            // or info.
            extra.entrySet().forEach(e -> n.add(e.getKey(), e.getValue()));
        }
        notifications.add(n);
    }

    private Object notificationList(Req r) {
        Page page = page(newest(notifications, n -> i(n, "user_id") == i(r.me, "id")), r.q("offset_time"), r.qi("limit", 20), true);
        // Listed notifications count as seen: the badge counts only those not yet listed.
        page.items().forEach(n -> n.addProperty("seen", true));
        // Listed items are marked seen before the answer is built.
        return obj("offset_time", page.next(), "notifications", map(page.items(), n -> {
            JsonObject friend = find(users, i(n, "friend_id"));
            // The app comes through the notification's campaign. Without one, app_name and
            // app_icon are "".
            JsonObject app = find(apps, i(find(campaigns, i(n, "campaign_id")), "app_id"));
            return obj("id", i(n, "id"), "type", i(n, "type"), "content", s(n, "content"), "info", s(n, "info"),
                    "created_at", fmt(l(n, "t"), API_TIME), "is_read", b(n, "is_read"), "app_name", s(app, "name"),
                    "app_icon", img(s(app, "icon")), "friend_id", i(n, "friend_id"), "friend_uid", s(friend, "fb_uid"),
                    "friend_name", s(friend, "name"), "campaign_id", i(n, "campaign_id"), "topic_id", i(n, "topic_id"));
        }));
    }

    private Object readNotification(Req r) {
        JsonObject n = need(notifications, r.id(0), "Notification");
        // Only the owner may mark a notification read.
        check(i(n, "user_id") == i(r.me, "id"), 619, "Not found", "This notification is not yours.");
        n.addProperty("is_read", true);
        return null;
    }

    private Object readNotice(Req r) {
        check(find(notices, r.id(0)) != null, 608, "Notice not found", "This notice no longer exists.");
        // Each notice id is recorded once in the caller's read_notices.
        if (!has(a(r.me, "read_notices"), r.id(0))) {
            a(r.me, "read_notices").add(new JsonPrimitive(r.id(0)));
        }
        return null;
    }

    /** Badge counts since the times the app last looked; times given are kept as the new marks. */
    private Object unreadNews(Req r) {
        int me = i(r.me, "id");
        for (String k : new String[]{"gift", "community"}) {
            // A time in the query becomes the new mark. Without one, the old mark stays, or the
            // user's creation time when there is none.
            Long t = parseTime(r.q(k + "_checked_at"));
            r.me.addProperty(k + "_checked", t != null ? t : r.me.has(k + "_checked") ? l(r.me, k + "_checked") : l(r.me, "t"));
        }
        List<JsonObject> activity = new ArrayList<>(topics);
        // Comments are turned into records with their topic's app_id, so topics and comments are
        // counted together below.
        comments.forEach(c -> activity.add(obj("app_id", i(find(topics, i(c, "topic_id")), "app_id"), "user_id", i(c, "user_id"), "t", l(c, "t"))));
        // gift counts open campaigns newer than the mark; notification counts items neither read
        // nor listed yet; community counts others' topics and comments in the caller's communities
        // newer than the mark.
        return obj("unread_news", obj("gift", filter(campaigns, x -> open(x) && l(x, "t") > l(r.me, "gift_checked")).size(),
                "notification", filter(notifications, n -> i(n, "user_id") == me && !b(n, "is_read") && !b(n, "seen")).size(),
                "community", filter(activity, x -> i(x, "user_id") != me && l(x, "t") > l(r.me, "community_checked")
                        && member(one(communities, k -> i(k, "app_id") == i(x, "app_id")), me)).size()));
    }

    private JsonObject topicFeed(JsonObject t, JsonObject comment) {
        JsonObject app = appOf(t);
        JsonObject author = find(users, i(t, "user_id"));
        // The actor is the topic's author for a topic entry and the commenter for a comment entry.
        String who = s(comment == null ? author : find(users, i(comment, "user_id")), "name");
        // Type 1 is a topic and type 2 a comment; "t" is kept only for sorting.
        return obj("type", comment == null ? 1 : 2, "topic_id", i(t, "id"), "comments_number", commentsOf(t).size(),
                "views_number", i(t, "views"), "topic_title", s(t, "title"), "topic_content", s(comment == null ? t : comment, "content"),
                "topic_image", imgs(t).isEmpty() ? "" : imgs(t).get(0), "topic_author_uid", s(author, "fb_uid"), "app_id", i(app, "id"),
                "campaign_id", mainCampaign(app), "app_name", s(app, "name"), "app_icon", img(s(app, "icon")),
                "option_message", comment == null ? who + " posted in " + s(app, "name") : who + " commented on \"" + s(t, "title") + "\"",
                "t", l(comment == null ? t : comment, "t"));
    }

    private JsonObject newsFeed(JsonObject n, int me, JsonObject liker, long t) {
        JsonObject app = find(apps, i(n, "app_id"));
        JsonObject item = newsItem(n, me);
        // Type 5 is plain news and type 4 a friend's like; a like sorts by the like's own time.
        return obj("type", liker == null ? 5 : 4, "news_id", i(n, "id"), "news_type", i(n, "type"), "title", s(n, "title"),
                "img_url", s(item, "img_url"), "data", s(n, "data"), "description", s(n, "summary"), "goods_number", i(item, "goods_number"),
                "views_number", i(n, "views"), "good_id", i(item, "good_id"), "is_good", b(item, "is_good"), "app_id", i(n, "app_id"),
                "app_name", s(app, "name"), "app_icon", img(s(app, "icon")),
                "option_message", liker != null ? s(liker, "name") + " likes this" : app == null ? "News" : s(app, "name") + " news", "t", t);
    }

    /**
     * Topics and comments of the caller's communities and friends (types 1, 2), apps recommended
     * to the caller (3), news friends liked (4) and all news (5); newest first. Page n carries
     * promotion n.
     */
    private Object dashboard(Req r) {
        int me = i(r.me, "id");
        List<Integer> friends = friendIds(me);
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject t : topics) {
            // Topics appear for members of the app's community or when a friend wrote them.
            boolean joined = member(one(communities, c -> i(c, "app_id") == i(t, "app_id")), me);
            if (joined || friends.contains(i(t, "user_id"))) {
                feed.add(topicFeed(t, null));
            }
            // Comments follow the same rule on their own, so a friend's comment shows even on a
            // topic that is not shown.
            commentsOf(t).stream().filter(c -> joined || friends.contains(i(c, "user_id"))).forEach(c -> feed.add(topicFeed(t, c)));
        }
        // Recommendations are listed only for apps that still have a community.
        for (JsonObject x : filter(recommends, x -> i(x, "to") == me && communityOf(appOf(x)) != null)) {
            JsonObject app = appOf(x);
            JsonObject c = communityJson(communityOf(app), r.me);
            feed.add(obj("type", 3, "option_message", s(find(users, i(x, "user_id")), "name") + " recommends this game",
                    "title", s(app, "name"), "description", s(app, "summary"), "app_icon", img(s(app, "icon")), "app_name", s(app, "name"),
                    "number_topics", i(c, "number_topics"), "number_users", i(c, "number_members"), "gift_code", hasGift(app),
                    "friend_list", c.get("friend_list"), "more_friends", i(c, "more_friends"), "campaign_id", mainCampaign(app),
                    "app_id", i(app, "id"), "t", l(x, "t")));
        }
        // Every news item is added, including app news.
        news.forEach(n -> feed.add(newsFeed(n, me, null, l(n, "t"))));
        for (JsonObject g : filter(goods, g -> friends.contains(i(g, "user_id")) && find(news, i(g, "news_id")) != null)) {
            feed.add(newsFeed(find(news, i(g, "news_id")), me, find(users, i(g, "user_id")), l(g, "t")));
        }
        // Newest first over all entry types.
        feed.sort(Comparator.comparingLong((JsonObject x) -> l(x, "t")).reversed());
        Page page = page(feed, r.q("offset_time"), r.qi("limit", 10), true);
        // "t" is removed only after paging, which needs it. The entries are new objects, so no
        // stored record changes.
        page.items().forEach(x -> x.remove("t"));
        // The page query picks the promotion by position, from 0; past the end there is none.
        int n = Math.max(0, r.qi("page", 0));
        return obj("offset_time", page.next(), "feeds", page.items(), "advertisement", n < promotions.size() ? advertisement(promotions.get(n)) : null);
    }

    // ---------------------------------------------------------------- helpers

    private record Page(List<JsonObject> items, String next, boolean first) {
    }

    /**
     * A page of a sorted list. With byTime the list is newest first and the cursor a time to the
     * second: the page holds what is older and ends with a whole second, and the next cursor is
     * its last item's time. Otherwise the cursor is "#" and a position.
     */
    private static Page page(List<JsonObject> sorted, String cursor, int limit, boolean byTime) {
        // A "#N" cursor starts at position N. A time cursor skips every item at or after that
        // second; any other cursor starts at the top.
        int start = 0;
        Long time = parseTime(cursor);
        if (cursor.startsWith("#")) {
            start = Integer.parseInt(cursor.substring(1));
        } else if (byTime && time != null) {
            while (start < sorted.size() && l(sorted.get(start), "t") >= time) {
                start++;
            }
        }
        int end = Math.min(sorted.size(), start + (limit > 0 ? limit : 10));
        // Items from the second the page ended in are pulled into the page. With limit 2 and times
        // 5.9 s, 5.4 s, 5.1 s, 4.0 s, the page takes three items; the cursor's second then skips
        // all of them, and the next page starts at 4.0 s.
        while (byTime && end > start && end < sorted.size() && l(sorted.get(end), "t") / 1000 == l(sorted.get(end - 1), "t") / 1000) {
            end++;
        }
        // Math.min keeps a cursor past the end safe: "#50" on 10 items gives the empty range from
        // 10 to 10.
        List<JsonObject> items = new ArrayList<>(sorted.subList(Math.min(start, end), end));
        // An empty time page hands back the same cursor, and start 0 marks the first page.
        return new Page(items, !byTime ? "#" + end : items.isEmpty() ? cursor : fmt(l(items.get(items.size() - 1), "t"), API_TIME), start == 0);
    }

    private static <T> List<T> slice(List<T> list, int offset, int limit) {
        // The offset is clamped into the list, and a limit of 0 or less means 10.
        int from = Math.min(Math.max(0, offset), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + (limit > 0 ? limit : 10))));
    }

    private static <T> List<T> head(List<T> list, int n) {
        return slice(list, 0, n);
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        list.forEach(x -> out.add(f.apply(x)));
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(o -> {
            if (keep.test(o)) {
                out.add(o);
            }
        });
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = filter(list, keep);
        // Newest "t" first; the higher id comes first on equal times.
        out.sort(Comparator.comparingLong((JsonObject o) -> l(o, "t")).thenComparingInt(o -> i(o, "id")).reversed());
        return out;
    }

    private static JsonObject one(List<JsonObject> list, Predicate<JsonObject> test) {
        // The first match in list order, or null.
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        return one(list, o -> i(o, "id") == id);
    }

    private static JsonObject need(List<JsonObject> list, int id, String what) {
        JsonObject o = find(list, id);
        // Refuses with 619 and names the kind and id, for example "Topic 1042 was not found."
        check(o != null, 619, "Not found", what + " " + id + " was not found.");
        return o;
    }

    /** Refuses the request with the service code unless ok. */
    private static void check(boolean ok, int code, String title, String message) {
        if (!ok) {
            // The exception leaves the handler, so later steps of the call do not run.
            throw new Refusal(code, title, message);
        }
    }

    /** A strictly increasing "now", so records made in one millisecond still sort apart. */
    private long tick() {
        // Two calls in the same millisecond 1000 return 1000 and 1001. The value never falls below
        // the wall clock or below the last value.
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private String today() {
        // The day in the server's default time zone, used for the daily bonus and the video count.
        return fmt(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** Seed links may be written from this server's root, like "/articles/401". */
    private String url(String link) {
        // "/articles/401" becomes base plus that path; full URLs are returned as they are.
        return link.startsWith("/") ? base + link : link;
    }

    private String img(String name) {
        // "" stays "", and URLs stay as they are; "icon_a" becomes base/img/icon_a.png.
        return name.isEmpty() || name.startsWith("http") ? name : base + "/img/" + name + ".png";
    }

    private static String fmt(long t, String pattern) {
        // Formats in the server's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    /** A cursor or check time: the API's format, without zone, "yyyy/MM/dd HH:mm:ss", ISO, or epoch s/ms; else null. */
    private static Long parseTime(String v) {
        v = v == null ? "" : v.trim();
        // Nine or more digits are epoch values. Values below 100000000000 are taken as seconds:
        // 123456789 gives 123456789000 ms.
        if (v.matches("\\d{9,}")) {
            return Long.parseLong(v) < 100000000000L ? Long.parseLong(v) * 1000 : Long.parseLong(v);
        }
        // Formats are tried in order, and the first that parses wins.
        for (String p : new String[]{API_TIME, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                // Strict parsing refuses out-of-range fields such as month 13.
                f.setLenient(false);
                return f.parse(v).getTime();
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    /** A JsonObject of key/value pairs; a null value leaves its key out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            // Arguments alternate key and value. A null value leaves its key out, which is how
            // optional fields such as advertisement are omitted.
            if (kv[k + 1] != null) {
                o.add((String) kv[k], json(kv[k + 1]));
            }
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Collection) {
            JsonArray arr = new JsonArray();
            ((Collection<?>) v).forEach(x -> arr.add(json(x)));
            return arr;
        }
        // Collections are converted element by element, and numbers and booleans keep their type.
        // Anything else becomes its string form.
        return v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                : new JsonPrimitive(String.valueOf(v));
    }

    static int i(JsonObject o, String k) {
        // The long is narrowed to int.
        return (int) l(o, k);
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            // A missing key, a null record, a non-primitive value and a non-numeric string all
            // read as 0.
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsLong();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // Missing or null reads as ""; arrays and objects read as their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String k) {
        return o != null && truthy(o.get(k));
    }

    /** true/false, 1/0 and "1"/"true" all read as booleans. */
    static boolean truthy(JsonElement e) {
        JsonPrimitive p = e != null && e.isJsonPrimitive() ? e.getAsJsonPrimitive() : null;
        // Strings count as true only for "1" or "true" in any case, so "yes" and "0" are false.
        // Numbers are true when nonzero.
        return p != null && (p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsDouble() != 0 : p.getAsString().trim().matches("1|(?i)true"));
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!s(o, k).trim().isEmpty()) {
                // The first key whose value is not blank wins, returned trimmed.
                return s(o, k).trim();
            }
        }
        return "";
    }

    /** The array under k, created when missing (a detached empty one for a null record). */
    static JsonArray a(JsonObject o, String k) {
        // A missing array, or a value of another kind, is replaced by an empty array stored on the
        // record.
        if (o != null && (!o.has(k) || !o.get(k).isJsonArray())) {
            o.add(k, new JsonArray());
        }
        // For a null record the array is new and attached to nothing, so additions to it are lost.
        return o == null ? new JsonArray() : o.getAsJsonArray(k);
    }

    /** The object under k, created when missing. */
    static JsonObject o(JsonObject o, String k) {
        // As a, but for objects; o must not be null here.
        if (!o.has(k) || !o.get(k).isJsonObject()) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    static List<Integer> ints(JsonArray arr) {
        // Every element must be numeric, since each is read with getAsInt.
        return map(elems(arr), JsonElement::getAsInt);
    }

    /** The elements of a JSON array (Gson 2.4 has no asList). */
    static List<JsonElement> elems(JsonArray arr) {
        List<JsonElement> out = new ArrayList<>();
        arr.forEach(out::add);
        return out;
    }

    static boolean has(JsonArray arr, int v) {
        // True when any element equals v.
        return ints(arr).contains(v);
    }

    static void removeInt(JsonArray arr, int v) {
        // Walks backwards so removals do not shift the elements still to check; every copy of v is
        // removed.
        for (int k = arr.size() - 1; k >= 0; k--) {
            if (arr.get(k).getAsInt() == v) {
                arr.remove(k);
            }
        }
    }
}
