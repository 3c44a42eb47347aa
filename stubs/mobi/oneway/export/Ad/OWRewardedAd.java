/*
 * Stand-in for an ad network SDK (OneWay, mobi.oneway.export): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports show,
 * then complete or skip, then close (see adstandin.AdScreen).
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class OWRewardedAd extends OWAd {

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(placementId, listener, "OneWay 激励视频", 15000L);
    }
}
