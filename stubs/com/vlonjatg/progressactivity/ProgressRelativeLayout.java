// Stand-in for ProgressActivity's ProgressRelativeLayout (the registry does not serve the library):
// a plain RelativeLayout.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProgressRelativeLayout extends RelativeLayout {

    public ProgressRelativeLayout(Context context) {
        super(context);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
