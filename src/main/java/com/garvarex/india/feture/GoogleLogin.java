/*
 * Connects Google Sign-In to a Unity game and reports each outcome to the "Firefly" object through
 * UnityPlayer.UnitySendMessage. init builds the sign-in client, and the client requests an ID
 * token for the server client ID. It must run before googleLogin, googleLogOut or onStart, because
 * those methods dereference the static clients that init creates. googleLogin starts the sign-in
 * activity. The host activity must pass its results to onActivityResult, which forwards a
 * successful account to handleSignInResult. googleCheckToken checks for a cached sign-in without
 * showing any UI.
 */
package com.garvarex.india.feture;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.garvarex.india.Global;
import com.garvarex.india.R;
import com.unity3d.player.UnityPlayer;

public class GoogleLogin {

    /**
     * Request code that googleLogin starts the activity with and that onActivityResult matches on.
     */
    public static final int RC_SIGN_IN = 201;


    /**
     * Set by googleCheckToken from whether a cached account exists, and cleared when a sign-out
     * completes.
     */
    private static boolean bIsLoggedIn = false;


    private static FirebaseAuth mAuth;

    private static String accessToken = "";
    private static String TAG = "GoogleLogin";

    private static FirebaseUser currentUser;

    private static GoogleSignInClient mGoogleSignInClient;


    /**
     * The result comes back later through the activity's onActivityResult, not as a return value.
     */
    public static void googleLogin() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        Global.ACTIVITY.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public static void googleLogOut() {
        // Sign-out is asynchronous, and onComplete runs on success and on failure alike, so the
        // flag is cleared in both cases.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(Global.ACTIVITY, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        bIsLoggedIn = false;
                        Log.d(TAG, "google Logout ......");
                    }
                });
    }

    public static boolean googleCheckToken(){
        // Returns null when no account is cached. Nothing is sent to Unity in that case; only the
        // false result is returned.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Global.ACTIVITY);
        bIsLoggedIn = account != null;
        if (bIsLoggedIn){
            String name = account.getDisplayName();
            // An account without a photo sends the literal "1" in place of the URL. For example, a
            // user named "Player" with no photo produces "Player#1".
            String icon = (account.getPhotoUrl() != null) ? account.getPhotoUrl().toString() : "1";

            Log.d(TAG, "GoogleUserDataSuccess : " + name + "#" + icon);
            UnityPlayer.UnitySendMessage("Firefly", "GoogleUserDataSuccess", name + "#" + icon);
        }

        Log.d(TAG, "IsLogin = " + bIsLoggedIn);
        return bIsLoggedIn;
    }


    /**
     * Requesting an ID token with the server client ID from resources is what lets getIdToken in
     * handleSignInResult return a token.
     */
    public static void init() {
        mAuth = FirebaseAuth.getInstance();

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(Global.ACTIVITY.getString(R.string.google_server_client_id))
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(Global.ACTIVITY, gso);
    }


    public static void onStart(){
        // Remember the currently signed-in Firebase user (may be null).
        currentUser = mAuth.getCurrentUser();
    }


    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Decodes the sign-in outcome that the account picker placed in the result intent.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Google Sign In was successful, pass the account to Unity
                handleSignInResult(result.getSignInAccount());
            } else {
                // Google Sign In failed, report the error to Unity
                UnityPlayer.UnitySendMessage("Firefly", "GoogleLiginError", "error");
            }
        } else {
            // Any other request code is reported with the same error message as a failed sign-in.
            UnityPlayer.UnitySendMessage("Firefly", "GoogleLiginError", "error");
        }
        // Returns true on every path, whatever the request code or the outcome.
        return true;
    }

    /**
     * Sends two messages in order. GoogleLiginSuccess carries "token#id#name".
     * GoogleUserDataSuccess then carries the same "name#icon" payload that googleCheckToken
     * produces.
     */
    private static void handleSignInResult(GoogleSignInAccount account) {
        // Signed in successfully, send the account data to Unity.
        String token = account.getIdToken();
        String id = account.getId();
        String name = account.getDisplayName();


        Log.d(TAG, "handleSignInResult ok Id = " + id + " Name = " + name);
        UnityPlayer.UnitySendMessage("Firefly", "GoogleLiginSuccess", token + "#" + id + "#" + name);

        String icon = (account.getPhotoUrl() != null) ? account.getPhotoUrl().toString() : "1";
        Log.d(TAG, "GoogleUserDataSuccess : " + name + "#" + icon);
        UnityPlayer.UnitySendMessage("Firefly", "GoogleUserDataSuccess", name + "#" + icon);
    }


    public static void onDestroy() {

    }
}
