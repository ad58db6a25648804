// Stand-in for com.zhy:autolayout (com.zhy.autolayout.AutoLinearLayout), which the registry does not serve:
// the layouts use it as a LinearLayout (the design-size scaling of the library is not redone).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
