// Stand-in for the AnyThink ad SDK's ATAdInfo, the ad-info entity that every ad callback receives:
// the callers only print it.
package com.anythink.core.api;

/**
 * Holds only the placement id; the SDK's ATAdInfo carries many more ad details.
 */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + "}";
    }
}
