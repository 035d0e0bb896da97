/*
 * Wraps the Facebook SDK for login, profile lookup, game-request invites, friend listing, photo
 * sharing and passing content to the Facebook app. init must run once, after Global.ACTIVITY is
 * set, because it creates the shared CallbackManager and the two dialogs that onInviteRequest and
 * shareFacebook use. The SDK's results reach the registered callbacks only when the host activity
 * forwards them through onActivityResult. Outcomes go to Unity with UnitySendMessage on the object
 * "Firefly", with several values packed into one string joined by '#'.
 */
package com.garvarex.india.feture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.garvarex.india.Global;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookLogin {
    private static String TAG = "FacebookLogin";

    /**
     * Holds the last login state computed by facebookCheckToken or onFacebookLogin. It is true
     * only when a token exists and has not expired.
     */
    private static boolean bIsLoggedIn = false;

    /**
     * Shared by the invite, login and share callbacks registered in init; it is null until init
     * runs.
     */
    private static CallbackManager callbackManager;
    private static GameRequestDialog requestDialog;
    private static ShareDialog shareDialog;
    /**
     * Each shareFacebook call sets this, and the share success callback echoes it. If a second
     * share starts before the first finishes, the first success reports the newer value.
     */
    private static String shareReback = "";

    public static void facebookLogin()
    {
        // Requests only the public profile permission. The outcome arrives later through the
        // LoginManager callback registered in init, not as a return value.
        LoginManager.getInstance().logInWithReadPermissions(Global.ACTIVITY, Arrays.asList("public_profile"));
    }

    public static void facebookLogOut() {
        FacebookSdk.sdkInitialize(Global.ACTIVITY.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    public static boolean facebookCheckToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Both conditions are needed, because a cached token can still exist after it has expired.
        bIsLoggedIn = accessToken != null && !accessToken.isExpired();

        if (bIsLoggedIn) {
            // Starts an asynchronous Graph request, so FacebookUserDataSuccess reaches Unity only
            // after this method has already returned.
            getFacebookInfo(accessToken);
        }

        Log.d(TAG, "IsLogin = " + bIsLoggedIn);
        return bIsLoggedIn;
    }


    public static void onFacebookLogin(){
        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        bIsLoggedIn = accessToken != null && !accessToken.isExpired();

        // This branch depends only on the token object being present, not on bIsLoggedIn.
        if (null != accessToken) {
            String token = accessToken.getToken();
            String id = accessToken.getUserId();

            // Fallback name used when the SDK has no cached Profile.
            String name = "test";

            if (profile != null)
                name = profile.getName();

            Log.d(TAG, "onFacebookLogin ok Id = " + id + " Name = " + name);
            // The fields are joined with '#'; for example, token "T", id "42" and name "N" give
            // "T#42#N".
            UnityPlayer.UnitySendMessage("Firefly", "FacebookLoginSuccess", token+"#"+id+"#"+name);

            getFacebookInfo(accessToken);
        } else {
            Log.d(TAG, "Facebook login accessToken == null ......");
            UnityPlayer.UnitySendMessage("Firefly", "FacebookLoginError", "error 111111");
        }
    }

    public static void getFacebookInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            try {
                                String name = object.optString("name");
                                // If the picture, data or url object is missing, this line throws,
                                // and the catch below only logs, so Unity gets no message.
                                // optString gives an empty name instead of throwing.
                                String picture = object.getJSONObject("picture").getJSONObject("data").getString("url");

                                Log.d(TAG, " Name = "+name + " Pic = "+picture);
                                UnityPlayer.UnitySendMessage("Firefly", "FacebookUserDataSuccess", name+"#"+picture);

                            } catch (Exception e) {
                                Log.d(TAG, "Facebook Info Exception ...");
                            }
                        } else {
                            Log.d(TAG, "Facebook Info Error ...");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The picture field has to be requested explicitly, or the nested lookup above has nothing
        // to read.
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Creates the one CallbackManager and registers the invite, login and share callbacks on it.
     * onInviteRequest, shareFacebook and onActivityResult depend on the objects created here, so
     * this must run before them.
     */
    public static void init(){
        // 创建handleActivityResult回调接口
        callbackManager = CallbackManager.Factory.create();

        // facebook invite
        requestDialog = new GameRequestDialog(Global.ACTIVITY);
        // Invite outcomes are only logged; Unity is never told whether a request was sent.
        requestDialog.registerCallback(callbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {
                        Log.d(TAG, "Facebook invite success......");
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Facebook invite cancel......");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "Facebook invite error......");
                    }

                    });

        // facebook login
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success is re-read from the SDK's current token and profile, not taken from
                // loginResult.
                onFacebookLogin();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook login cancel......");
                // The "cancel" text lets Unity tell a user cancellation apart from the fixed error
                // string sent on failure.
                UnityPlayer.UnitySendMessage("Firefly", "FacebookLoginError", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(TAG,"FacebookException fail: " + exception.getMessage());
                UnityPlayer.UnitySendMessage("Firefly", "FacebookLoginError", "error 222222");
            }

        });

        // facebook share
        shareDialog = new ShareDialog(Global.ACTIVITY);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.d(TAG, "Facebook share success......");
                        // Only success is reported. Cancel and error are just logged, so Unity
                        // receives no message for those outcomes.
                        UnityPlayer.UnitySendMessage("Firefly", "FacebookShareSuccess", shareReback);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Facebook share cancel......");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "Facebook share error......");
                    }

                });
    }


    public static void onDestroy(){

    }

    //============= FaceBook invite friends ===================
    static class FbInvitableUser
    {
        /**
         * Holds one friend entry parsed by requestFriends: the id, the display name and the
         * picture URL.
         */
        private String id;
        private String name;
        private String picture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    public static void onInviteRequest(final String msg) {
        // The title is fixed and only the message varies. init must have run first, because
        // requestDialog is created there.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(msg)
                .setTitle("MPP")
                .build();

        requestDialog.show(content);
    }

    public static void requestFriends()
    {
        // Uses the current token and asks for at most 50 friends per page, through the limit
        // parameter below.
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray jsonArray, GraphResponse response){

                        List<FbInvitableUser> inviteUserList = new ArrayList<FbInvitableUser>();

                        if(null != jsonArray) {
                            // The try wraps the whole loop, so one malformed entry stops parsing
                            // of every later entry, while entries parsed before it stay in the
                            // list.
                            try {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_obj = jsonArray.getJSONObject(i);

                                    FbInvitableUser user = new FbInvitableUser();

                                    user.setId(json_obj.getString("id"));
                                    user.setName(json_obj.getString("name"));

                                    // Reads the same nested picture.data.url shape as
                                    // getFacebookInfo.
                                    String picture = json_obj.getJSONObject("picture").getJSONObject("data").getString("url");
                                    user.setPicture(picture);

                                    inviteUserList.add(user);

                                    Log.d(TAG, "Facebook getFriends  name = " + user.getName());
                                }

                            } catch (Exception e) {
                                Log.d(TAG, "Facebook getFriends Exception ...");
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("limit","50");
        parameters.putString("fields","id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null){
            // Returns the manager's verdict on whether the result belonged to one of its
            // callbacks. Before init it returns false, so the activity offers the result to its
            // next handler.
            return callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        return false;
    }

    public static void gotoFacebookApp(final String msg) {
        if (Global.ACTIVITY != null) {
            PackageManager packageManager = Global.ACTIVITY.getPackageManager();
            // A null launch intent means no launchable activity is installed for that package, and
            // that case selects the web fallback below.
            Intent intent = packageManager.getLaunchIntentForPackage("com.facebook.katana");

            if (intent == null) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // Opens the page in whatever app handles ACTION_VIEW; the toast appears only if no
                // app does.
                i.setData(Uri.parse("https://www.facebook.com/100000000000000"));
                try {
                    Global.ACTIVITY.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }
            } else {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setPackage("com.facebook.katana");
                i.addCategory(Intent.CATEGORY_DEFAULT);

                // Fixed file in the app's external files directory; for package com.garvarex.india
                // it resolves to <external
                // storage>/Android/data/com.garvarex.india/files/promotershare.png. If the file
                // exists it is attached as an image; otherwise only text is sent.
                File imageFile = new File(Environment.getExternalStorageDirectory()+ "/Android/data/" + Global.ACTIVITY.getPackageName() + "/files/promotershare.png");
                if (imageFile.exists()){
                    i.setType("image/*");
                    Uri myImage = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        myImage = FileProvider.getUriForFile(
                                Global.ACTIVITY,
                                Global.ACTIVITY.getPackageName() +".fileprovider",
                                imageFile
                        );
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        myImage = Uri.fromFile(imageFile);
                    }
                    i.putExtra(Intent.EXTRA_STREAM, myImage);
                }
                else{
                    i.setType("text/plain");
                }

                // msg becomes the shared text in both the image case and the text-only case.
                i.putExtra(Intent.EXTRA_SUBJECT, "MPP");
                i.putExtra(Intent.EXTRA_TEXT, msg);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Global.ACTIVITY.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public static void shareFacebook(String title, String filename, String reback) {
        // This is stored before the file check, so even a call that finds no file replaces the
        // value a pending share would echo.
        shareReback = reback;
        // filename is given without its extension: "score" maps to .../files/score.png, in the
        // same directory as gotoFacebookApp's image. If the file is absent, the method does
        // nothing further and Unity receives no message.
        File imageFile = new File(Environment.getExternalStorageDirectory()+ "/Android/data/" + Global.ACTIVITY.getPackageName() + "/files/" + filename + ".png");
        if (imageFile.exists()) {
            Uri myImage = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myImage = FileProvider.getUriForFile(
                        Global.ACTIVITY,
                        Global.ACTIVITY.getPackageName() + ".fileprovider",
                        imageFile
                );
            } else {
                myImage = Uri.fromFile(imageFile);
            }

            // The image is read through the content resolver and decoded, because the share dialog
            // is given a Bitmap and not the URI. Try-with-resources closes the stream on every
            // path.
            try (InputStream is = Global.ACTIVITY.getContentResolver().openInputStream(myImage)) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    // The title becomes the post's hashtag, not a caption.
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .setShareHashtag(new ShareHashtag.Builder()
                                    .setHashtag(title)
                                    .build())
                            .build();
                    // AUTOMATIC lets the SDK choose how to show the share. The result arrives
                    // through the share callback registered in init.
                    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                } else {
                    Log.d(TAG, "facebook share bitmap == null ");
                }
            } catch (Exception e) {
                // Decode and provider failures are only logged; no message is sent to Unity.
                e.printStackTrace();
                Log.d(TAG, "onActivityResult exception " + e.toString());
            }
        }
    }
}
