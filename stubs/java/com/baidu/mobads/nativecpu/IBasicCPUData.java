// Stand-in for the Baidu content-feed SDK's feed item.
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {
    String getTitle();

    /** The picture's address; empty when the item has none. */
    String getThumbUrl();

    /** "news" or "ad". */
    String getType();

    /** The item's source. */
    String getAuthor();

    boolean isDownloadApp();

    String getAppPackageName();

    /** Opens the item's landing page. */
    void handleClick(View view);

    void onImpression(View view);
}
