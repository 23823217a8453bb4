/*
 * Builds one feed row in code, with no layout file: a fixed-size picture on the left and a column
 * holding the title and source in the remaining width. setData fills the row from a feed item and
 * hands the picture address to the given AdImageLoader.
 */
package com.fenvedor.app.sdk.baidu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import loader.AdImageLoader;

/**
 * One feed item: its picture, its title and its source.
 */
public class NativeCPUView extends LinearLayout {

    public ImageView pictureView;
    public TextView titleView;
    public TextView sourceView;

    public NativeCPUView(Context context) {
        super(context);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureView.setBackgroundColor(0xFFB0BEC5);
        // A 96 by 72 dp box filled by CENTER_CROP. The grey background shows until a picture
        // arrives.
        addView(pictureView, new LayoutParams(dp(96), dp(72)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 makes the text column take all the width left beside the
        // picture.
        LayoutParams textsParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textsParams.leftMargin = padding;
        addView(texts, textsParams);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        sourceView = new TextView(context);
        sourceView.setTextColor(Color.GRAY);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(sourceView);
    }

    public void setData(IBasicCPUData data, AdImageLoader imageLoader) {
        titleView.setText(data.getTitle());
        // Items of type "ad" show a fixed label as their source; all other items show their
        // author.
        sourceView.setText("ad".equals(data.getType()) ? "广告" : data.getAuthor());
        // Cleared first so a reused row does not show the previous item's picture while the new
        // one loads.
        pictureView.setImageDrawable(null);
        imageLoader.displayImage(pictureView, data.getThumbUrl());
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. Example: 12 dp at density 2.625 is 31.5, plus 0.5 gives
        // 32.0, so 32 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
