// Stand-in for the Facebook SDK's link to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds a link and an image URL; toString joins them for the share screen's extra.
 */
public class ShareLinkContent {
    private final Uri contentUrl;
    private final Uri imageUrl;

    private ShareLinkContent(Uri contentUrl, Uri imageUrl) {
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return contentUrl + " with image " + imageUrl;
    }

    public static class Builder {
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, imageUrl);
        }
    }
}
