/*
 * A lazily created singleton that maps each user field to one key of a single PreferenceStore.
 * Every getter reads the file on each call, and every setter writes through put, so values outlive
 * the process. A key never written reads as an empty string, 0 or false. getInstance and get
 * return the same object, and synchronized creation keeps two threads from each building one.
 */
package prefs;

import util.PreferenceStore;

/**
 * The signed-in user's session and settings, kept in the "user_info" preferences.
 */
public final class PreferencesHolder {
    private static PreferencesHolder instance;

    /**
     * Exposed so other code can use keys that have no accessor here: LocationHelper writes the
     * country keys through it, and getCountryCode reads them back.
     */
    public final PreferenceStore store;

    private PreferencesHolder() {
        store = new PreferenceStore("user_info");
    }

    public static synchronized PreferencesHolder getInstance() {
        if (instance == null) {
            instance = new PreferencesHolder();
        }
        return instance;
    }

    public static PreferencesHolder get() {
        return getInstance();
    }

    /** Logged in while a login token is stored. */
    public boolean isLoggedIn() {
        // An empty token counts as logged out, and so does a token never stored, so setToken("")
        // ends the session as far as this check is concerned.
        return !getToken().isEmpty();
    }

    public boolean isRegister() {
        return store.getBoolean("isRegister", false);
    }

    public void setRegister(boolean register) {
        store.put("isRegister", register);
    }

    public String getToken() {
        return store.getString("token", "");
    }

    public void setToken(String token) {
        store.put("token", token);
    }

    public String getNickName() {
        return store.getString("nickname", "");
    }

    public void setNickName(String nickName) {
        store.put("nickname", nickName);
    }

    public String getUserAvatar() {
        return store.getString("avatar", "");
    }

    public void setUserAvatar(String avatar) {
        store.put("avatar", avatar);
    }

    public String getUserId() {
        return store.getString("userId", "");
    }

    public void setUserId(String userId) {
        store.put("userId", userId);
    }

    public int getGender() {
        return store.getInt("gender", 0);
    }

    public void setGender(int gender) {
        store.put("gender", gender);
    }

    public int getLoginType() {
        return store.getInt("loginType", 0);
    }

    public void setLoginType(int loginType) {
        store.put("loginType", loginType);
    }

    public int getRole() {
        return store.getInt("role", 0);
    }

    public void setRole(int role) {
        store.put("role", role);
    }

    public int getAge() {
        return store.getInt("user_age", 0);
    }

    public void setAge(int age) {
        store.put("user_age", age);
    }

    /** The birthday in milliseconds, -1 while none is stored. */
    public long birthday() {
        // Read through the generic get, which casts whatever is stored, so this key is expected to
        // hold a Long.
        return store.get("user_birthday", -1L);
    }

    public int getPayMode() {
        return store.getInt("pay_mode", 0);
    }

    public void setPayMode(int payMode) {
        store.put("pay_mode", payMode);
    }

    public String getCalledAnchorIds() {
        return store.getString("called_anchor_ids", "");
    }

    public String getVideoAnchorIds() {
        return store.getString("videoed_anchor_ids", "");
    }

    public boolean isShowDiscover() {
        return store.getBoolean("is_show_discover", false);
    }

    public void setShowDiscover(boolean showDiscover) {
        store.put("is_show_discover", showDiscover);
    }

    public String getCountryCode() {
        // LocationHelper.requestLocation writes this from the geocoded address, so it reads empty
        // until a location has been resolved.
        return store.getString("user_country_code", "");
    }
}
