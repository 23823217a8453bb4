// Stand-in for AndroidX RecyclerView's GridLayoutManager: tells the RecyclerView stand-in how many
// columns to lay its items out in.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Accepts any span count; AndroidX throws below 1.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
