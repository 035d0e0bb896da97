// Stand-in for the Facebook SDK's photo share content.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only photos and hashtag here; the SDK's also carries a content URL, people and place ids.
 */
public class SharePhotoContent {
    private final List<SharePhoto> photos;
    private final ShareHashtag hashtag;

    private SharePhotoContent(Builder builder) {
        photos = builder.photos;
        hashtag = builder.hashtag;
    }

    public List<SharePhoto> getPhotos() { return photos; }

    public ShareHashtag getShareHashtag() { return hashtag; }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<SharePhoto>();
        private ShareHashtag hashtag;

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public SharePhotoContent build() { return new SharePhotoContent(this); }
    }
}
