/*
 * Base adapter whose subclasses create holders by layout id and bind rows by position. The adapter
 * remembers the RecyclerView it is attached to and lets the subclass choose the layout manager at
 * that moment. It also wires an optional row click listener at bind time.
 */
package base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are {@link BaseViewHolder}s made from a layout id and bound by
 * position.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    private final Context context;
    /**
     * Set when the adapter is attached. Holders inflate against it, so they may only be created
     * after the adapter has been set on a RecyclerView.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public Drawable getDrawable(int resId) {
        return context.getDrawable(resId);
    }

    /** The layout manager the RecyclerView gets when this adapter is set on it; null keeps one column. */
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Returning null leaves the RecyclerView's current layout manager in place.
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = createLayoutManager(context);
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position);
        if (itemClickListener != null) {
            // The listener and position are captured at bind time, so a listener set later only
            // reaches rows bound afterwards.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Gets the position of a tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner rather than static, so each holder uses the adapter's context and RecyclerView.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(int layoutId) {
            // The RecyclerView is passed as parent so the row's layout parameters resolve. false
            // keeps the row detached here, since RecyclerView attaches it itself.
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
        }

        public abstract void bind(int position);

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
