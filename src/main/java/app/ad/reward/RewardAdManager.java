/*
 * Manages one rewarded video ad for the whole app through a holder singleton. showRewardAd is the
 * entry point. It returns at once when AdManager.adEnabled is false, plays an ad that is already
 * ready, or else builds a fresh ad with loadAd, requests it, and plays it from the load callback
 * unless rewardHandled is already set. The listener installed by loadAd sends load, click, start,
 * close and failure events to AdManager.logAdEvent using the status codes here, and requests a new
 * ad after each close.
 */
package app.ad.reward;

import android.app.Activity;

import app.ads.manager.AdManager;
import app.util.Logger;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

public class RewardAdManager {

    public ATRewardVideoAd rewardAd;
    /**
     * Once true, the load callback will not show the ad. It stays true afterward, so later loads,
     * such as the one started after a close, never auto-show.
     */
    public boolean rewardHandled = false;

    /**
     * Left uninitialized, so it is 0. The six codes, 0 to 5, tag each event passed to
     * AdManager.logAdEvent.
     */
    public static int statusLoaded;
    public static int statusFailed = 1;
    public static int statusPlayClicked = 2;
    public static int statusPlayStart = 3;
    public static int statusClosed = 4;
    public static int statusPlayFailed = 5;

    // Holder
    public static final class RewardManagerHolder {
        /**
         * Built when the holder class is first initialized on the first getInstance call, and
         * class initialization yields a single instance.
         */
        public static final RewardAdManager instance = new RewardAdManager();

        public static RewardAdManager getInstance() {
            return instance;
        }
    }

    public static RewardAdManager getInstance() {
        return RewardAdManager.RewardManagerHolder.getInstance();
    }

    public static int getStatusLoaded() {
        return statusLoaded;
    }

    public static int getStatusFailed() {
        return statusFailed;
    }

    public static int getStatusPlayStart() {
        return statusPlayStart;
    }

    public static int getStatusPlayFailed() {
        return statusPlayFailed;
    }

    public static int getStatusClosed() {
        return statusClosed;
    }

    public static int getStatusPlayClicked() {
        return statusPlayClicked;
    }

    private boolean isAdReady() {
        // False before any loadAd call and after release.
        return (rewardAd != null && rewardAd.isAdReady());
    }

    private void preloadAd(){
        if(rewardAd != null)
            rewardAd.load();
    }

    private void showAd(Activity activity){
        if(rewardAd != null)
            rewardAd.show(activity);
    }

    public void release() {
        // Only drops the reference without destroying the ad. The next showRewardAd call builds a
        // new ad.
        if(rewardAd != null) {
            rewardAd = null;
        }
    }

    public interface RewardCallback{
        public void onLoaded();
    }

    public void showRewardAd(Activity activity, boolean autoRequest, String pointId, int channelId) {
        if (!AdManager.adEnabled) {
            return;
        }
        // With autoRequest true and no ready ad, the call only loads. A later call then finds
        // isAdReady true and shows.
        rewardHandled = autoRequest;
        if (isAdReady()) {
            // Set before showing so a later load event on the same ad does not show it a second
            // time.
            rewardHandled = true;
            showAd(activity);
        } else {
            // The lambda captures this call's activity and runs from onRewardedVideoAdLoaded.
            loadAd(activity, () -> {
                if (!rewardHandled) {
                    rewardHandled = true;
                    showAd(activity);
                }
            }, pointId, channelId);
            // Must follow loadAd, which assigns the rewardAd this acts on. On a first call
            // the field would otherwise be null and the request skipped.
            preloadAd();
        }
    }

    /**
     * Installs the listener but starts no request, so the caller must load afterward.
     */
    private void loadAd(Activity activity, RewardCallback callback, String pointId, int channelId) {
        // Each call replaces rewardAd. The listener keeps this call's activity and channelId.
        rewardAd = new ATRewardVideoAd(activity, pointId);
        rewardAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean status) {
                Logger.logInfo("onDeeplinkCallback:" + adInfo.toString() + "--status:" + status);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                // The reward is only logged here.
                Logger.logError("onReward:\n" + adInfo.toString());
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.logInfo("onRewardedVideoAdLoaded");
                if(callback != null){
                    // Runs before the loaded event is logged, so showAd happens first.
                    callback.onLoaded();
                }
                AdManager.logAdEvent(activity, channelId, getStatusLoaded());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                AdManager.logAdEvent(activity, channelId, getStatusClosed());
                // Reads the field rather than a captured ad, so it reloads whichever ad loadAd
                // last assigned, ready for the next showRewardAd call.
                getRewardAd(RewardAdManager.this).load();
                Logger.logInfo("onRewardedVideoAdClosed:\n" + adInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                AdManager.logAdEvent(activity, channelId, getStatusPlayClicked());
                Logger.logInfo("onRewardedVideoAdPlayClicked:\n" + adInfo.toString());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Logger.logInfo("onRewardedVideoAdPlayStart:\n" + adInfo.toString());
                AdManager.logAdEvent(activity, channelId, getStatusPlayStart());
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // No retry, and the load callback never runs, so nothing is shown.
                AdManager.logAdEvent(activity, channelId, getStatusFailed());
                Logger.logInfo("onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                // Has no status code, so it reaches only the local log.
                Logger.logInfo("onRewardedVideoAdPlayEnd:\n" + adInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Logger.logInfo("onRewardedVideoAdPlayFailed error:" + adError.getFullErrorInfo());
                AdManager.logAdEvent(activity, channelId, getStatusPlayFailed());
            }
        });
    }

    public static ATRewardVideoAd getRewardAd(RewardAdManager manager) {
        return manager.rewardAd;
    }
}
