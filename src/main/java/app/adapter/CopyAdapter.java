/*
 * Shows a fixed ten rows of the copy_item layout whatever data is set, and binding writes nothing,
 * so each row keeps the layout as it was inflated.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvedor.app.R;

import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;

public final class CopyAdapter extends AbstractListAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    @NonNull
    @Override
    public CopyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyViewHolder();
    }

    public final class CopyViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public CopyViewHolder() {
            super(R.layout.copy_item);
        }

        /**
         * Nothing here depends on position, so a row needs no setup per item.
         */
        @Override
        public void bind(int position) {
        }
    }
}
