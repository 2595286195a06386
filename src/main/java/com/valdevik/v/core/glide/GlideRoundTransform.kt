/*
 * A Glide bitmap transformation whose equals, hashCode and disk cache key depend only on the
 * radius, so equal radii share cached results and different radii do not.
 */
package com.valdevik.v.core.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds the corners by the radius in pixels; a radius of 0 or less leaves the picture square. */
class GlideRoundTransform(private val radius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (radius > 0) TransformationUtils.roundedCorners(pool, toTransform, radius) else toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key text joins the class name and the radius; for example, a radius of 8 gives
        // "GlideRoundTransform8".
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    /**
     * The class name's hash times 31 plus the radius, consistent with equals.
     */
    override fun hashCode() = radius + 31 * javaClass.name.hashCode()
}
