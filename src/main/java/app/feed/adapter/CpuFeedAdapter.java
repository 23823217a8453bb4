/*
 * BaseAdapter over the caller's list of Baidu content items. CpuFeedLoader appends to this same
 * list. For each row, getView clears a recycled container, adds a freshly built NativeCPUView
 * bound to the item, and reports an impression to the SDK.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.fenvedor.app.R;
import com.fenvedor.app.sdk.baidu.NativeCPUView;

import loader.AdImageLoader;

import java.util.List;

public class CpuFeedAdapter extends BaseAdapter {
  public LayoutInflater inflater;
  public AdImageLoader imageLoader;
  public List<IBasicCPUData> items;
  public Context context;

  public CpuFeedAdapter(Context context, List<IBasicCPUData> items) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    imageLoader = new AdImageLoader(context);
    this.items = items;
    this.context = context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public IBasicCPUData getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change when the list is cleared or reordered.
    return position;
  }

  @Override
  public View getView(int position, final View view, final ViewGroup viewGroup) {
    IBasicCPUData item = getItem(position);
    View convertView = view;
    if (convertView == null) {
      // Inflated with no parent. Recycled rows are emptied instead, so each row holds only the new
      // view.
      convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_native_listview_item, null);
    } else {
      ((ViewGroup) convertView).removeAllViews();
    }

    // 添加自渲染CPU View
    NativeCPUView nativeCPUView = new NativeCPUView(context);

    // 该view每次使用前，先检测是否已经有parent
    if (nativeCPUView.getParent() != null){
      ((ViewGroup)nativeCPUView.getParent()).removeView(nativeCPUView);
    }
    // Each row gets its own new view, bound to the item and the shared image loader.
    nativeCPUView.setData(item, imageLoader);
    ((ViewGroup) convertView).addView(nativeCPUView);
    // 通知SDK已经曝光
    item.onImpression(convertView);

    // The impression is reported on every getView call for a position, including when a row
    // scrolls back into view.
    return convertView;
  }
}
