// Stand-in for the Facebook SDK's link to share under its short name: a ShareLinkContent.
package com.facebook.share.b;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;

public class g extends ShareLinkContent {
    private g(Uri contentUrl, Uri imageUrl) {
        super(contentUrl, imageUrl);
    }

    public static class a_2 {
        private Uri contentUrl;
        private Uri imageUrl;

        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public a_2 b(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public g a() {
            return new g(contentUrl, imageUrl);
        }
    }
}
