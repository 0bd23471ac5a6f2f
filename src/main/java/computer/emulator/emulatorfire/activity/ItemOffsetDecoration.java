/*
 * Gives every RecyclerView item the same pixel margin on all four sides.
 */
package computer.emulator.emulatorfire.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public ItemOffsetDecoration(Context context, int offsetId) {
        // Read once in whole pixels; since each item gets it on every side, neighbours end up
        // twice the offset apart, e.g. 4 px becomes an 8 px gap.
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
