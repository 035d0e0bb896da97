// Stand-in for the Facebook SDK's access token: the current one is made by a login that succeeds
// and cleared by logout.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

    // A token from a login lasts for the whole run here.
    public boolean isExpired() { return false; }

    public String getToken() { return token; }

    public String getUserId() { return userId; }
}
