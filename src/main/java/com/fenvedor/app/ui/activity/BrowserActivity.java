package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.client.app.action.StatusAction;
import com.client.app.aop.CheckNet;
import com.client.app.aop.DebugLog;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.widget.BrowserView;
import com.fenvedor.app.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class BrowserActivity extends MyActivity
        implements StatusAction, OnRefreshListener {

    public HintLayout mHintLayout;
    public ProgressBar mProgressBar;
    public SmartRefreshLayout mRefreshLayout;
    public BrowserView mBrowserView;

    @CheckNet
    private void reload() {

        mBrowserView.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        mHintLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        showLoading();
        mBrowserView.setBrowserViewClient(new BrowserViewClient());
        mBrowserView.setBrowserChromeClient(new ChromeClient(mBrowserView));
        String title = getStringExtra("title");
        showTitle(title);
        String url = getStringExtra("url");
        mBrowserView.loadUrl(url);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    @DebugLog
    public static void start(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mBrowserView.reload();
    }

    public class BrowserViewClient extends BrowserView.BrowserWebClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            mRefreshLayout.finishRefresh();
            showContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            post(() -> {
                showRetry(v -> {
                    reload();
                });
            });
        }
    }

    public class ChromeClient extends BrowserView.BrowserChromeClient {

        public ChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                setTitle(title);
            }
        }
    }
}
