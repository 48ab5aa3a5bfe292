// Stand-in for the Facebook SDK's Profile (the Facebook SDK can't be had here): the profile of
// the signed-in user, none when signed out.
package com.facebook;

public final class Profile {
    private final String id;

    private Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? null : new Profile(token.getUserId());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return "Facebook user " + id;
    }
}
