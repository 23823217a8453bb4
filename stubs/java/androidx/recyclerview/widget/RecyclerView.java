// Stand-in for AndroidX RecyclerView (an AAR that Maven Central does not serve as a jar): a scrolling
// list that creates and binds one view holder per adapter position and lays them out in one column,
// or in spanCount columns under a GridLayoutManager. No recycling: lists here are short.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ScrollView and, on every adapter change, creates and binds a new view holder for every
 * position, never reusing one; AndroidX RecyclerView extends ViewGroup and creates holders only
 * for visible items, recycling them.
 */
public class RecyclerView extends ScrollView {

    private final Items items;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new Items(context);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter gets no detach callback, whereas AndroidX calls its
            // onDetachedFromRecyclerView.
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        items.requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        items.removeAllViews();
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            items.addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position >= 0 && position < holders.size()) {
            // Binds at once on the calling thread; AndroidX rebinds on its next layout pass.
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    private int spanCount() {
        // With no layout manager, items still stack in one column; AndroidX lays out no items
        // without a layout manager.
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    /** The column or grid of item views. */
    private final class Items extends ViewGroup {

        Items(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int span = spanCount();
            int cell = MeasureSpec.makeMeasureSpec(width / span, MeasureSpec.EXACTLY);
            int height = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int margins = margin(child, true);
                child.measure(getChildMeasureSpec(cell, margins, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + margin(child, false));
                if (i % span == span - 1 || i == getChildCount() - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int span = spanCount();
            int cellWidth = (r - l) / span;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int left = (i % span) * cellWidth;
                int marginLeft = 0;
                int marginTop = 0;
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    marginLeft = ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
                    marginTop = ((MarginLayoutParams) child.getLayoutParams()).topMargin;
                }
                child.layout(left + marginLeft, top + marginTop, left + marginLeft + child.getMeasuredWidth(),
                        top + marginTop + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + margin(child, false));
                if (i % span == span - 1) {
                    top += rowHeight;
                    rowHeight = 0;
                }
            }
        }

        private int margin(View child, boolean horizontal) {
            if (!(child.getLayoutParams() instanceof MarginLayoutParams)) {
                return 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public static class State {
    }

    /**
     * Nothing here adds a decoration, so these hooks never run; AndroidX calls them while laying
     * out and drawing items.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }
}
