package com.valdevik.v.core.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** kapt + Glide's compiler turn this into com.valdevik.v.core.glide.GlideApp. */
@GlideModule
class AppGlide : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean = false
}
