/*
 * Builds a bottom-anchored, full-width menu dialog on CommonDialog.DialogBuilder. The setters only
 * store values. create builds the base dialog, puts the name in its header and appends one text
 * row per item to the layout's ll_wifi_menu, with the connect item first for locked networks. Each
 * row dismisses the dialog and then passes its own text to the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvedor.app.R;

import base.CommonDialog;
import base.style.DialogStyles;

/**
 * The more menu of a Wi-Fi row: its name, then the items; a locked network also offers to connect
 * with a password. A tap closes the menu and hands the item's text to the listener.
 */
public final class WifiMenuDialog {

    public interface WifiMenuItemListener {
        void onItemClick(String item);
    }

    public static final class WifiMenuDialogBuilder extends CommonDialog.DialogBuilder<WifiMenuDialogBuilder> {

        /**
         * The listener receives these exact strings, so it tells the items apart by comparing
         * against these arrays.
         */
        public static final String[] CONNECT_ITEMS = {"连接"};
        public static final String[] MORE_ITEMS = {"断开", "安全检测", "网络测速", "举报", "热点详情"};

        private final Context context;
        private String wifiName;
        private boolean locked;
        private WifiMenuItemListener listener;

        public WifiMenuDialogBuilder(Context context) {
            super(context);
            this.context = context;
            setLayout(R.layout.wifi_menu_dialog);
            setStyle(DialogStyles.DEFAULT_STYLE);
            setGravity(Gravity.BOTTOM);
            setFullWidth(true);
        }

        /**
         * Overridden only to return WifiMenuDialogBuilder, so chained calls keep this builder's
         * own setters. The base setters return DialogBuilder.
         */
        @Override
        public WifiMenuDialogBuilder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public WifiMenuDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public WifiMenuDialogBuilder setWifiName(String wifiName) {
            this.wifiName = wifiName;
            return this;
        }

        public WifiMenuDialogBuilder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        /**
         * Must be set before any row is tapped, because the row's click handler calls it without a
         * null check.
         */
        public WifiMenuDialogBuilder setListener(WifiMenuItemListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public CommonDialog create() {
            CommonDialog dialog = super.create();
            ((TextView) dialog.findViewById(R.id.tv_wifi_menu_name)).setText(wifiName);
            LinearLayout menu = dialog.findViewById(R.id.ll_wifi_menu);
            // Added before MORE_ITEMS so that the connect row sits at the top.
            if (locked) {
                addItems(dialog, menu, CONNECT_ITEMS);
            }
            addItems(dialog, menu, MORE_ITEMS);
            return dialog;
        }

        private void addItems(CommonDialog dialog, LinearLayout menu, String[] items) {
            // 12 dp of vertical padding in pixels; setTextSize(16) is in sp.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            for (String item : items) {
                TextView view = new TextView(context);
                view.setText(item);
                view.setTextSize(16);
                view.setTextColor(0xFF212121);
                view.setPadding(0, padding, 0, padding);
                view.setOnClickListener(v -> {
                    dialog.dismiss();
                    listener.onItemClick(item);
                });
                menu.addView(view);
            }
        }
    }
}
