/*
 * Common base for the app's activities, built on BaseActivity. Each instance is registered in
 * AppState from onCreate until onDestroy. The layout step runs onPreCreate first, then enables the
 * action bar's up button and applies the immersion bar. The options menu makes the action bar act
 * as a title bar: home calls onLeftClick, and a right item is added only when a subclass overrides
 * onRightClick. The class also offers toast helpers and fills a ListView with a content feed.
 */
package com.fenvedor.app.common;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.fenvedor.app.R;
import com.fenvedor.base.BaseActivity;

import java.util.List;

import app.feed.adapter.CpuFeedAdapter;
import app.feed.loader.CpuFeedLoader;
import base.support.toast.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import modules.core.app.state.AppState;

/**
 * The base of the app's screens. The framework action bar is the title bar: its home button calls
 * onLeftClick, and a screen that overrides onRightClick gets a right action there.
 */
public abstract class MyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so AppState already holds this screen while the base class
        // builds it.
        AppState.getInstance().add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        onPreCreate();
        super.initLayout();
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        // Applied after super.initLayout. Subclasses change the bar's settings by overriding
        // createImmersionBar.
        createImmersionBar().init();
    }

    @Override
    protected void onDestroy() {
        AppState.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Runs before the content is set.
     */
    public void onPreCreate() {
    }

    @NonNull
    public ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this);
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isFitsSystemWindows() {
        return true;
    }

    public void showTitle(CharSequence title) {
        setTitle(title);
    }

    public void setBarTitle(String title) {
        setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void onLeftClick(View view) {
        finish();
    }

    public void onRightClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Finds the public onRightClick by reflection. If the class that declares it is not
            // MyActivity, a subclass has overridden it, and the right item is shown. The catch
            // exists only because getMethod declares the checked exception; the public method
            // declared here is always found.
            if (getClass().getMethod("onRightClick", View.class).getDeclaringClass() != MyActivity.class) {
                menu.add(Menu.NONE, R.id.title_bar_right, Menu.NONE, R.string.title_bar_right)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } catch (NoSuchMethodException ignored) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Both title actions pass a null view, so overrides of onLeftClick and onRightClick
            // must not use the view argument.
            onLeftClick(null);
            return true;
        }
        if (item.getItemId() == R.id.title_bar_right) {
            onRightClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toast(CharSequence text) {
        ToastUtil.show(text);
    }

    public void toast(int id) {
        ToastUtil.show(id);
    }

    public void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public void showToast(int id) {
        ToastUtil.show(id);
    }

    /**
     * Whether this screen shows ads, as the screen set it with setAdEnabled.
     */
    public boolean adEnabled;

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /**
     * The content feed in the list under the screen's content, through CpuFeedLoader; a tap opens
     * the item.
     */
    public void loadCpuAdList(ListView listView) {
        List<IBasicCPUData> items = CpuFeedLoader.getInstance().emptyList();
        // The click listener and the adapter share the items list, so a tap at row n opens the
        // item the adapter drew at row n.
        listView.setOnItemClickListener((parent, view, position, id) -> items.get(position).handleClick(view));
        CpuFeedAdapter adapter = new CpuFeedAdapter(this, items);
        listView.setAdapter(adapter);
        // The loader receives the same list and adapter. Whatever ends up in items is what the
        // list shows and what taps open.
        CpuFeedLoader.getInstance().loadFeed(this, adapter, items);
    }
}
