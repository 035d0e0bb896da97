// Stand-in for the Facebook SDK's game request dialog (its app and server are not here): it starts
// the Facebook app's request screen; a success carries the request id the screen returned.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialogBase<GameRequestDialog.Result> {
    public static final int REQUEST_CODE = 6403;
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        super(REQUEST_CODE, "com.facebook.katana.GAME_REQUEST");
        this.activity = activity;
    }

    public void show(GameRequestContent content) {
        startScreen(activity, new Intent().putExtra("message", content.getMessage()).putExtra("title", content.getTitle()));
    }

    @Override
    protected Result toResult(Intent data) {
        return new Result(data.getStringExtra("request"));
    }

    public static class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() { return requestId; }
    }
}
