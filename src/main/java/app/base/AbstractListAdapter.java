/*
 * Uses a caller's list as the adapter's rows: setData stores the list itself and redraws every
 * row, and a null list shows no rows.
 */
package app.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import base.BaseRecyclerAdapter;

/**
 * A list adapter over a list of items of type T.
 */
public abstract class AbstractListAdapter<T> extends BaseRecyclerAdapter {

    private List<T> data;

    public AbstractListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Needs setData with a non-null list and a position in range. setItem also writes into the
     * caller's list and redraws just that row.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    public void setItem(int position, T item) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    /** The items the list was handed to show (by setData and setItem), in order. */
    public List<T> getAllItems() {
        // Returns a copy, so changing it does not change the rows; it is empty when no data is
        // set.
        return data == null ? new ArrayList<>() : new ArrayList<>(data);
    }
}
