/*
 * Holds the Facebook access token plus an optional user id and name, which stay null when the
 * shorter constructors are used; toString prints all three fields.
 */
package com.alsalin.sdk.login.facebook;

@SuppressWarnings("WeakerAccess")
public final class HQFaceBookLoginResult {

    /**
     * Only token is final, but id and name have no setters either, so a built instance never
     * changes.
     */
    private final String token;

    private String id;

    private String name;

    public HQFaceBookLoginResult(String token) {
        this.token = token;
    }

    public HQFaceBookLoginResult(String token, String id) {
        this.token = token;
        this.id = id;
    }

    public HQFaceBookLoginResult(String token, String id, String name) {
        this.token = token;
        this.id = id;
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "HQFaceBookLoginResult{" + "token='" + token + '\'' + ", id='"
                + id + '\'' + ", name='" + name + '\'' + '}';
    }
}
