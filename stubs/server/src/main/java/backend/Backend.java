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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Backend {

    /** A request the backend turns down: answered with success=false and this code. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        Object answer(User user, JsonObject params);
    }

    static final class User {
        int id;
        int loginType;
        String language;
        int diamonds;
        int vipDays;
        int signedDays;
        final LinkedHashSet<Integer> blocked = new LinkedHashSet<>();
        final LinkedHashSet<Integer> liked = new LinkedHashSet<>();
        final Map<String, Integer> adViews = new HashMap<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        String nickname;
        String avatar = "";
        int gender;
        String birthday;
        String introduction = "";
        String city = "";
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<Integer, JsonObject> anchors = new LinkedHashMap<>();
    private final Map<Integer, Integer> likes = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, User> identities = new HashMap<>();
    private final Map<String, Integer> channels = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private int nextUserId = 1001;

    public Backend(int port) throws IOException {
        try (var in = new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement a : seed.getAsJsonArray("anchors")) {
            anchors.put(a.getAsJsonObject().get("id").getAsInt(), a.getAsJsonObject());
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8866).start();
        System.out.println("Backend stand-in at " + backend.url());
    }

    private void routes() {
        endpoints.put("v1/login/social", (none, p) -> {
            int type = required(p, "login_type").getAsInt();
            return login(type + ":" + required(p, "access_token").getAsString(), type);
        });
        endpoints.put("v1/login/password", (none, p) -> {
            String account = required(p, "account").getAsString();
            JsonObject match = seedList("accounts", a -> a.get("account").getAsString().equals(account)
                    && a.get("password").getAsString().equals(required(p, "password").getAsString())).stream().findFirst()
                    .orElseThrow(() -> new Refusal("1001", "Wrong account or password"));
            if (match.has("cancelled")) throw new Refusal("7000", "This account has been cancelled");
            return login("account:" + account, 0);
        });
        endpoints.put("v1/login/language", (u, p) -> Map.of("favLanguage", languages(u)));
        endpoints.put("v1/user/mine", (u, p) -> userData(u, null));
        endpoints.put("v1/user/account", (u, p) -> Map.of("diamonds", u.diamonds, "vip_days", u.vipDays));
        endpoints.put("v1/user/blacklist", (u, p) -> Map.of("list", page(u.blocked.stream()
                .map(this::person).toList(), p)));
        endpoints.put("v1/user/block", (u, p) -> {
            int id = person(required(p, "block_id").getAsInt()).get("id").getAsInt();
            // The same call blocks and, for a user already blocked, unblocks (the blacklist's remove button).
            if (!u.blocked.remove(id)) u.blocked.add(id);
            return null;
        });
        endpoints.put("v1/user/block/check", (u, p) -> Map.of("block",
                u.blocked.contains(person(required(p, "block_id").getAsInt()).get("id").getAsInt())));
        endpoints.put("v1/user/like", (u, p) -> {
            int id = anchor(required(p, "be_like").getAsInt()).get("id").getAsInt();
            if (u.liked.add(id)) likes.merge(id, 1, Integer::sum);
            return null;
        });
        endpoints.put("v1/anchor/info", (u, p) -> {
            JsonObject anchor = anchor(required(p, "be_like").getAsInt()).deepCopy();
            anchor.addProperty("likes", likes.getOrDefault(anchor.get("id").getAsInt(), 0));
            return anchor;
        });
        endpoints.put("v1/user/card/send", (u, p) -> {
            JsonObject card = p.deepCopy();
            anchor(required(p, "anchor_id").getAsInt());
            required(p, "card_type");
            card.remove("token");
            u.cards.add(card);
            return null;
        });
        endpoints.put("v1/user/language", (u, p) -> languages(u));
        endpoints.put("v1/user/language/set", (u, p) -> {
            String code = required(p, "favorite_language").getAsString();
            seedList("languages", l -> l.get("code").getAsString().equals(code)).stream().findFirst()
                    .orElseThrow(() -> new Refusal("400", "unknown language " + code));
            u.language = code;
            return null;
        });
        endpoints.put("v1/user/ads/view", (u, p) -> Map.of("isView", u.vipDays == 0
                && seed.getAsJsonArray("ad_pages").contains(required(p, "page_type"))));
        endpoints.put("v1/app/config", (u, p) -> seed.get("ad_ids"));
        endpoints.put("v1/system/config", (u, p) -> seed.get("system_config"));
        endpoints.put("v1/home/anchors", (u, p) -> {
            int category = required(p, "category").getAsInt();
            String country = required(p, "user_country_code").getAsString();
            JsonElement label = p.get("label_id");
            return Map.of("list", page(anchors.values().stream()
                    .filter(a -> !u.blocked.contains(a.get("id").getAsInt()))
                    .filter(a -> category == 0 || a.get("category").getAsInt() == category)
                    .filter(a -> country.isEmpty() || a.get("country_code").getAsString().equalsIgnoreCase(country))
                    .filter(a -> label == null || a.get("label_id").getAsInt() == label.getAsInt()).toList(), p));
        });
        endpoints.put("v1/home/constellation", (u, p) -> Map.of("config", Map.of(), "list", anchors.values().stream()
                .filter(a -> !u.blocked.contains(a.get("id").getAsInt()) && a.get("online").getAsInt() == 3)
                .map(a -> Map.of("id", a.get("id"), "name", a.get("nickname"), "avatar", a.get("avatar"))).toList()));
        endpoints.put("v1/call/channel", (u, p) -> {
            String channel = required(p, "channel_name").getAsString();
            Integer holder = channels.putIfAbsent(channel, u.id);
            if (holder != null && holder != u.id) throw new Refusal("409", "channel " + channel + " is busy");
            return Map.of("channel", channel, "uid", u.id);
        });
        endpoints.put("v1/call/end", (u, p) -> {
            String channel = required(p, "channel_name").getAsString();
            if (!channels.remove(channel, u.id)) throw new Refusal("404", "no call on channel " + channel);
            return null;
        });
        endpoints.put("v1/common/ads", (u, p) -> {
            int type = required(p, "type").getAsInt();
            return Map.of("list", seedList("ads", a -> a.get("type").getAsInt() == type));
        });
        endpoints.put("v1/common/sign-in/config", (u, p) -> Map.of("prizes", seed.get("prizes"), "signed_days", u.signedDays));
        endpoints.put("v1/ad/view-config", (u, p) -> {
            String type = required(p, "type").getAsString();
            JsonObject config = adReward(type).deepCopy();
            config.addProperty("counts", u.adViews.getOrDefault(type, 0));
            return config;
        });
        endpoints.put("v1/ad/look", (u, p) -> {
            String type = required(p, "type").getAsString();
            JsonObject reward = adReward(type);
            int counts = u.adViews.getOrDefault(type, 0);
            if (counts >= reward.get("total_counts").getAsInt()) throw new Refusal("403", "no " + type + " ads left");
            u.adViews.put(type, counts + 1);
            u.diamonds += reward.get("coins").getAsInt();
            u.vipDays += reward.get("vip_days").getAsInt();
            return null;
        });
        ugcRoutes();
    }

    /**
     * The profile's endpoints: an update of one field (1 nickname, 2 gender, 3 introduction, 4 birthday yyyy-MM-dd,
     * 5 avatar as a base64 data URL, kept as a new avatar address), the user's info, and a report of someone.
     */
    private void ugcRoutes() {
        endpoints.put("v1/user/profile/update", (u, p) -> {
            int type = required(p, "type").getAsInt();
            String value = required(p, "value").getAsString().trim();
            if (value.isEmpty()) throw new Refusal("400", "value is empty");
            switch (type) {
                case 1 -> u.nickname = value;
                case 2 -> {
                    int gender = Integer.parseInt(value);
                    if (gender != 2 && gender != 3) throw new Refusal("400", "unknown gender " + value);
                    u.gender = gender;
                }
                case 3 -> u.introduction = value;
                case 4 -> {
                    java.time.LocalDate date = java.time.LocalDate.parse(value);
                    if (!date.isBefore(java.time.LocalDate.now().withDayOfYear(1))) throw new Refusal("400", "birthday " + value);
                    u.birthday = value;
                }
                case 5 -> {
                    if (!value.startsWith("data:image/") || !value.contains(";base64,")) throw new Refusal("400", "not an image");
                    byte[] image = java.util.Base64.getDecoder().decode(value.substring(value.indexOf(',') + 1));
                    if (image.length == 0) throw new Refusal("400", "empty image");
                    u.avatar = "/static/avatar/user-" + u.id + "-" + UUID.randomUUID().toString().substring(0, 8) + ".png";
                }
                default -> throw new Refusal("400", "unknown type " + type);
            }
            return null;
        });
        endpoints.put("v1/user/info", (u, p) -> userData(u, null));
        endpoints.put("v1/user/report", (u, p) -> {
            u.reports.add(Map.of("type", required(p, "type").getAsInt(), "id", required(p, "report_id").getAsString(),
                    "reason", required(p, "reason").getAsString()));
            return null;
        });
    }

    /** The user's profile as the app reads it; age is -1 while no birthday is set. */
    private Map<String, Object> profile(User user) {
        Map<String, Object> profile = new HashMap<>(Map.of("id", user.id, "role", 0, "login_type", user.loginType,
                "nickname", user.nickname == null ? "Guest " + user.id : user.nickname, "avatar", user.avatar,
                "gender", user.gender, "introduction", user.introduction, "city", user.city));
        profile.put("age", user.birthday == null ? -1
                : java.time.LocalDate.now().getYear() - Integer.parseInt(user.birthday.substring(0, 4)));
        if (user.birthday != null) profile.put("birthday", user.birthday);
        return profile;
    }

    /** Signs in the user of this identity, made on its first login (then isRegister is true), with a new token. */
    private Object login(String identity, int loginType) {
        User user = identities.get(identity);
        boolean register = user == null;
        if (register) {
            user = new User();
            user.id = nextUserId++;
            user.loginType = loginType;
            user.language = seed.get("default_language").getAsString();
            user.diamonds = seed.get("new_user_diamonds").getAsInt();
            user.city = seed.get("new_user_city").getAsString();
            users.put(user.id, user);
            identities.put(identity, user);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        Map<String, Object> data = userData(user, token);
        data.put("isRegister", register);
        return data;
    }

    private Map<String, Object> languages(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement l : seed.getAsJsonArray("languages")) {
            String code = l.getAsJsonObject().get("code").getAsString();
            list.add(Map.of("code", code, "name", l.getAsJsonObject().get("name").getAsString(),
                    "selected", code.equals(user.language)));
        }
        return Map.of("list", list);
    }

    private Map<String, Object> userData(User user, String token) {
        Map<String, Object> data = new HashMap<>(Map.of("isRegister", false, "diamonds", user.diamonds,
                "user", profile(user)));
        if (token != null) data.put("token", token);
        return data;
    }

    /** The anchor or the user with this id, in the shape of an anchor in a list. */
    private JsonObject person(int id) {
        if (anchors.containsKey(id)) return anchors.get(id);
        if (!users.containsKey(id)) throw new Refusal("404", "no user " + id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("nickname", "Guest " + id);
        return user;
    }

    private JsonObject anchor(int id) {
        if (!anchors.containsKey(id)) throw new Refusal("404", "no anchor " + id);
        return anchors.get(id);
    }

    private JsonObject adReward(String type) {
        JsonElement reward = seed.getAsJsonObject("ad_rewards").get(type);
        if (reward == null) throw new Refusal("404", "no ad type " + type);
        return reward.getAsJsonObject();
    }

    private List<JsonObject> seedList(String name, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private <T> List<T> page(List<T> all, JsonObject params) {
        int size = seed.get("page_size").getAsInt();
        int from = (Math.max(1, required(params, "page").getAsInt()) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonElement required(JsonObject params, String name) {
        JsonElement value = params.get(name);
        if (value == null || value.isJsonNull()) throw new Refusal("400", name + " is required");
        return value;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>(Map.of("success", false, "error_code", "", "error_message", ""));
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject params = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            Endpoint endpoint = endpoints.get(path);
            synchronized (this) {
                JsonElement token = params.get("token");
                User user = token != null && token.isJsonPrimitive() ? sessions.get(token.getAsString()) : null;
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
                        envelope.put("error_code", refusal.code);
                        envelope.put("error_message", refusal.getMessage());
                    } catch (RuntimeException e) {
                        status = 500;
                        envelope.put("error_code", "500");
                        envelope.put("error_message", String.valueOf(e));
                    }
                }
            }
            byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
        } finally {
            exchange.close();
        }
    }
}
