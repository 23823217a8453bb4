/*
 * Shows a Wi-Fi list whose first row is a header and whose later rows are compact network entries.
 * The header shows the name, the state, a connected icon, a lock image and a safety-check area.
 * Each later row shows the name, a signal icon and a lock image. Tapping a name passes the
 * position and the bean to the OnWifiClickListener. Tapping the right-hand area opens a menu
 * dialog, and each choice logs an event before it connects, disconnects, runs a safety check,
 * opens the speed test, reports the network or opens hotspot details. The Activity passed in is
 * kept for the password dialog.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvedor.app.R;
import com.fenvedor.app.other.WifiToolsManager;
import com.fenvedor.app.ui.activity.AllResultActivity;
import com.fenvedor.app.ui.activity.NetSpeedTestActivity;
import com.fenvedor.app.ui.activity.WifiDetailsActivity;

import app.ui.dialog.ConfirmDialog;
import app.dialog.WifiMenuDialog;
import com.wifi.app.analytics.EventLogger;
import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;
import app.api.bean.WifiBean;

/**
 * 列表
 */
public final class WifiListAdapter extends AbstractListAdapter<WifiBean> {

    /**
     * Called on every name tap with no null check, so it must be set before the list can be
     * touched.
     */
    public OnWifiClickListener listener;
    /**
     * Kept as an Activity because the connect action gives it to
     * WifiToolsManager.showPasswordDialog. The same object is passed to the base class as its
     * context.
     */
    public Activity activity;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_WIFI = 1;

    public interface OnWifiClickListener {

        void onWifiClick(int position, @NonNull WifiBean wifiBean);
    }

    public WifiListAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * 设置item事件
     */
    public void setListener(OnWifiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. TYPE_HEAD for position 0 builds the header holder,
        // and every other value builds a compact row.
        if(viewType == TYPE_HEAD) {
            return new HeadViewHolder();
        }
        return new WifiViewHolder();
    }

    //显示更多
    private void showMoreMenu(WifiBean wifiBean) {

        //弹出更多事件显示
        new WifiMenuDialog.WifiMenuDialogBuilder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setWifiName(wifiBean.getWifiName())
                .setLocked(wifiBean.isLock())
                .setListener(new WifiMenuDialog.WifiMenuItemListener() {
                    @Override
                    public void onItemClick(String item) {
                        //连接
                        if(WifiMenuDialog.WifiMenuDialogBuilder.CONNECT_ITEMS[0].equals(item)) {
                            // Each check calls equals on the constant, so a null item matches
                            // nothing. The checks are separate ifs, so every entry that equals the
                            // item runs.
                            EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_click));
                            // Connecting goes through the password dialog with the stored Activity
                            // and the tapped bean.
                            WifiToolsManager.showPasswordDialog(wifiBean, activity);

                        }
                        //断开
                        if(WifiMenuDialog.WifiMenuDialogBuilder.MORE_ITEMS[0].equals(item)) {
                            EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_list_more_disconnect));
                            //断开
                            if(WifiToolsManager.isWifiConnected(getContext())) {
                                WifiToolsManager.disableWifi(getContext());
                                WifiToolsManager.enableWifi(getContext());
                            }
                        }

                        //安全检测
                        if(WifiMenuDialog.WifiMenuDialogBuilder.MORE_ITEMS[1].equals(item)) {
                            EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_list_more_safe_detect));
                            //跳转到网络检测
                            runSafetyCheck();
                        }
                        //网络测速
                        if(WifiMenuDialog.WifiMenuDialogBuilder.MORE_ITEMS[2].equals(item)) {
                            EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_list_more_network_speed));
                            //跳转到网路测试
                            Intent intent = new Intent(getContext(), NetSpeedTestActivity.class);
                            // Opens the speed test screen with no extras.
                            getContext().startActivity(intent);
                        }
                        //举报
                        if(WifiMenuDialog.WifiMenuDialogBuilder.MORE_ITEMS[3].equals(item)) {
                            // A locked network and an unlocked one log different report events.
                            // Both then show the same confirm dialog.
                            if(wifiBean.isLock()) {
                                EventLogger.logEvent(getContext(),  getResources().getString(R.string.event_wifi_connection_list_more_report));

                            } else {
                                EventLogger.logEvent(getContext(),  getResources().getString(R.string.event_no_wifi_connection_list_more_report));

                            }
                            //举报
                            new ConfirmDialog.AlertDialogBuilder(getContext())
                                    .setTitle("举报钓鱼WIFI")
                                    .setMessage("是否确认举报该WIFI为钓鱼WIFI")
                                    .setPositiveText(getString(R.string.common_confirm))
                                    .setNegativeText(getString(R.string.common_cancel))
                                    .setListener(new WifiReportListener(WifiListAdapter.this))
                                    .show();
                        }
                        //热点详情
                        if(WifiMenuDialog.WifiMenuDialogBuilder.MORE_ITEMS[4].equals(item)) {
                            EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_list_more_hotspot));

                            //跳转到热点详情
                            WifiDetailsActivity.start(getContext(), wifiBean);
                        }
                    }
                }).show();
    }

    //运行安全检测
    private void runSafetyCheck() {
        // Shared by the menu's safety item and the header's safety area. It starts the result
        // screen with a title, a progress text, a done text and the "safety_check" key, followed
        // by 0 and null.
        AllResultActivity.start(getContext(), "安全检测", "检测中....",
                "网络安全已优化完成", "safety_check", 0, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. For example, position 3 gives TYPE_WIFI.
        return position == 0 ? TYPE_HEAD :TYPE_WIFI;
    }

    public final class HeadViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public final LinearLayout root;
        public final TextView nameText;
        public final TextView stateText;
        public final ImageView stateIcon;
        public final TextView line;
        public final ImageView lockIcon;
        public final ImageView signalIcon;
        public final LinearLayout rightLayout;
        public final LinearLayout safeLayout;
        public HeadViewHolder() {
            super(R.layout.item_wifi_head);
            root = findViewById(R.id.layout_root);
            safeLayout = findViewById(R.id.tv_wifi_safe);
            rightLayout = findViewById(R.id.layout_right);
            nameText = findViewById(R.id.tv_wifi_name);
            stateText = findViewById(R.id.tv_wifi_name_state);
            stateIcon = findViewById(R.id.iv_wifi_state);
            line = findViewById(R.id.view_line);
            lockIcon = findViewById(R.id.iv_item_wifi_lock);
            signalIcon = findViewById(R.id.iv_item_wifi_signal);
        }

        @Override
        public void bind(int position) {
            WifiBean info = WifiListAdapter.this.getItem(position);
            String name = info.getWifiName();
            String state = info.getState();
            // This holds when state ends with "已连接". A null state throws.
            if(state.endsWith("已连接")) {
                // The connected icon is shown or hidden on every bind, so a recycled header never
                // keeps the old visibility.
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setVisibility(View.GONE);
            }

            // The lambda captures this bind's position and bean, and the next bind replaces it.
            nameText.setOnClickListener(v -> {
                //连接wifi
                listener.onWifiClick(position, info);
            });
            nameText.setText(name);
            stateText.setText(state);

            //安全
            safeLayout.setOnClickListener(v -> {
                //执行安全检测
                runSafetyCheck();
            });
            //锁
            if(info.isLock()) {
                // The lock image is set in both branches, so a recycled row always shows this
                // bean's lock state.
                lockIcon.setImageDrawable(WifiListAdapter.this.getDrawable(R.mipmap.ic_wifi_lock));
            } else {
                lockIcon.setImageDrawable(WifiListAdapter.this.getDrawable(R.mipmap.ic_wifi_unlock));
            }
            //更多
            rightLayout.setOnClickListener(v -> {
                showMoreMenu(info);
            });
        }
    }

    private int pickSignalIcon(int level) {
        // Levels 2, 3 and 4 give ic_wifi_1. Levels 0 and 1, and any other value including negative
        // ones, give ic_wifi_2. For example, 3 gives ic_wifi_1 and 5 gives ic_wifi_2.
        switch (level) {
            case 2:
            case 3:
            case 4:
                return R.mipmap.ic_wifi_1;
            case 0:
            case 1:
            default:
                return R.mipmap.ic_wifi_2;
        }
    }

    /**
     * Holder for every row after the first, which shows one network's name, signal icon and lock
     * image.
     */
    public final class WifiViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public final LinearLayout layoutRight;
        public final TextView nameText;
        public final ImageView lockIcon;
        public final ImageView signalIcon;
        public WifiViewHolder() {
            super(R.layout.item_wifi);
            layoutRight = findViewById(R.id.layout_right);
            nameText = findViewById(R.id.tv_item_wifi_name);
            lockIcon = findViewById(R.id.iv_item_wifi_lock);
            signalIcon = findViewById(R.id.iv_item_wifi_signal);
        }

        @Override
        public void bind(int position) {
            WifiBean info = WifiListAdapter.this.getItem(position);
            String name = info.getWifiName();
            // Captures this bind's position and bean for the click listener, and needs listener to
            // be set.
            nameText.setOnClickListener(v -> {
                //连接wifi
                listener.onWifiClick(position, info);
            });
            nameText.setText(name);
            //sign
            signalIcon.setImageResource(pickSignalIcon(info.getLevel()));

            //锁
            if(info.isLock()) {
                lockIcon.setImageDrawable(WifiListAdapter.this.getDrawable(R.mipmap.ic_wifi_lock));
            } else {
                lockIcon.setImageDrawable(WifiListAdapter.this.getDrawable(R.mipmap.ic_wifi_unlock));
            }
            // Tapping the right-hand area opens the more-menu for this row's bean.
            layoutRight.setOnClickListener(v -> {
                showMoreMenu(info);
            });
        }
    }
}
