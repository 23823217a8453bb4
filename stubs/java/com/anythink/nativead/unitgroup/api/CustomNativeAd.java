// Stand-in for the AnyThink ad SDK's CustomNativeAd: the loaded ad's material that a renderer shows;
// a tap on the renderer's close view is reported through notifyAdDislikeClick().
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    private final String placementId;
    private final Runnable dislikeClick;

    public CustomNativeAd(String placementId, Runnable dislikeClick) {
        this.placementId = placementId;
        this.dislikeClick = dislikeClick;
    }

    /**
     * Built from the placement id here, not the loaded ad's title.
     */
    public String getTitle() {
        return "Native ad " + placementId;
    }

    public String getDescriptionText() {
        return "Ad placeholder";
    }

    public void notifyAdDislikeClick() {
        dislikeClick.run();
    }
}
