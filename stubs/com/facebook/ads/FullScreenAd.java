// Stand-in for Audience Network's full-screen ads: a load succeeds at once (posted) unless the placement id is
// empty; a show of a loaded ad posts its events and leaves it unloaded, a show of an unloaded one fails.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String kind;
    private final String placementId;
    L listener;
    private boolean loaded;

    FullScreenAd(String kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    abstract void showEvents();

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "The placement id is empty"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("StandIn", "Audience Network " + kind + " " + placementId + " shown");
        handler.post(this::showEvents);
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
