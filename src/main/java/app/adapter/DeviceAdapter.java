/*
 * Lists ArpBean entries, one per row, with an icon, a name, a label, an IP line and a MAC line.
 * Row 0 stands for the device itself and shows its model name and a fixed label. Every other row
 * gets empty name fields and an icon picked at random on each bind. onCreateViewHolder ignores
 * viewType, so every row uses the item_rub holder.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvedor.app.R;
import com.fenvedor.app.http.response.ArpBean;

import app.api.bean.WifiBean;
import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;

import java.util.Random;

public final class DeviceAdapter extends AbstractListAdapter<ArpBean> {

    public OnItemClickListener listener;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ALTERNATE = 1;
    public static final int TYPE_SELF = 2;

    public interface OnItemClickListener {

        void onItemClick(int position, @NonNull WifiBean wifiBean);
    }

    public DeviceAdapter(Context context) {
        super(context);
    }

    /**
     * 设置item事件
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DeviceAdapter.DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceAdapter.DeviceViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 11 gives TYPE_ALTERNATE, position 9 gives TYPE_SELF, and every other position
        // gives TYPE_NORMAL. For example, position 0 gives TYPE_NORMAL.
        switch (position) {
            case 11:
                return TYPE_ALTERNATE;
            case 9:
                return TYPE_SELF;
        }
        return TYPE_NORMAL;
    }

    public final class DeviceViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public final ImageView icon;
        public final TextView nameText;
        public final TextView niceName;
        public final TextView ipText;
        public final TextView macText;
        public DeviceViewHolder() {
            super(R.layout.item_rub);

            icon = findViewById(R.id.ic_rub_icon);
            nameText = findViewById(R.id.ic_rub_name);
            ipText = findViewById(R.id.tv_item_rub_ip);
            macText = findViewById(R.id.tv_item_rub_mac);
            niceName = findViewById(R.id.ic_rub_nice_name);

        }

        @Override
        public void bind(int position) {
            ArpBean arpBean = DeviceAdapter.this.getItem(position);
            // A null item leaves the holder's previous texts and icon as they were.
            if (arpBean != null) {
                if(position == 0) {
                    icon.setImageDrawable(DeviceAdapter.this.getDrawable(R.mipmap.ic_rub_wind));
                    // Build.MODEL is the device model string reported by the platform.
                    nameText.setText(Build.MODEL);
                    niceName.setText("本机");
                } else {
                    // Clears the name and label a recycled holder may still carry from position 0.
                    nameText.setText("");
                    niceName.setText("");
                    // A new Random is made on each bind, so the icon can change whenever the row
                    // is bound again.
                    Random random = new Random();
                    // nextInt needs a bound of at least 1. That holds here because position is at
                    // least 1, so the count is at least 2. For example, with 9 items num is in
                    // 0..7 and the split is 8/2 = 4: values 0..3 pick the Android icon and 4..7
                    // pick the iPhone icon.
                    int num = random.nextInt(getItemCount() - 1);
                    if (num < (getItemCount() - 1) / 2) {
                        icon.setImageDrawable(DeviceAdapter.this.getDrawable(R.mipmap.ic_rub_android));
                    } else {
                        icon.setImageDrawable(DeviceAdapter.this.getDrawable(R.mipmap.ic_rub_iphone));
                    }
                }

                // String concatenation turns a null IP into the text "IP:null".
                ipText.setText("IP:" + arpBean.getIp());
                String mac = arpBean.getMac();
                // A null or empty MAC shows no MAC.
                if(!TextUtils.isEmpty(mac)) {
                    macText.setText(mac);
                } else {
                    macText.setText("");
                }
            }
        }
    }
}
