/*
 * Shows each string item as the text of one status_item row, using a single holder type for every
 * row.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvedor.app.R;

import app.base.AbstractListAdapter;
import base.BaseRecyclerAdapter;

public final class StatusAdapter extends AbstractListAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder();
    }

    public final class StatusViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        /**
         * This initializer runs after super(R.layout.status_item), so the text view is already
         * present when it is looked up.
         */
        public TextView statusText = findViewById(R.id.tv_status_text);

        public StatusViewHolder() {
            super(R.layout.status_item);
        }

        @Override
        public void bind(int position) {
            // The item string is set as it is, with no formatting.
            statusText.setText(StatusAdapter.this.getItem(position));
        }
    }
}
