package com.mivorio.dev712582.app773092;

/**
 * The attribute arrays that the app's custom views read, declared in res/values/attrs.xml.
 */
public final class StyledAttributes {
    public static final class Styleable {
        public static final int[] SlidingPanel = R.styleable.SlidingPanel;
        public static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
