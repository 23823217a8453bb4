/*
 * Binds each ad data item into a NativeCPUView built fresh on every bind, and places that view as
 * the only child of the row's outer container. Each holder makes one AdImageLoader and passes it
 * to every view it binds. After the view is added, the item's onImpression is called with the
 * container.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.fenvedor.app.R;
import com.fenvedor.app.sdk.baidu.NativeCPUView;

import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;
import loader.AdImageLoader;

/**
 * 百度原生广告
 * */
public final class NativeCpuAdapter extends AbstractListAdapter<IBasicCPUData> {

    public NativeCpuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public NativeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NativeViewHolder();
    }

    public final class NativeViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public View outerView;
        public AdImageLoader imageLoader;
        public NativeViewHolder() {
            super(R.layout.feed_native_listview_item);
            outerView = findViewById(R.id.native_outer_view);
            // One loader per holder, made with the adapter's context and reused on every bind of
            // this holder.
            imageLoader = new AdImageLoader(NativeCpuAdapter.this.getContext());
        }

        @Override
        public void bind(int position) {
            IBasicCPUData cpuData = NativeCpuAdapter.this.getItem(position);
            NativeCPUView newsView = new NativeCPUView(NativeCpuAdapter.this.getContext());
            if (newsView.getParent() != null) {
                ((ViewGroup) newsView.getParent()).removeView(newsView);
            }
            // 将cpuData对象设置到自定义布局newsView中
            newsView.setData(cpuData, imageLoader);
            // 将自定义布局设置到广告容器outerView中
            ((ViewGroup) outerView).removeAllViews();
            ((ViewGroup) outerView).addView(newsView);
            // Runs after the new view is inside outerView, and it runs again on every bind of the
            // row.
            cpuData.onImpression(outerView);
        }
    }
}
