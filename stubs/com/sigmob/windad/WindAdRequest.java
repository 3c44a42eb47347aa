/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad;

import java.util.Map;

/** One ad request: the placement, the user and extra options. */
public class WindAdRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
