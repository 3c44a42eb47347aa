/*
 * Stand-in for an ad network SDK (OneWay, mobi.oneway.export): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports show,
 * then complete or skip, then close (see adstandin.AdScreen).
 */
package mobi.oneway.export.AdListener;

public interface OWInterstitialImageAdListener extends OWAdListener {
}
