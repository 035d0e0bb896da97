// Stand-in for Google sign-in's account, as Google's sign-in screen returned it.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Keeps the id token, id, display name and photo URI as given.
 */
public class GoogleSignInAccount {
    private final String idToken;
    private final String id;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String idToken, String id, String displayName, Uri photoUrl) {
        this.idToken = idToken;
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getIdToken() { return idToken; }

    public String getId() { return id; }

    public String getDisplayName() { return displayName; }

    public Uri getPhotoUrl() { return photoUrl; }
}
