/*
 * Mutable holder for one entry of a cleaning list: icon, name, cache size as text, a selection
 * flag and a tag. The fields are public and also reachable through the accessors; the tag has a
 * setter only.
 */
package com.fenvedor.app.http.response;

import android.graphics.drawable.Drawable;

/**
 * An app or garbage entry of the cleaning lists; entries start selected.
 */
public class AppInfoBean {

    public Drawable appIcon;
    public String appName;
    public String cacheSize;
    /**
     * Starts true, so every new entry counts as selected until it is cleared.
     */
    public boolean isSelect = true;
    public String tag;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
