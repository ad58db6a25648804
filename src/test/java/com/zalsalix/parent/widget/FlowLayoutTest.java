/*
 * Checks FlowLayout's line wrapping with three 80 by 30 children in a layout 200 pixels wide.
 */
package com.zalsalix.parent.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void aChildThatDoesNotFitGoesToTheNextLine() {
        FlowLayout flowLayout = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            View tag = new View(RuntimeEnvironment.getApplication());
            tag.setLayoutParams(new ViewGroup.MarginLayoutParams(80, 30));
            flowLayout.addView(tag);
        }
        // The width is exactly 200 and the height is unspecified, so the layout picks its own
        // height from its lines.
        flowLayout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flowLayout.layout(0, 0, 200, flowLayout.getMeasuredHeight());

        // Two children take 160 of the 200 pixels. A third would need 240, so it starts a new line
        // at left 0 and top 30.
        assertEquals(0, flowLayout.getChildAt(1).getTop());
        assertEquals(80, flowLayout.getChildAt(1).getLeft());
        assertEquals(0, flowLayout.getChildAt(2).getLeft());
        assertEquals(30, flowLayout.getChildAt(2).getTop());
        // Two lines of 30 give a measured height of 60, with no margins or padding added.
        assertEquals(60, flowLayout.getMeasuredHeight());
    }
}
