// Stand-in for the Facebook SDK's Graph API requests (its server is not here). A me-request is
// answered from the current token and profile, a friends request with the friends it knows
// (none); answers arrive on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final Runnable answer;

    private GraphRequest(Runnable answer) {
        this.answer = answer;
    }

    public static GraphRequest newMeRequest(final AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                Profile profile = Profile.getCurrentProfile();
                if (accessToken != null && accessToken == AccessToken.getCurrentAccessToken() && profile != null) {
                    try {
                        me = new JSONObject().put("id", accessToken.getUserId()).put("name", profile.getName())
                                .put("picture", new JSONObject().put("data", new JSONObject().put("url", profile.getPictureUrl())));
                    } catch (JSONException e) {
                        me = null;
                    }
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(final AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(accessToken == null ? null : new JSONArray(), new GraphResponse());
            }
        });
    }

    // Every field asked for (id, name, picture) is in the answer.
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
