// Stand-in for the Facebook SDK's photos to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects photos in order; toString lists them for the share screen.
 */
public class SharePhotoContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    @Override
    public String toString() {
        return photos.toString();
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
