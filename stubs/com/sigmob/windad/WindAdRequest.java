/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad;

import java.util.Map;

/** One ad request: the placement (the user and extra options are not kept; nothing reads them). */
public class WindAdRequest {

    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
