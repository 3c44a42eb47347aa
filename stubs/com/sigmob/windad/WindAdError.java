/*
 * Stand-in for an ad network SDK (SigMob, com.sigmob.windad): not the vendor's code, no network.
 * Only what this project calls. Loads answer on the main looper as ready; a shown ad reports play
 * start, then play end (unless skipped), then close (see adstandin.AdScreen).
 */
package com.sigmob.windad;

public class WindAdError {

    public static final int NOT_STARTED = 600001;
    public static final int PLACEMENT_EMPTY = 600002;
    public static final int NOT_READY = 600003;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The error for a request, or null when it may load. */
    public static WindAdError check(WindAdRequest request) {
        if (!WindAds.isStarted()) {
            return new WindAdError(NOT_STARTED, "sdk not started");
        }
        if (request == null || request.getPlacementId() == null || request.getPlacementId().isEmpty()) {
            return new WindAdError(PLACEMENT_EMPTY, "placement id is empty");
        }
        return null;
    }
}
