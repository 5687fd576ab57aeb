/*
 * Draws a divider drawable between neighbouring items of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets reserves room in front of every item except the one at
 * adapter position 0, and it records the layout orientation. onDraw then draws one divider after
 * each visible child except the last: a vertical bar for horizontal lists and a horizontal bar for
 * vertical ones.
 */
package app.vehicle.picker.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Used for horizontal lists. Here left and right hold the bar's top and bottom, taken from the
     * parent's vertical padding. Each bar starts at the child's right edge plus its right margin
     * and is as wide as the drawable's intrinsic width.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingTop();
        int right = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last visible child, so no divider follows the final
        // item on screen.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int x = child.getRight() + params.rightMargin;
            final int rightDivider = x + divider.getIntrinsicWidth();

            divider.setBounds(x, left, rightDivider, right);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child with bottom 100 and bottomMargin 4, and a drawable 2 pixels high,
            // gets a bar from y 104 to 106 spanning the parent's width inside its left and right
            // padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // When parent.getChildAdapterPosition(view) returns 0, the offsets stay as the superclass set them.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        // The cast requires a LinearLayoutManager. orientation is only set here, so onDraw uses the
        // last value seen here. Before that, it is 0, which equals HORIZONTAL.
        orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        // Only one side is inset, so the reserved space sits before each item rather than after
        // it.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    /**
     * ItemDecoration.onDraw runs before the children are drawn, so dividers lie beneath any item
     * view that overlaps them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        }
    }
}
