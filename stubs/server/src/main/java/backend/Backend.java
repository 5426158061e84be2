/*
 * Stand-in for the app's backend, written from the app's own calls (the api.* services): an HTTP server on this
 * machine that keeps its state in memory, seeded from seed.json. Every endpoint is a POST of a JSON body that carries
 * the request's parameters with app_id, app_key and the session token; the answer is the app's envelope
 * {success, error_code, error_message, data}. A login (password, or a Google, Facebook or visitor token) gives the
 * user a session token, creating the user on a first social login; every other endpoint refuses an unknown token with
 * HTTP 401. Start: java backend.Backend [port] (default 8866).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * All state lives in memory in this one object and is guarded by its monitor: serve runs every
 * endpoint inside synchronized (this), and the public accessors and helium are synchronized
 * methods on the same object, so no two handlers run at once. Endpoints are lambdas in the
 * endpoints map, keyed by the request path without its leading slash; some registrations wrap
 * earlier ones, so the order of the route methods in the constructor matters.
 */
public final class Backend {

    /** A request the backend turns down: answered with success=false and this code. */
    static final class Refusal extends RuntimeException {
        /**
         * serveHelium parses this as an integer and sends it as the HTTP status, so /helium/
         * refusals must carry a numeric code; in serve it only goes into error_code and the status
         * stays 200.
         */
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        /**
         * user is null only on the two login paths, which serve lets through without a session;
         * the returned object is serialized by Gson as the envelope's data, and a Refusal thrown
         * here becomes success=false.
         */
        Object answer(User user, JsonObject params);
    }

    /**
     * Everything the backend keeps for one user. The id sets are LinkedHashSets, so they iterate
     * in the order ids were first added: v1/match/start relies on this for matched, and the
     * blacklist and likes lists come out in that order.
     */
    static final class User {
        int id;
        int loginType;
        int role;
        String language;
        int diamonds;
        int vipDays;
        int signedDays;
        String lastSignDate;
        long boxOpensAt;
        final LinkedHashSet<Integer> blocked = new LinkedHashSet<>();
        final LinkedHashSet<Integer> liked = new LinkedHashSet<>();
        final LinkedHashSet<Integer> likedBy = new LinkedHashSet<>();
        final Map<String, Integer> adViews = new HashMap<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        String nickname;
        String avatar = "";
        int gender;
        String introduction = "";
        String city = "";
        final LinkedHashSet<Integer> greeted = new LinkedHashSet<>();
        final List<Integer> fbTroas = new ArrayList<>();
        final List<Map<String, Object>> calls = new ArrayList<>();
        int chatCards;
        String pwd;
        String fcmToken;
        int matchCards;
        String birthday;
        final LinkedHashSet<Integer> matched = new LinkedHashSet<>();
        int callCards;
        final List<String> payReports = new ArrayList<>();
        final LinkedHashSet<Integer> likedVideos = new LinkedHashSet<>();
    }

    /** An order of a store product: unpaid until a completed purchase is reported for it. */
    static final class Order {
        String orderNo;
        User user;
        JsonObject product;
        JsonObject payment;
        boolean paid;
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    /**
     * Keyed by anchor id in seed.json order, the order every anchor listing, the rank's ties and
     * the match rotation start from.
     */
    private final Map<Integer, JsonObject> anchors = new LinkedHashMap<>();
    /**
     * Anchor id to the number of users who liked it; v1/user/like adds at most one per user,
     * because the user's liked set refuses a second add.
     */
    private final Map<Integer, Integer> likes = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    /**
     * Token to user. Every login adds a token and none expires, so one user may hold many; only
     * v1/user/delete removes them.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * Login identity to user: "account:<account>" for password logins and
     * "<login_type>:<access_token>" for social ones, so the same access token under two login
     * types makes two users.
     */
    private final Map<String, User> identities = new HashMap<>();
    /**
     * Channel name to the id of the user holding it, from v1/call/channel until that user's
     * v1/call/end.
     */
    private final Map<String, Integer> channels = new HashMap<>();
    /**
     * Channel name to the record of the call in progress on it, made by the mineRoutes wrapper of
     * v1/call/channel and moved into the user's calls by v1/call/end; chargeMinute adds the coins
     * it takes to it.
     */
    private final Map<String, Map<String, Object>> callStarts = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Video id to the change users' likes made to the seed's like_count, which video adds back; it
     * drops again when a like is taken back.
     */
    private final Map<Integer, Integer> videoLikes = new HashMap<>();
    private final HttpServer server;
    private final SocketServer socket;
    private final Random random = new Random();
    /**
     * Ids handed to new users, counting up from here; an id is never handed out twice, even after
     * v1/user/delete.
     */
    private int nextUserId = 1001;

    public Backend(int port) throws IOException {
        // getResourceAsStream gives null when seed.json is not on the class path, and the reader
        // then fails with a NullPointerException, so the server cannot start without its seed.
        try (var in = new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement a : seed.getAsJsonArray("anchors")) {
            anchors.put(a.getAsJsonObject().get("id").getAsInt(), a.getAsJsonObject());
        }
        // Order matters: routes ends with mineRoutes, which wraps v1/call/channel and v1/call/end,
        // and callRoutes wraps that wrapped channel again, so a channel request runs callRoutes'
        // balance check, then the mineRoutes call record, then the channel lock of routes.
        routes();
        matchRoutes();
        ugcRoutes();
        storeRoutes();
        chatRoutes();
        callRoutes();
        // Bound to the loopback address only; port 0 lets the system pick a free port, which url()
        // then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // HttpServer picks the longest matching context, so /helium/ paths go to serveHelium and
        // everything else to serve.
        server.createContext("/helium/", this::serveHelium);
        // With port 0 the websocket also takes any free port rather than port 1.
        socket = new SocketServer(this, port == 0 ? 0 : port + 1);
    }

    public Backend start() {
        server.start();
        socket.startAndWait();
        return this;
    }

    public void stop() {
        // Stops at once without waiting for exchanges in progress; an interrupt while the
        // websocket stops is kept by setting the thread's flag again.
        server.stop(0);
        try {
            socket.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads the bound port, so the URL is right also when 0 was asked for.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The websocket server beside it (port + 1 when a port is given). */
    public SocketServer socket() {
        return socket;
    }

    /** The id of the user whose session this token is, or null. */
    public synchronized Integer userOf(String token) {
        User user = sessions.get(token);
        return user == null ? null : user.id;
    }

    /** The purchase ids reported for this user (v1/report/fb-troas). */
    public synchronized List<Integer> fbTroas(int userId) {
        // A copy, so later reports don't change the returned list; an unknown user id fails with a
        // NullPointerException.
        return List.copyOf(users.get(userId).fbTroas);
    }

    public static void main(String[] args) throws IOException {
        // The first argument, when given, must be an integer port; the websocket then listens on
        // the next port.
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8866).start();
        System.out.println("Backend stand-in at " + backend.url() + ", websocket at " + backend.socket.url());
    }

    private void routes() {
        endpoints.put("v1/login/social", (none, p) -> {
            // login_type becomes part of the identity, and a user registered on this path always
            // gets role 0.
            int type = required(p, "login_type").getAsInt();
            return login(type + ":" + required(p, "access_token").getAsString(), type, 0);
        });
        endpoints.put("v1/login/password", (none, p) -> {
            String account = required(p, "account").getAsString();
            // The account is compared first: an unknown account is refused with 1001 without
            // reading password, a wrong password also gives 1001, but a known account with no
            // password parameter is refused with 400 by required.
            JsonObject match = seedList("accounts", a -> a.get("account").getAsString().equals(account)
                    && a.get("password").getAsString().equals(required(p, "password").getAsString())).stream().findFirst()
                    .orElseThrow(() -> new Refusal("1001", "Wrong account or password"));
            // A cancelled account is refused even with the right password, before any session is
            // made.
            if (match.has("cancelled")) throw new Refusal("7000", "This account has been cancelled");
            // The seed's role, default 0, only takes effect when this login registers the user; a
            // returning user keeps the role stored back then.
            Map<String, Object> data = login("account:" + account, 0, match.has("role") ? match.get("role").getAsInt() : 0);
            if (match.has("pay_mode")) data.put("pay_mode", match.get("pay_mode").getAsInt());
            return data;
        });
        endpoints.put("v1/login/language", (u, p) -> Map.of("favLanguage", languages(u)));
        endpoints.put("v1/report/fb-troas", (u, p) -> {
            // Ids are appended as sent, repeats included; fbTroas reads them back.
            u.fbTroas.add(required(p, "fb_troas_id").getAsInt());
            return null;
        });
        endpoints.put("v1/user/mine", (u, p) -> userData(u, null));
        endpoints.put("v1/user/account", (u, p) -> Map.of("diamonds", u.diamonds, "vip_days", u.vipDays));
        endpoints.put("v1/user/blacklist", (u, p) -> Map.of("list", page(u.blocked.stream()
                .map(this::person).toList(), p)));
        endpoints.put("v1/user/block", (u, p) -> {
            // person refuses with 404 any id that is no anchor, official account or existing user,
            // so only real ids reach the blacklist.
            int id = person(required(p, "block_id").getAsInt()).get("id").getAsInt();
            // The same call blocks and, for a user already blocked, unblocks (the blacklist's remove button).
            if (!u.blocked.remove(id)) u.blocked.add(id);
            return null;
        });
        endpoints.put("v1/user/block/check", (u, p) -> Map.of("block",
                u.blocked.contains(person(required(p, "block_id").getAsInt()).get("id").getAsInt())));
        endpoints.put("v1/user/like", (u, p) -> {
            // Only anchors can be liked; a second like by the same user leaves the count
            // unchanged.
            int id = anchor(required(p, "be_like").getAsInt()).get("id").getAsInt();
            if (u.liked.add(id)) likes.merge(id, 1, Integer::sum);
            return null;
        });
        endpoints.put("v1/anchor/info", (u, p) -> {
            // A copy, so the likes field added here never reaches the stored anchor or other
            // listings.
            JsonObject anchor = anchor(required(p, "be_like").getAsInt()).deepCopy();
            anchor.addProperty("likes", likes.getOrDefault(anchor.get("id").getAsInt(), 0));
            return anchor;
        });
        // The video recommend page: online anchors with a cover video, none the user blocked.
        endpoints.put("v1/anchor/recommend", (u, p) -> Map.of("list", anchors.values().stream()
                .filter(a -> a.has("cover_video") && a.get("online").getAsInt() == 3)
                .filter(a -> !u.blocked.contains(a.get("id").getAsInt())).toList()));
        endpoints.put("v1/user/card/send", (u, p) -> {
            // The card is the whole request body minus the token, so app_id, app_key and any other
            // parameters are kept with it; the anchor must exist and card_type be present before
            // it is stored.
            JsonObject card = p.deepCopy();
            anchor(required(p, "anchor_id").getAsInt());
            required(p, "card_type");
            card.remove("token");
            u.cards.add(card);
            return null;
        });
        endpoints.put("v1/user/info", (u, p) -> person(required(p, "user_id").getAsInt()));
        // likedBy is filled from the seed's likers when the user registers, so every new user
        // starts with the same list.
        endpoints.put("v1/user/likes", (u, p) -> Map.of("list", page(u.likedBy.stream().map(this::person).toList(), p)));
        endpoints.put("v1/user/language", (u, p) -> languages(u));
        endpoints.put("v1/user/language/set", (u, p) -> {
            String code = required(p, "favorite_language").getAsString();
            // The code must be one of the seed's languages; nothing is stored otherwise.
            seedList("languages", l -> l.get("code").getAsString().equals(code)).stream().findFirst()
                    .orElseThrow(() -> new Refusal("400", "unknown language " + code));
            u.language = code;
            return null;
        });
        // JsonArray.contains compares JSON values, so page_type must have the same JSON type as
        // the ad_pages entries: a string "3" does not match a number 3. Any vip days turn ads off
        // whatever the page.
        endpoints.put("v1/user/ads/view", (u, p) -> Map.of("isView", u.vipDays == 0
                && seed.getAsJsonArray("ad_pages").contains(required(p, "page_type"))));
        endpoints.put("v1/app/config", (u, p) -> seed.get("ad_ids"));
        endpoints.put("v1/system/config", (u, p) -> seed.get("system_config"));
        endpoints.put("v1/home/anchors", (u, p) -> {
            int category = required(p, "category").getAsInt();
            String country = required(p, "user_country_code").getAsString();
            JsonElement label = p.get("label_id");
            // Blocked anchors go first; category 0 keeps every category, and label_id filters only
            // when it is sent.
            List<JsonObject> shown = anchors.values().stream()
                    .filter(a -> !u.blocked.contains(a.get("id").getAsInt()))
                    .filter(a -> category == 0 || a.get("category").getAsInt() == category)
                    .filter(a -> label == null || a.get("label_id").getAsInt() == label.getAsInt()).toList();
            // "ALL" (or none) is every country; a country with nobody gets the others, marked as recommended.
            boolean all = country.isEmpty() || country.equalsIgnoreCase("ALL");
            List<JsonObject> inCountry = all ? shown : shown.stream()
                    .filter(a -> a.get("country_code").getAsString().equalsIgnoreCase(country)).toList();
            // Example: country "FR" with no anchor of country_code FR among 12 shown gives all 12,
            // paged, with is_recommend true; when the filters leave nobody, the list is empty and
            // is_recommend false.
            boolean recommend = inCountry.isEmpty() && !shown.isEmpty();
            return Map.of("list", page(recommend ? shown : inCountry, p), "is_recommend", recommend);
        });
        endpoints.put("v1/home/countries", (u, p) -> Map.of("list", seed.get("countries"), "new_list", seed.get("countries")));
        endpoints.put("v1/home/labels", (u, p) -> Map.of("list", seed.get("labels")));
        endpoints.put("v1/home/broadcasts", (u, p) -> seed.get("broadcasts"));
        // The anchors a user may still greet: not blocked, not greeted yet.
        endpoints.put("v1/home/sayhi/anchors", (u, p) -> Map.of("list", anchors.values().stream()
                .filter(a -> !u.blocked.contains(a.get("id").getAsInt()) && !u.greeted.contains(a.get("id").getAsInt()))
                .map(a -> Map.of("id", a.get("id"), "nickname", a.get("nickname"), "avatar", a.get("avatar"),
                        "hi_text", seed.get("hi_text").getAsString())).toList()));
        endpoints.put("v1/home/sayhi", (u, p) -> {
            List<Integer> ids = new ArrayList<>();
            // Every id is checked before any is stored, so one unknown anchor refuses the whole
            // request and greets nobody.
            for (JsonElement id : required(p, "anchor_ids").getAsJsonArray()) ids.add(anchor(id.getAsInt()).get("id").getAsInt());
            u.greeted.addAll(ids);
            return null;
        });
        endpoints.put("v1/home/rank", (u, p) -> {
            // Type 0 is the day's rank, by likes; type 1 the week's, by level and then likes.
            boolean week = required(p, "type").getAsInt() == 1;
            return Map.of("list", anchors.values().stream().map(a -> {
                int id = a.get("id").getAsInt();
                // Example: an anchor with levels 4 and 7 likes scores 407 for the week and 7 for
                // the day. The sort is stable, so equal scores keep seed order.
                int score = week ? a.get("levels").getAsInt() * 100 + likes.getOrDefault(id, 0) : likes.getOrDefault(id, 0);
                return Map.of("id", id, "nickname", a.get("nickname"), "avatar", a.get("avatar"),
                        "country_icon", a.get("country_icon"), "score", score);
            }).sorted((a, b) -> (Integer) b.get("score") - (Integer) a.get("score")).toList());
        });
        // Only anchors whose online is 3 and that the user has not blocked; config is always
        // empty.
        endpoints.put("v1/home/constellation", (u, p) -> Map.of("config", Map.of(), "list", anchors.values().stream()
                .filter(a -> !u.blocked.contains(a.get("id").getAsInt()) && a.get("online").getAsInt() == 3)
                .map(a -> Map.of("id", a.get("id"), "name", a.get("nickname"), "avatar", a.get("avatar"))).toList()));
        endpoints.put("v1/call/channel", (u, p) -> {
            String channel = required(p, "channel_name").getAsString();
            // putIfAbsent makes the first requester the holder; the holder may ask again for the
            // same channel, anyone else gets 409 until the holder ends the call.
            Integer holder = channels.putIfAbsent(channel, u.id);
            if (holder != null && holder != u.id) throw new Refusal("409", "channel " + channel + " is busy");
            return Map.of("channel", channel, "uid", u.id);
        });
        endpoints.put("v1/call/end", (u, p) -> {
            String channel = required(p, "channel_name").getAsString();
            // Removing with a value frees the channel only when this user holds it, so nobody can
            // end another user's call.
            if (!channels.remove(channel, u.id)) throw new Refusal("404", "no call on channel " + channel);
            return null;
        });
        endpoints.put("v1/common/ads", (u, p) -> {
            int type = required(p, "type").getAsInt();
            // Ads of the requested type, in seed order and not paged.
            return Map.of("list", seedList("ads", a -> a.get("type").getAsInt() == type));
        });
        endpoints.put("v1/common/sign-in/config", (u, p) -> {
            List<JsonObject> prizes = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject().deepCopy();
                // Each state is worked out for this user now, so the answer changes when the
                // server's local date changes and prizeState lets the next prize be claimed.
                prize.addProperty("state", prizeState(u, prize.get("id").getAsInt()));
                prizes.add(prize);
            }
            return Map.of("prizes", prizes, "signed_days", u.signedDays);
        });
        // A prize is claimed once, in order, one a day.
        endpoints.put("v1/common/sign-in", (u, p) -> {
            int id = required(p, "id").getAsInt();
            // Only the prize prizeState marks 2 can be claimed: the one after the last claimed,
            // once the server's local date differs from the last claim's.
            if (prizeState(u, id) != 2) throw new Refusal("409", "prize " + id + " cannot be claimed");
            u.signedDays++;
            u.lastSignDate = LocalDate.now().toString();
            u.diamonds += seedList("prizes", e -> e.get("id").getAsInt() == id).get(0).get("diamonds").getAsInt();
            return null;
        });
        // The day box opens total_seconds after it was last received (a new user's box is open).
        endpoints.put("v1/user/day-box", (u, p) -> {
            JsonObject box = seed.getAsJsonObject("day_box");
            // Rounds the time left up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2, and
            // a boxOpensAt in the past, or the 0 of a new user, gives 0.
            return Map.of("next_seconds", Math.max(0, (u.boxOpensAt - System.currentTimeMillis() + 999) / 1000),
                    "total_seconds", box.get("total_seconds"), "sign_turntable_config", box.get("turntable"));
        });
        endpoints.put("v1/user/day-box/receive", (u, p) -> {
            JsonObject box = seed.getAsJsonObject("day_box");
            if (System.currentTimeMillis() < u.boxOpensAt) throw new Refusal("403", "the day box is not open yet");
            // The next opening is set before the prize is drawn, so each receive restarts the full
            // wait.
            u.boxOpensAt = System.currentTimeMillis() + box.get("total_seconds").getAsLong() * 1000;
            // index picks both the turntable slot sent back and the coins added, so coins needs an
            // entry for every turntable slot.
            int index = random.nextInt(box.getAsJsonArray("turntable").size());
            u.diamonds += box.getAsJsonArray("coins").get(index).getAsInt();
            return Map.of("index", index, "anchors", anchors.values().stream()
                    .filter(a -> !u.blocked.contains(a.get("id").getAsInt()) && a.get("online").getAsInt() == 3).toList());
        });
        endpoints.put("v1/ad/view-config", (u, p) -> {
            String type = required(p, "type").getAsString();
            JsonObject config = adReward(type).deepCopy();
            // counts is how many ads of this type the user has watched; it never resets.
            config.addProperty("counts", u.adViews.getOrDefault(type, 0));
            return config;
        });
        endpoints.put("v1/ad/look", (u, p) -> {
            String type = required(p, "type").getAsString();
            JsonObject reward = adReward(type);
            int counts = u.adViews.getOrDefault(type, 0);
            // Once counts reaches total_counts no more rewards are paid for this type; each
            // allowed look adds the reward's coins and vip_days.
            if (counts >= reward.get("total_counts").getAsInt()) throw new Refusal("403", "no " + type + " ads left");
            u.adViews.put(type, counts + 1);
            u.diamonds += reward.get("coins").getAsInt();
            u.vipDays += reward.get("vip_days").getAsInt();
            return null;
        });
        // Must come after the channel and end endpoints above, since mineRoutes wraps them.
        mineRoutes();
    }

    /**
     * The mine page's endpoints: a call ended is kept as a call record of the user (with the anchor the channel
     * request names as remote_id, the call's length in seconds and the coins charged for it), the account's password,
     * the push token, and the deletion of the account, which ends the user and every token of theirs.
     */
    private void mineRoutes() {
        // The endpoints as routes left them; the wrappers below call these first, so a refused
        // request (busy channel, no call to end) throws before any record is made or moved.
        Endpoint channel = endpoints.get("v1/call/channel");
        Endpoint end = endpoints.get("v1/call/end");
        endpoints.put("v1/call/channel", (u, p) -> {
            Object answer = channel.answer(u, p);
            // A mutable map, since chargeMinute adds coins to diamonds and v1/call/end takes start
            // out of it.
            Map<String, Object> record = new HashMap<>(Map.of("start", System.currentTimeMillis(), "diamonds", 0));
            JsonElement remote = p.get("remote_id");
            // remote_id is optional; only an anchor's id adds its nickname and avatar to the
            // record.
            if (remote != null && anchors.containsKey(remote.getAsInt())) {
                record.put("src_name", anchors.get(remote.getAsInt()).get("nickname").getAsString());
                record.put("src_avatar", anchors.get(remote.getAsInt()).get("avatar").getAsString());
            }
            // A repeated request by the holder replaces the record, so the call's length then
            // counts from the latest request.
            callStarts.put(required(p, "channel_name").getAsString(), record);
            return answer;
        });
        endpoints.put("v1/call/end", (u, p) -> {
            Object answer = end.answer(u, p);
            Map<String, Object> record = callStarts.remove(required(p, "channel_name").getAsString());
            if (record != null) {
                long start = (Long) record.remove("start");
                // Whole seconds, rounded down: a call of 90.9 seconds records 90.
                record.put("deduction", (System.currentTimeMillis() - start) / 1000);
                // Formatted in the server's default time zone.
                record.put("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(start)));
                // Newest record first.
                u.calls.add(0, record);
            }
            return answer;
        });
        endpoints.put("v1/user/call-records", (u, p) -> Map.of("records", page(u.calls, p)));
        endpoints.put("v1/user/password", (u, p) -> {
            // Made once, as the first 8 characters of a random UUID, then returned unchanged on
            // every later call.
            if (u.pwd == null) u.pwd = UUID.randomUUID().toString().substring(0, 8);
            return Map.of("id", u.id, "pwd", u.pwd);
        });
        endpoints.put("v1/user/fcm-token", (u, p) -> {
            u.fcmToken = required(p, "fcm_token").getAsString();
            return null;
        });
        endpoints.put("v1/user/delete", (u, p) -> {
            // Removes the user and every token and identity pointing at them, so their tokens get
            // 401 from then on and the same login registers a new user with a new id.
            users.remove(u.id);
            sessions.values().removeIf(u::equals);
            identities.values().removeIf(u::equals);
            return null;
        });
    }

    /**
     * The call module: a channel is granted only with a call card or a minute's coins (else the store dialog to
     * offer), an accepted or started call is charged per minute (cards first), a strategy call is an anchor's
     * recorded call offered to the user, and gifts and an anchor's programs are bought with coins.
     */
    private final Map<Integer, List<Integer>> programOrders = new HashMap<>();

    /** The program ids this user ordered, oldest first. */
    public synchronized List<Integer> programOrders(int userId) {
        // programOrders maps a user id to the program ids bought, in order with repeats, and only
        // v1/program/order adds to it; this returns a copy, empty for a user who never ordered.
        return List.copyOf(programOrders.getOrDefault(userId, List.of()));
    }

    /** The push token the user's device uploaded last. */
    public synchronized String pushToken(int userId) {
        // Null until v1/user/fcm-token is called; an unknown id fails with a NullPointerException.
        return users.get(userId).fcmToken;
    }

    private JsonObject callConfig() {
        return seed.getAsJsonObject("call");
    }

    /** Charges a minute of the call on the channel, a card first; the coins go into the call's record. */
    private boolean chargeMinute(User u, String channel) {
        // A card goes first and leaves the record's diamonds untouched. Example with price 60 and
        // no card: 100 diamonds become 40 and the record gets 60; the next minute finds 40 < 60
        // and returns false without charging anything.
        int price = callConfig().get("price").getAsInt();
        if (u.callCards > 0) u.callCards--;
        else if (u.diamonds >= price) {
            u.diamonds -= price;
            // record is null when the channel has no call record, for example after its
            // v1/call/end; the coins are then taken but not recorded.
            Map<String, Object> record = callStarts.get(channel);
            if (record != null) record.merge("diamonds", price, (a, b) -> (Integer) a + (Integer) b);
        } else return false;
        return true;
    }

    private Map<String, Object> charged(User u, boolean enough, String dialog) {
        // diamonds is the balance after any charge; dialog names the store dialog to offer and is
        // sent only when enough is false.
        Map<String, Object> answer = new HashMap<>(Map.of("enough", enough, "diamonds", u.diamonds));
        if (!enough) answer.put("dialog", dialog);
        return answer;
    }

    private void callRoutes() {
        // The channel endpoint as mineRoutes wrapped it, so a granted channel also gets a call
        // record.
        Endpoint channel = endpoints.get("v1/call/channel");
        endpoints.put("v1/call/channel", (u, p) -> {
            // Too little balance is no Refusal: the answer succeeds with enough false and a
            // dialog, and no channel is taken and no record made. Users with vip days are offered
            // coins, others VIP.
            if (u.callCards == 0 && u.diamonds < callConfig().get("price").getAsInt()) {
                return charged(u, false, u.vipDays > 0 ? "coin" : "vip");
            }
            // castMap copies the immutable answer so fields can be added to it.
            Map<String, Object> answer = castMap(channel.answer(u, p));
            answer.put("enough", true);
            answer.put("price", callConfig().get("price").getAsInt());
            JsonElement remote = p.get("remote_id");
            // Sent back as a string, whatever its JSON type.
            if (remote != null) answer.put("remote_id", remote.getAsString());
            return answer;
        });
        endpoints.put("v1/call/agree", (u, p) -> {
            String name = required(p, "channel_name").getAsString();
            // Only the holder of the channel may agree; the balance is checked here but nothing is
            // charged.
            if (!Integer.valueOf(u.id).equals(channels.get(name))) throw new Refusal("404", "no call on channel " + name);
            boolean enough = u.callCards > 0 || u.diamonds >= callConfig().get("price").getAsInt();
            return charged(u, enough, "balance");
        });
        endpoints.put("v1/call/start", (u, p) -> {
            String name = required(p, "channel_name").getAsString();
            if (!Integer.valueOf(u.id).equals(channels.get(name))) throw new Refusal("404", "no call on channel " + name);
            // Start and deduct charge alike, one minute per call; enough false means nothing was
            // charged this time.
            return charged(u, chargeMinute(u, name), "balance");
        });
        endpoints.put("v1/call/deduct", (u, p) -> {
            String name = required(p, "channel_name").getAsString();
            if (!Integer.valueOf(u.id).equals(channels.get(name))) throw new Refusal("404", "no call on channel " + name);
            return charged(u, chargeMinute(u, name), "balance");
        });
        endpoints.put("v1/call/strategy", (u, p) -> {
            int id = anchor(required(p, "anchor_id").getAsInt()).get("id").getAsInt();
            // The strategy config is keyed by the anchor id as a string; an anchor without one is
            // refused with 404.
            JsonElement config = callConfig().getAsJsonObject("strategy").get(String.valueOf(id));
            if (config == null) throw new Refusal("404", "anchor " + id + " has no strategy call");
            JsonObject params = new JsonObject();
            // nanoTime makes the channel name unique, so its lock never meets an earlier strategy
            // call's.
            params.addProperty("channel_name", "strategy_" + u.id + "_" + id + "_" + System.nanoTime());
            params.addProperty("remote_id", id);
            // Goes through the full channel endpoint, so the same balance check and call record
            // apply; with too little balance the answer is the enough false one, still with the
            // anchor added.
            Map<String, Object> answer = castMap(endpoints.get("v1/call/channel").answer(u, params));
            JsonObject anchor = anchor(id).deepCopy();
            anchor.add("call_config", config);
            answer.put("anchor", anchor);
            return answer;
        });
        endpoints.put("v1/gift/list", (u, p) -> Map.of("list", callConfig().get("gifts")));
        endpoints.put("v1/gift/send", (u, p) -> {
            anchor(required(p, "anchor_id").getAsInt());
            int id = required(p, "gift_id").getAsInt();
            // num below 1 counts as 1. Example: a gift of price 10 with num 3 costs 30; with 25
            // diamonds nothing is taken and the coin dialog is offered.
            int num = Math.max(1, required(p, "num").getAsInt());
            // An unknown gift id is refused with 404 by seedIn.
            JsonObject gift = seedIn(callConfig().getAsJsonArray("gifts"), g -> g.get("id").getAsInt() == id);
            int total = gift.get("price").getAsInt() * num;
            if (u.diamonds < total) return charged(u, false, "coin");
            u.diamonds -= total;
            return charged(u, true, null);
        });
        endpoints.put("v1/program/list", (u, p) -> {
            int anchorId = anchor(required(p, "anchor_id").getAsInt()).get("id").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : callConfig().getAsJsonArray("programs")) {
                // The programs of this anchor, in seed order.
                if (e.getAsJsonObject().get("anchor_id").getAsInt() == anchorId) list.add(e.getAsJsonObject());
            }
            return Map.of("list", list);
        });
        endpoints.put("v1/program/order", (u, p) -> {
            int anchorId = anchor(required(p, "anchor_id").getAsInt()).get("id").getAsInt();
            int id = required(p, "program_id").getAsInt();
            // The program must belong to the anchor asked for, else 404.
            JsonObject program = seedIn(callConfig().getAsJsonArray("programs"),
                    x -> x.get("id").getAsInt() == id && x.get("anchor_id").getAsInt() == anchorId);
            int price = program.get("price").getAsInt();
            if (u.diamonds < price) return charged(u, false, "coin");
            u.diamonds -= price;
            // Recorded only after the coins were taken.
            programOrders.computeIfAbsent(u.id, k -> new ArrayList<>()).add(id);
            return charged(u, true, null);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object answer) {
        return new HashMap<>((Map<String, Object>) answer);
    }

    private static JsonObject seedIn(com.google.gson.JsonArray list, Predicate<JsonObject> filter) {
        // The first match in list order; none gives a 404 "not found" refusal.
        for (JsonElement e : list) if (filter.test(e.getAsJsonObject())) return e.getAsJsonObject();
        throw new Refusal("404", "not found");
    }

    /** 3 claimed, 2 claimable now, 1 not yet. */
    private static int prizeState(User user, int id) {
        if (id <= user.signedDays) return 3;
        // Example: with signedDays 2 and a claim made earlier today, prizes 1 and 2 are 3, prize 3
        // is 1 until the server's date changes and then 2, and prize 4 stays 1.
        return id == user.signedDays + 1 && !LocalDate.now().toString().equals(user.lastSignDate) ? 2 : 1;
    }

    /** The match tab: remote settings, match orders and matches (cards first, then coins), history, day box. */
    private void matchRoutes() {
        endpoints.put("v1/app/remote-config", (u, p) -> match().get("remote_config"));
        endpoints.put("v1/match/card/order", (u, p) -> {
            required(p, "type");
            // Only a check: nothing is charged until v1/match/start.
            boolean enough = u.matchCards > 0 || u.diamonds >= match().get("price").getAsInt();
            Map<String, Object> answer = new HashMap<>(Map.of("enough", enough, "is_vip", u.vipDays > 0));
            // Without a card or the coins the store offers what the user lacks: VIP first, coins to a VIP.
            if (!enough) answer.put("dialog", u.vipDays > 0 ? "coin" : "vip");
            return answer;
        });
        endpoints.put("v1/match/start", (u, p) -> {
            JsonElement gender = p.get("gender");
            // A missing or null gender means both; otherwise the value is lower-cased and compared
            // with anchor_genders, which then needs an entry for every online anchor id.
            String wanted = gender == null || gender.isJsonNull() ? "both" : gender.getAsString().toLowerCase();
            JsonObject genders = match().getAsJsonObject("anchor_genders");
            List<JsonObject> online = anchors.values().stream()
                    .filter(a -> a.get("online").getAsInt() == 3 && !u.blocked.contains(a.get("id").getAsInt()))
                    .filter(a -> wanted.isEmpty() || wanted.equals("both")
                            || wanted.equals(genders.get(a.get("id").getAsString()).getAsString())).toList();
            // Refused before charging, so a match that finds nobody costs nothing.
            if (online.isEmpty()) throw new Refusal("3002", "No one is online right now, try again later");
            int price = match().get("price").getAsInt();
            if (u.matchCards > 0) u.matchCards--;
            else if (u.diamonds >= price) u.diamonds -= price;
            else throw new Refusal("3001", "Not enough match cards or coins");
            // The one matched longest ago (or never) comes first, so matches go round the online anchors.
            JsonObject anchor = online.stream().filter(a -> !u.matched.contains(a.get("id").getAsInt())).findFirst()
                    .orElseGet(() -> anchor(u.matched.stream().filter(id -> online.stream()
                            .anyMatch(a -> a.get("id").getAsInt() == id)).findFirst().orElseThrow()));
            int id = anchor.get("id").getAsInt();
            // Remove then add moves the id to the end, since adding an id already present keeps
            // its place. Example: matched [5, 7] with 5, 7 and 9 online picks 9, never matched,
            // leaving [5, 7, 9]; the next match finds all matched and takes the first still
            // online, 5, which moves to the end: [7, 9, 5].
            u.matched.remove(id);
            u.matched.add(id);
            return Map.of("id", id, "name", anchor.get("nickname"), "avatar", anchor.get("avatar"));
        });
        endpoints.put("v1/match/history", (u, p) -> {
            List<JsonObject> list = new ArrayList<>();
            // Reversed, newest match first, leaving out anchors blocked since.
            for (int id : u.matched) if (!u.blocked.contains(id)) list.add(0, anchor(id));
            return list;
        });
        endpoints.put("v1/home/constellation/info", (u, p) -> Map.of("todayTimes", match().get("constellation_times"),
                "myConstellation", constellation(u.birthday)));
    }

    private JsonObject match() {
        return seed.getAsJsonObject("match");
    }

    /** The sign (1 Aries … 12 Pisces) of a yyyy-MM-dd birthday; 1 without one. */
    private static int constellation(String birthday) {
        if (birthday == null) return 1;
        // Expects yyyy-MM-dd; starts holds, per month, the day from which the later of that
        // month's two signs applies. Example: a 03-25 birthday gives 25 >= 21, so (3 + 9) % 12 =
        // 0, sign 1; 03-10 gives (3 + 8) % 12 = 11, sign 12.
        int month = Integer.parseInt(birthday.substring(5, 7)), day = Integer.parseInt(birthday.substring(8, 10));
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int sign = (month + (day >= starts[month - 1] ? 9 : 8)) % 12;
        return sign + 1;
    }

    /** The store: products, payment methods, orders and the purchase reports. */
    private void storeRoutes() {
        endpoints.put("v1/payment/methods", (u, p) -> seed.get("payments"));
        // The store page and the popup both list the type 1 products.
        endpoints.put("v1/payment/products/store", (u, p) -> seedList("products", x -> x.get("type").getAsInt() == 1));
        endpoints.put("v1/payment/products/popup", (u, p) -> seedList("products", x -> x.get("type").getAsInt() == 1));
        endpoints.put("v1/payment/products", (u, p) -> {
            int type = required(p, "type").getAsInt();
            return seedList("products", x -> x.get("type").getAsInt() == type);
        });
        endpoints.put("v1/payment/order/create", (u, p) -> {
            int productId = required(p, "product_id").getAsInt();
            int paymentId = required(p, "payment_id").getAsInt();
            Order order = new Order();
            // Both the product and the payment method must exist in the seed, else 404, and
            // nothing is stored.
            order.product = seedList("products", x -> x.get("id").getAsInt() == productId).stream().findFirst()
                    .orElseThrow(() -> new Refusal("404", "no product " + productId));
            order.payment = seedList("payments", x -> x.get("id").getAsInt() == paymentId).stream().findFirst()
                    .orElseThrow(() -> new Refusal("404", "no payment " + paymentId));
            order.user = u;
            // Example: the first order is SO100001. The orders map never shrinks, so numbers are
            // never repeated.
            order.orderNo = "SO" + (100000 + orders.size() + 1);
            orders.put(order.orderNo, order);
            return orderData(order);
        });
        // With status 1 and the purchase's data a completed (Google Play) purchase is reported: the order becomes
        // paid once and the user gets what the product gives. Any other query only reads the order.
        endpoints.put("v1/payment/order/query", (u, p) -> {
            Order order = orders.get(required(p, "order_no").getAsString());
            // Another user's order is refused like a missing one.
            if (order == null || order.user != u) throw new Refusal("404", "no order " + p.get("order_no").getAsString());
            JsonElement status = p.get("status");
            JsonElement data = p.get("data");
            // Only pay method 1 is credited here; an order with another payment is read but never
            // becomes paid through this endpoint, and a paid order is never credited twice.
            if (!order.paid && status != null && status.getAsInt() == 1 && data != null && !data.getAsString().isBlank()
                    && order.payment.get("pay_method").getAsInt() == 1) {
                order.paid = true;
                // Missing product fields count as 0; the product's cards become call cards.
                u.diamonds += intOf(order.product, "coins");
                u.vipDays += intOf(order.product, "vip_days");
                u.callCards += intOf(order.product, "cards");
            }
            return orderData(order);
        });
        endpoints.put("v1/report/pay", (u, p) -> {
            u.payReports.add(required(p, "type").getAsString());
            // The answer is every type reported so far, repeats kept.
            return Map.of("reports", u.payReports);
        });
    }

    private Map<String, Object> orderData(Order order) {
        // pay_url points at paymentPage on this server.
        return Map.of("order_no", order.orderNo, "status", order.paid ? 1 : 0,
                "pay_url", url() + "/h5/payment/transaction?order_no=" + order.orderNo);
    }

    private static int intOf(JsonObject product, String name) {
        return product.has(name) ? product.get(name).getAsInt() : 0;
    }

    /** The web payment page of an order. The stand-in takes no payment: the order stays unpaid. */
    private void paymentPage(HttpExchange exchange) throws IOException {
        // A request without a query gives the string "null". Example: "order_no=SO100001&lang=en"
        // yields SO100001; without order_no the regex does not match, the whole query is looked
        // up, and the page says No such order.
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        Order order = orders.get(query.replaceFirst("^.*order_no=([^&]*).*$", "$1"));
        String body = order == null ? "<p>No such order</p>" : "<h3>Order " + order.orderNo + "</h3><p>"
                + order.product.get("name").getAsString() + " - " + order.product.get("display_unit").getAsString()
                + order.product.get("display_price").getAsString() + "</p><p>Not paid</p>";
        byte[] out = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /**
     * The profile's endpoints: an update of one field (1 nickname, 2 gender, 3 introduction, 4 birthday yyyy-MM-dd,
     * 5 avatar as a base64 data URL, kept as a new avatar address; or a birthday alone, as the constellation match
     * sends it), the user's profile, and a report of someone.
     */
    private void ugcRoutes() {
        endpoints.put("v1/user/profile/update", (u, p) -> {
            JsonElement birthday = p.get("birthday");
            // A birthday parameter takes this path alone: type and value are not read.
            if (birthday != null) {
                if (!birthday.getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refusal("400", "birthday must be yyyy-MM-dd");
                u.birthday = birthday.getAsString();
                return null;
            }
            int type = required(p, "type").getAsInt();
            // Trimmed and refused when blank, before the type is looked at.
            String value = required(p, "value").getAsString().trim();
            if (value.isEmpty()) throw new Refusal("400", "value is empty");
            switch (type) {
                case 1 -> u.nickname = value;
                case 2 -> {
                    // A value that is not an integer fails with NumberFormatException and a 500;
                    // only 2 and 3 are accepted.
                    int gender = Integer.parseInt(value);
                    if (gender != 2 && gender != 3) throw new Refusal("400", "unknown gender " + value);
                    u.gender = gender;
                }
                case 3 -> u.introduction = value;
                case 4 -> {
                    java.time.LocalDate date = java.time.LocalDate.parse(value);
                    // A date in the current year or later is refused; a value that does not parse
                    // gives a 500.
                    if (!date.isBefore(java.time.LocalDate.now().withDayOfYear(1))) throw new Refusal("400", "birthday " + value);
                    u.birthday = value;
                }
                case 5 -> {
                    if (!value.startsWith("data:image/") || !value.contains(";base64,")) throw new Refusal("400", "not an image");
                    // The image only has to decode to at least one byte and is not kept; each
                    // upload gets a fresh /static/ path, which serve turns into a full URL.
                    byte[] image = java.util.Base64.getDecoder().decode(value.substring(value.indexOf(',') + 1));
                    if (image.length == 0) throw new Refusal("400", "empty image");
                    u.avatar = "/static/avatar/user-" + u.id + "-" + UUID.randomUUID().toString().substring(0, 8) + ".png";
                }
                default -> throw new Refusal("400", "unknown type " + type);
            }
            return null;
        });
        endpoints.put("v1/user/profile", (u, p) -> userData(u, null));
        endpoints.put("v1/user/report", (u, p) -> {
            // Kept on the reporting user, with the report id as a string.
            u.reports.add(Map.of("type", required(p, "type").getAsInt(), "id", required(p, "report_id").getAsString(),
                    "reason", required(p, "reason").getAsString()));
            return null;
        });
    }

    /**
     * The chat's endpoints: a translation, which this stand-in does not make (it marks the text with the target
     * language: "[es] hello"), the anchors' videos, and a like on one of them, which toggles: liking it again takes
     * the like back.
     */
    private void chatRoutes() {
        endpoints.put("v1/translate", (u, p) -> {
            String text = required(p, "text").getAsString();
            if (text.isBlank()) throw new Refusal("400", "text is empty");
            return Map.of("text", "[" + required(p, "target").getAsString() + "] " + text);
        });
        // Every seed video, paged, each with this user's like and the current count.
        endpoints.put("v1/video/history", (u, p) -> Map.of("list", page(seedList("videos", v -> true).stream()
                .map(v -> video(u, v)).toList(), p)));
        endpoints.put("v1/video/like", (u, p) -> {
            int id = required(p, "video_id").getAsInt();
            JsonObject video = seedList("videos", v -> v.get("video_id").getAsInt() == id).stream().findFirst()
                    .orElseThrow(() -> new Refusal("404", "no video " + id));
            // Example: like_count 10 in the seed; a first like sends 11 and isLiked true, a second
            // 10 and false.
            boolean unlike = u.likedVideos.remove(id);
            if (!unlike) u.likedVideos.add(id);
            videoLikes.merge(id, unlike ? -1 : 1, Integer::sum);
            return video(u, video);
        });
    }

    private Map<String, Object> video(User user, JsonObject video) {
        int id = video.get("video_id").getAsInt();
        // Every video's anchor_id must name an anchor, else the request is refused with 404.
        JsonObject anchor = anchor(video.get("anchor_id").getAsInt());
        return Map.of("video_id", id, "anchor_id", anchor.get("id").getAsInt(), "avatar", anchor.get("avatar").getAsString(),
                "nickname", anchor.get("nickname").getAsString(), "extra_url", video.get("extra_url").getAsString(),
                "play_count", video.get("play_count").getAsInt(),
                "like_count", video.get("like_count").getAsInt() + videoLikes.getOrDefault(id, 0),
                "isLiked", user.likedVideos.contains(id));
    }

    /** The user's profile as the app reads it; age is -1 while no birthday is set. */
    private Map<String, Object> profile(User user) {
        Map<String, Object> profile = new HashMap<>(Map.of("id", user.id, "role", user.role, "login_type", user.loginType,
                "nickname", user.nickname == null ? "Guest " + user.id : user.nickname, "avatar", user.avatar,
                "gender", user.gender, "introduction", user.introduction, "city", user.city));
        // Only the years are subtracted, so a user born in December of ten years ago is 10 for the
        // whole current year.
        profile.put("age", user.birthday == null ? -1
                : java.time.LocalDate.now().getYear() - Integer.parseInt(user.birthday.substring(0, 4)));
        // birthday is only sent once one is set.
        if (user.birthday != null) profile.put("birthday", user.birthday);
        return profile;
    }

    /**
     * Signs in the user of this identity, made on its first login (then isRegister is true, and the user gets the
     * role), with a new token.
     */
    private Map<String, Object> login(String identity, int loginType, int role) {
        User user = identities.get(identity);
        boolean register = user == null;
        if (register) {
            user = new User();
            // A new user gets the seed's default language, diamonds, likers, city, chat cards and
            // match cards, so seed.json must hold all of these keys.
            user.id = nextUserId++;
            user.loginType = loginType;
            user.role = role;
            user.language = seed.get("default_language").getAsString();
            user.diamonds = seed.get("new_user_diamonds").getAsInt();
            for (JsonElement id : seed.getAsJsonArray("likers")) user.likedBy.add(id.getAsInt());
            user.city = seed.get("new_user_city").getAsString();
            user.chatCards = seed.get("new_user_chat_cards").getAsInt();
            user.matchCards = match().get("new_user_cards").getAsInt();
            users.put(user.id, user);
            identities.put(identity, user);
        }
        // Every login makes a new token; earlier ones stay valid.
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        Map<String, Object> data = userData(user, token);
        // Replaces the false that userData puts in.
        data.put("isRegister", register);
        return data;
    }

    private Map<String, Object> languages(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement l : seed.getAsJsonArray("languages")) {
            String code = l.getAsJsonObject().get("code").getAsString();
            // selected marks the user's language; none is marked when it is not among the seed's
            // codes.
            list.add(Map.of("code", code, "name", l.getAsJsonObject().get("name").getAsString(),
                    "selected", code.equals(user.language)));
        }
        return Map.of("list", list);
    }

    private Map<String, Object> userData(User user, String token) {
        Map<String, Object> data = new HashMap<>(Map.of("isRegister", false, "diamonds", user.diamonds,
                "user", profile(user)));
        // card_num carries the chat cards.
        data.put("card_num", user.chatCards);
        // The token only goes into login answers.
        if (token != null) data.put("token", token);
        return data;
    }

    /** The anchor or the user with this id, in the shape of an anchor in a list. */
    private JsonObject person(int id) {
        // Returns the stored objects, not copies, so callers must not add fields to them; a user
        // who is neither an anchor nor the official account comes as just id and nickname "Guest
        // <id>".
        if (anchors.containsKey(id)) return anchors.get(id);
        if (seed.getAsJsonObject("official").get("id").getAsInt() == id) return seed.getAsJsonObject("official");
        if (!users.containsKey(id)) throw new Refusal("404", "no user " + id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("nickname", "Guest " + id);
        return user;
    }

    private JsonObject anchor(int id) {
        // The stored object too: v1/anchor/info and v1/call/strategy copy it before adding fields.
        if (!anchors.containsKey(id)) throw new Refusal("404", "no anchor " + id);
        return anchors.get(id);
    }

    private JsonObject adReward(String type) {
        // Looked up by the type string as sent.
        JsonElement reward = seed.getAsJsonObject("ad_rewards").get(type);
        if (reward == null) throw new Refusal("404", "no ad type " + type);
        return reward.getAsJsonObject();
    }

    private List<JsonObject> seedList(String name, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        // The seed's own objects, not copies.
        for (JsonElement e : seed.getAsJsonArray(name)) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private <T> List<T> page(List<T> all, JsonObject params) {
        int size = seed.get("page_size").getAsInt();
        // Pages count from 1, and lower values count as 1. Example: page_size 10 and 25 items give
        // 10, 10 and 5 items on pages 1 to 3, and page 4 is empty; page is required.
        int from = (Math.max(1, required(params, "page").getAsInt()) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonElement required(JsonObject params, String name) {
        JsonElement value = params.get(name);
        // A JSON null counts as missing.
        if (value == null || value.isJsonNull()) throw new Refusal("400", name + " is required");
        return value;
    }

    // Helium mediation host: the ad SDK's config, bid, ad event and event log requests under /helium/. It
    // answers plain JSON (no envelope): 204 for a placement without bids, another status with {message} for a refusal.
    private final List<JsonObject> heliumCalls = new ArrayList<>();
    /**
     * Auction id to the seed placement it was made for.
     */
    private final Map<String, JsonObject> auctions = new HashMap<>();

    /** The Helium requests made to this path so far, each body with its query. */
    public synchronized List<JsonObject> heliumCalls(String path) {
        // path as helium gets it, without the /helium/ prefix, such as v1/bid.
        return heliumCalls.stream().filter(c -> c.get("path").getAsString().equals(path)).toList();
    }

    /**
     * heliumCalls holds every /helium/ request in arrival order, refused ones included, each with
     * its query merged into the body and its path added; it is written here under the same monitor
     * as serve's endpoints.
     */
    private synchronized Object helium(String path, JsonObject body) {
        JsonObject helium = seed.getAsJsonObject("helium");
        JsonObject call = body.deepCopy();
        call.addProperty("path", path);
        // Logged before answering, so v1/rewarded_callback's count includes the call being
        // answered.
        heliumCalls.add(call);
        switch (path) {
            case "v1/config":
                // Compares JSON values, so app_id must match the seed's in both value and JSON
                // type (a query parameter is always a string); a missing app_id is refused too.
                if (!helium.get("app_id").equals(body.get("app_id"))) throw new Refusal("403", "unknown app");
                return helium.get("config");
            case "v1/bid": {
                JsonObject placement = helium.getAsJsonObject("placements").getAsJsonObject(required(body, "placement").getAsString());
                // An unknown placement gives null, which serveHelium sends as 204 with no body.
                if (placement == null) return null;
                if (placement.has("fail")) throw new Refusal("500", "bid failure");
                String id = UUID.randomUUID().toString();
                // Every successful bid opens an auction, which the event paths below require.
                auctions.put(id, placement);
                JsonObject answer = new JsonObject();
                answer.addProperty("auction_id", id);
                answer.add("bids", placement.get("bids"));
                JsonObject callback = placement.has("rewarded_callback") ? placement.getAsJsonObject("rewarded_callback").deepCopy() : null;
                if (callback != null) {
                    // The seed's callback must carry a query, which moves into the URL after the
                    // auction id.
                    callback.addProperty("url", url() + "/helium/v1/rewarded_callback?auction=" + id + "&" + callback.remove("query").getAsString());
                    answer.add("rewarded_callback", callback);
                }
                return answer;
            }
            case "v1/rewarded_callback": {
                String id = body.get("auction").getAsString();
                long calls = heliumCalls.stream().filter(c -> c.get("path").getAsString().equals(path)
                        && c.get("auction").getAsString().equals(id)).count();
                // Refused with 503 while the number of these callbacks for the auction, this one
                // included, is at most refusals. Example: refusals 2 refuses the first two calls
                // and accepts the third.
                if (calls <= auctions.get(id).getAsJsonObject("rewarded_callback").get("refusals").getAsInt()) {
                    throw new Refusal("503", "callback refused, try again");
                }
                return new JsonObject();
            }
            case "v1/bids", "v1/click", "v1/impression", "v1/reward":
                // The auction id must come from an earlier v1/bid.
                if (!auctions.containsKey(required(body, "auction_id").getAsString())) throw new Refusal("404", "unknown auction");
                return new JsonObject();
            case "v1/bidder_info", "v2/event/logs":
                return new JsonObject();
            default:
                throw new Refusal("404", "no endpoint " + path);
        }
    }

    private void serveHelium(HttpExchange exchange) throws IOException {
        // Leading slashes and the helium/ prefix are cut, so /helium/v1/bid becomes v1/bid.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+helium/", "");
        try (exchange) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            // An empty body, or one that is not a JSON object, counts as {}.
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                // Query parameters are added as strings and replace body fields of the same name.
                body.addProperty(kv[0], java.net.URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            int status = 200;
            Object answer;
            try {
                answer = helium(path, body);
                if (answer == null) status = 204;
            } catch (Refusal refusal) {
                // The refusal's code becomes the HTTP status and its message the body.
                status = Integer.parseInt(refusal.code);
                answer = Map.of("message", refusal.getMessage());
            }
            byte[] out = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // -1 tells HttpServer there is no body, which the 204 needs; any other answer has at
            // least "{}".
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The path loses its leading slashes, so /v1/user/mine looks up v1/user/mine.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        // The payment page is HTML and needs no token or JSON body.
        if (path.equals("h5/payment/transaction")) {
            paymentPage(exchange);
            return;
        }
        int status = 200;
        // Starts as a failure; only an endpoint that returns normally sets success true.
        Map<String, Object> envelope = new LinkedHashMap<>(Map.of("success", false, "error_code", "", "error_message", ""));
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject params = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            Endpoint endpoint = endpoints.get(path);
            // One lock over every endpoint, the same monitor as the synchronized methods, so
            // requests change users and maps one at a time.
            synchronized (this) {
                JsonElement token = params.get("token");
                // A token that is no JSON primitive, or is unknown, leaves user null; a number is
                // looked up by its text.
                User user = token != null && token.isJsonPrimitive() ? sessions.get(token.getAsString()) : null;
                // Unknown paths get 404 before the token matters; the two login paths run even
                // without a session.
                if (endpoint == null) {
                    status = 404;
                    envelope.put("error_code", "404");
                    envelope.put("error_message", "no endpoint " + path);
                } else if (user == null && !path.equals("v1/login/social") && !path.equals("v1/login/password")) {
                    status = 401;
                    envelope.put("error_code", "401");
                    envelope.put("error_message", "unknown token");
                } else {
                    try {
                        envelope.put("data", endpoint.answer(user, params));
                        envelope.put("success", true);
                    } catch (Refusal refusal) {
                        // A Refusal keeps HTTP 200, with success false and its code.
                        envelope.put("error_code", refusal.code);
                        envelope.put("error_message", refusal.getMessage());
                    } catch (RuntimeException e) {
                        // Any other runtime error becomes 500 with the exception's text.
                        status = 500;
                        envelope.put("error_code", "500");
                        envelope.put("error_message", String.valueOf(e));
                    }
                }
            }
            // Media (avatars, flags, album, covers, videos) are answered as whole URLs on this host.
            byte[] out = gson.toJson(envelope).replace("\"/static/", "\"" + url() + "/static/").getBytes(StandardCharsets.UTF_8);
            // The /static/ rewrite above sends "/static/avatar/a.png" as url() followed by that
            // path; only JSON strings that start with /static/ change.
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
        } finally {
            // Closed on every path, also when the body is not JSON and parsing throws.
            exchange.close();
        }
    }
}
