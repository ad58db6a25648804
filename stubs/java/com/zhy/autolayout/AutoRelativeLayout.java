// Stand-in for com.zhy:autolayout (com.zhy.autolayout.AutoRelativeLayout), which the registry does not serve:
// the layouts use it as a RelativeLayout (the design-size scaling of the library is not redone).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
