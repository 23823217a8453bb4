/*
 * Feeds a two-level expandable list. groups holds the titles, and children holds, at the same
 * index, the app entries listed under each title, so both lists must match in size and order.
 * Group rows show the title and an arrow image picked by the expanded state. Child rows show the
 * icon, the name, the cache size and a select image picked by the entry's select flag. Each row's
 * views are looked up once when it is inflated and kept in a holder stored as the view's tag, so a
 * recycled view skips findViewById.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvedor.app.R;
import com.fenvedor.app.http.response.AppInfoBean;

import java.util.List;

public class GarbageExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<List<AppInfoBean>> children;
    public List<String> groups;
    /**
     * Count returned by getSelectedCount. It starts at 0, and nothing in this class changes it, so
     * its value comes from whoever sets the public field.
     */
    public int selected;

    public GarbageExpandableAdapter(Context context, List<String> groups, List<List<AppInfoBean>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public int getSelectedCount() {
        return selected;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There must be an inner list for every group index, because a null inner list throws
        // here.
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AppInfoBean getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group. For example, (0,2) and (1,2) both give 2.
        // BaseExpandableListAdapter combines the child id with the group id, so a child id only
        // has to be unique within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means no view is being recycled. In that case the row is inflated
        // against parent without being attached, and its holder is saved in the tag for later
        // reuse.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.garbage_parent_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = convertView.findViewById(R.id.parent_tv);
            groupViewHolder.arrow = convertView.findViewById(R.id.parent_image);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.title.setText(groups.get(groupPosition));
        // An expanded group shows ic_down and a collapsed group shows ic_up. The arrow is set on
        // every call, so a recycled row never keeps the old arrow.
        if(isExpanded) {
            groupViewHolder.arrow.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_down));
        } else {
            groupViewHolder.arrow.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_up));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if(convertView == null) {
            // Same pattern as the group rows: inflate once, look up the four views and keep them
            // in the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.garbage_children_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.icon = convertView.findViewById(R.id.children_app_icon);
            childViewHolder.appName = convertView.findViewById(R.id.children_app_pkg);
            childViewHolder.garbageSize = convertView.findViewById(R.id.children_app_garbage_size);
            childViewHolder.selectBox = convertView.findViewById(R.id.children_select);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        AppInfoBean infoBean = children.get(groupPosition).get(childPosition);
        // A null entry leaves the recycled row showing whatever it held before.
        if(infoBean != null) {
            childViewHolder.icon.setImageDrawable(infoBean.getAppIcon());
            childViewHolder.appName.setText(infoBean.getAppName());
            String cacheSize = infoBean.getCacheSize();
            // A null or empty size shows no size.
            if(!TextUtils.isEmpty(cacheSize)) {
                childViewHolder.garbageSize.setText(cacheSize);
            } else {
                childViewHolder.garbageSize.setText("");
            }
            // The select image is reset on every bind from the entry's flag, because recycled
            // child rows would otherwise keep another entry's image.
            if(infoBean.isSelect()) {
                childViewHolder.selectBox.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_garbage_select_able));
                if(!TextUtils.isEmpty(cacheSize)) {
                }
            } else {
                childViewHolder.selectBox.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_garbage_select_unable));
                if(!TextUtils.isEmpty(cacheSize)) {
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click handling.
        return true;
    }
    /**
     * Keeps a group row's title and arrow views so they are looked up only once per inflated row.
     */
    public static class GroupViewHolder {
        public TextView title;
        public ImageView arrow;
    }
    /**
     * Keeps a child row's four views for reuse when the row is recycled.
     */
    public static class ChildViewHolder {
        public ImageView icon;
        public TextView appName;
        public TextView garbageSize;
        public ImageView selectBox;
    }
}
