/*
 * Shows app entries as rows with an icon, a name and a tappable check image, and keeps each row's
 * selected state in that AppInfoBean's own select flag. selectAll writes the flag on every item,
 * and getSelectedCount counts the items whose flag is set. Tapping a row flips that item's flag,
 * redraws its check image, stores the item back with setItem and passes the new flag to the
 * listener. The listener must therefore be set before any row can be tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvedor.app.R;
import com.fenvedor.app.http.response.AppInfoBean;

import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 内存垃圾
 */
public final class CleanAdapter extends AbstractListAdapter<AppInfoBean> {

    /**
     * Gets the tapped row's new flag: true when the row was just selected and false when it was
     * cleared.
     */
    public OnSelectChangedListener listener;
    /**
     * 全选
     */
    public void selectAll(boolean isSelectAll) {
        List<AppInfoBean> dataSet = getData();
        if(dataSet != null) {
            for(AppInfoBean infoBean : dataSet) {
                infoBean.setIsSelect(isSelectAll);
            }
        }
        // The same list object goes back to setData after its flags change, and this happens even
        // when getData returned null.
        setData(dataSet);
    }

    /**
     * 获取选择个数
     */
    public int getSelectedCount() {
        List<AppInfoBean> dataSet = getData();
        // For example, flags true, false, true give 2. A null or empty list gives 0.
        int selectedCount = 0;
        if(dataSet != null) {
            for(AppInfoBean cleanInfoBean : dataSet) {
                if(cleanInfoBean.isSelect()) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    public interface OnSelectChangedListener {
        //全选状态变化
        void onSelectAllChanged(boolean isSelectAll);
    }
    public CleanAdapter(Context context) {
        super(context);
    }

    public void setListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CleanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CleanViewHolder();
    }

    public final class CleanViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public AppCompatImageButton checkBox;
        public AppCompatImageView icon;
        public AppCompatTextView nameText;

        public CleanViewHolder() {
            super(R.layout.memory_clean_item);
            icon = findViewById(R.id.memory_clean_item_icon);
            nameText = findViewById(R.id.memory_clean_item_name);
            checkBox = findViewById(R.id.memory_clean_item_check_box);
        }

        @Override
        public void bind(int position) {
            AppInfoBean info = CleanAdapter.this.getItem(position);
            icon.setImageDrawable(info.getAppIcon());
            nameText.setText(info.getAppName());
            // The check state is drawn as a background resource and is set again on every bind, so
            // a recycled holder never keeps the previous row's mark.
            checkBox.setBackgroundResource(info.isSelect() ? R.drawable.checkbox_checked_ic: R.drawable.compound_normal_ic);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is worked out from the bean and not from the view, so the
                    // bean's flag decides what is drawn.
                    boolean isSelected = !info.isSelect();
                    checkBox.setBackgroundResource(isSelected?R.drawable.checkbox_checked_ic: R.drawable.compound_normal_ic);
                    info.setIsSelect(isSelected);
                    CleanAdapter.this.setItem(position, info);
                    listener.onSelectAllChanged(isSelected);
                }
            });
        }
    }
}
