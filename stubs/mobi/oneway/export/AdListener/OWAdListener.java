/*
 * Stand-in for an ad network SDK (OneWay, mobi.oneway.export): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports show,
 * then complete or skip, then close (see adstandin.AdScreen).
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/** The callbacks shared by the interstitial image, interstitial video and rewarded video ads. */
public interface OWAdListener {
    void onAdReady();

    void onSdkError(OnewaySdkError error, String message);

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdFinish(String placementId, OnewayAdCloseType closeType, String sessionId);

    void onAdClose(String placementId, OnewayAdCloseType closeType);
}
