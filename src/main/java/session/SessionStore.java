/*
 * A process-wide singleton for upload session state: a fixed device id, the rolling access token
 * and an active flag that starts at "0".
 */
package session;

import java.util.UUID;

/**
 * The upload session: the token that an upload's answer gives is the access token of the next
 * upload. The device id has no other source: it is made once per process and kept. Nothing in
 * this library signs a user in, so the user id stays null and uploads send none.
 */
public class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();

    private final String deviceId = UUID.randomUUID().toString();
    private String userId;
    private String accessToken;
    /**
     * NetTest expects a successful active_app upload to set this to "1" and a failed upload to
     * leave it at "0".
     */
    private String activeFlag = "0";

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    /**
     * Each save replaces the previous token; both the save and getAccessToken lock the store, so a
     * reader sees either the whole old value or the whole new one.
     */
    public synchronized void saveSessionToken(String token) {
        accessToken = token;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String flag) {
        activeFlag = flag;
    }
}
