package com.mivorio.dev712582.app773092;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(final GlideBuilder builder) {
        // Bitmaps decode as ARGB_8888, four bytes per pixel with alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }    
}
