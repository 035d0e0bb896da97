// Stand-in for the Facebook SDK's login (its app and server are not here): login starts the
// Facebook app's login screen; a success makes the current token and profile from what the
// screen returned (access_token, user_id, name, picture); logout clears them.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.internal.FacebookDialogBase;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager extends FacebookDialogBase<LoginResult> {
    public static final int REQUEST_CODE = 6401;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
        super(REQUEST_CODE, "com.facebook.katana.LOGIN");
    }

    public static LoginManager getInstance() { return INSTANCE; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        startScreen(activity, new Intent().putStringArrayListExtra("permissions", new ArrayList<String>(permissions)));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Override
    protected LoginResult toResult(Intent data) {
        AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(data.getStringExtra("name"), data.getStringExtra("picture")));
        return new LoginResult(token);
    }
}
