// Stand-in for the Facebook SDK's share dialog (its app and server are not here): it starts the
// Facebook app's share screen with the content's photos and hashtag.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog extends FacebookDialogBase<Sharer.Result> {
    public static final int REQUEST_CODE = 6402;

    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        super(REQUEST_CODE, "com.facebook.katana.SHARE");
        this.activity = activity;
    }

    public void show(SharePhotoContent content, Mode mode) {
        ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
        for (SharePhoto photo : content.getPhotos()) {
            photos.add(photo.getBitmap());
        }
        String hashtag = content.getShareHashtag() == null ? null : content.getShareHashtag().getHashtag();
        startScreen(activity, new Intent().putParcelableArrayListExtra("photos", photos).putExtra("hashtag", hashtag));
    }

    @Override
    protected Sharer.Result toResult(Intent data) {
        return new Sharer.Result();
    }
}
