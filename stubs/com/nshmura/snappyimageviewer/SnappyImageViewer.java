// Stand-in for SnappyImageViewer (the registry does not serve the library):
// a plain image view that reports "closed" when tapped.
package com.nshmura.snappyimageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SnappyImageViewer extends ImageView {

    public interface OnClosedListener {
        void onClosed();
    }

    private final List<OnClosedListener> closedListeners = new ArrayList<>();

    public SnappyImageViewer(Context context) {
        this(context, null);
    }

    public SnappyImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            for (OnClosedListener l : closedListeners)
                l.onClosed();
        });
    }

    public void addOnClosedListener(OnClosedListener listener) {
        closedListeners.add(listener);
    }
}
