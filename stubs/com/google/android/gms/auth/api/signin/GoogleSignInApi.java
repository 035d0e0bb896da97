// Stand-in for Google sign-in: reads the answer of Google's sign-in screen from the intent it
// returned. It succeeds when the intent carries an account, which becomes the last signed-in one.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(null);
        }
        String photo = data.getStringExtra("photoUrl");
        GoogleSignIn.lastAccount = new GoogleSignInAccount(data.getStringExtra("idToken"), data.getStringExtra("id"),
                data.getStringExtra("displayName"), photo == null ? null : Uri.parse(photo));
        return new GoogleSignInResult(GoogleSignIn.lastAccount);
    }
}
