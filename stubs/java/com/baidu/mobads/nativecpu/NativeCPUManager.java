// Stand-in for the Baidu content-feed SDK's feed manager. The feed service is not rebuilt: loadAd
// answers on the main looper with one page of items built from the channel, the page and the page
// size; a click opens the landing page (AppActivity) with the item's title.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> adList);

        void onAdError(String reason, int errorCode);

        void onNoAd(String reason, int errorCode);

        void onAdClick();

        void onAdStatusChanged(String appName);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final CPUAdListener listener;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Empty here, like the dark-mode, request-parameter and timeout setters below, whereas the SDK
     * applies them to the landing page and the request.
     */
    public void setLpFontSize(CpuLpFontSize size) {
    }

    public void setLpDarkMode(boolean dark) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    /**
     * showAd is ignored, and neither onAdError nor onNoAd is ever called, unlike the SDK; every
     * item is news with no picture.
     */
    public void loadAd(int page, int channel, boolean showAd) {
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= pageSize; i++) {
            items.add(new Item("频道" + channel + " 第" + page + "页 第" + i + "条", "频道" + channel));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(items));
    }

    private final class Item implements IBasicCPUData {
        private final String title;
        private final String author;

        Item(String title, String author) {
            this.title = title;
            this.author = author;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getThumbUrl() {
            return "";
        }

        @Override
        public String getType() {
            return "news";
        }

        @Override
        public String getAuthor() {
            return author;
        }

        @Override
        public boolean isDownloadApp() {
            return false;
        }

        @Override
        public String getAppPackageName() {
            return null;
        }

        @Override
        public void handleClick(View view) {
            listener.onAdClick();
            Intent intent = new Intent(context, AppActivity.class).putExtra("title", title);
            context.startActivity(intent);
        }

        /**
         * Empty here, whereas the SDK records the impression.
         */
        @Override
        public void onImpression(View view) {
        }
    }
}
