package com.mivorio.dev712582.app773092;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager. It keeps the page view that a context menu was last opened for.
 */
public class PhotoViewPager extends ViewPager {
    View contextMenuTarget;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        contextMenuTarget = originalView;
        return super.showContextMenuForChild(originalView);
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        contextMenuTarget = originalView;
        return super.showContextMenuForChild(originalView, x, y);
    }
}
