/*
 * Spaces grid items in a RecyclerView. Every cell gets left and bottom spacing. Cells in the last
 * column also get right spacing, and cells in the first row get top spacing, so the whole grid is
 * framed.
 */
package app.support;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为所有item四周添加装饰，并在最右和顶部增加额外装饰
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes a GridLayoutManager; any other layout manager makes this cast throw.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // With spanCount 3, positions 2, 5 and 8 end a row and get right spacing, while positions
        // 0 to 2 form the first row and get top spacing.
        int spanCount = layoutManager.getSpanCount();
        // 为所有item四周添加装饰
        if ((position + 1) % spanCount == 0) {
            outRect.right = spacing; // 最右侧增加装饰
        }

        if (position < spanCount) {
            outRect.top = spacing; // 第一排顶部增加装饰
        }

        // Applied to every item, on top of the right and top values set above.
        outRect.left = outRect.bottom = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 可以在这里绘制其他装饰
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 可以在这里绘制覆盖在内容之上的装饰
    }
}
