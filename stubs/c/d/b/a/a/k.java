// Stand-in for the ads SDK's interstitial ad. No ad server exists here, so an ad never loads:
// a() stays false and the screens take their "not loaded yet" branch.
package c.d.b.a.a;

import android.content.Context;

public class k {
    public String adUnitId;

    public k(Context context) {
    }

    /** Is an ad loaded and ready to show: never. */
    public boolean a() {
        return false;
    }

    /** Loads an ad: there is no ad server, so none comes. */
    public void b(e request) {
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Shows the loaded ad; there is never one. */
    public void e() {
    }
}
