package com.mivorio.dev802625.app1017004;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Decodes images in full 32-bit ARGB rather than Glide's lower-memory default format.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
