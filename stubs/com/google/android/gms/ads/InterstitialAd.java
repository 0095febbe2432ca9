// Stand-in for the ads SDK's interstitial ad. No ad server exists here, so an ad never loads:
// isLoaded() stays false and the screens take their "not loaded yet" branch.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    /** Is an ad loaded and ready to show: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Loads an ad: there is no ad server, so none comes. */
    public void loadAd(AdRequest request) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Shows the loaded ad; there is never one. */
    public void show() {
    }
}
