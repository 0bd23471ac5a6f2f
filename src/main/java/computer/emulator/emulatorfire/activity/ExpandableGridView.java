/*
 * Lets the grid, once setExpanded(true) is called, measure to the full height of all its rows
 * rather than the height its parent offers.
 */
package computer.emulator.emulatorfire.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that, once expanded, measures tall enough for all its rows. */
public class ExpandableGridView extends GridView {

    private boolean expanded;

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // An AT_MOST spec with the largest size a spec can carry lets GridView measure every
            // row; until expanded, the parent's spec passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
