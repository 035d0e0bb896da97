// Stand-in for the Facebook SDK's profile: the current one is made by a login that succeeds and
// cleared by logout.
package com.facebook;

public class Profile {
    private static Profile current;

    private final String name;
    private final String pictureUrl;

    public Profile(String name, String pictureUrl) {
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    public static Profile getCurrentProfile() { return current; }

    public static void setCurrentProfile(Profile profile) { current = profile; }

    public String getName() { return name; }

    public String getPictureUrl() { return pictureUrl; }
}
