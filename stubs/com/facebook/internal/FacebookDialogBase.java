// Stand-in for the Facebook SDK (its app and server are not here): a dialog starts a screen of the
// Facebook app for result under its own request code. OK with data is success, cancelled is
// cancel, anything else is an error.
package com.facebook.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<RESULT> {
    private final int requestCode;
    private final String screen;
    private FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(int requestCode, String screen) {
        this.requestCode = requestCode;
        this.screen = screen;
    }

    // Reads the screen's answer into the result that a success hands on.
    protected abstract RESULT toResult(Intent data);

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(toResult(data));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("result " + resultCode));
                }
            }
        });
    }

    protected void startScreen(Activity activity, Intent extras) {
        Intent intent = new Intent(screen).setPackage("com.facebook.katana").putExtras(extras);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException("Facebook app not found"));
            }
        }
    }
}
