/*
 * Loads pictures with Glide, either straight into an ImageView or as an inline span inside text.
 * Server image names become URLs by joining the Retrofit client's base URL, "image/" and the name.
 * For text, a placeholder drawable goes into the span at once, and the Glide target fills it in
 * later, so the returned text can be shown before the picture arrives.
 */
package com.valdevik.v

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.glide.GlideApp

object ImageLoader {
    /** A server image name as a URL under the base URL the app was started with (the caller is the adapter). */
    @Suppress("UNUSED_PARAMETER")
    fun imageUrl(adapter: BaseQuickAdapter<*, *>, name: String?): String = imageUrl(name)

    /**
     * Plain string joining: a base of .../api/ and a name of a.png give .../api/image/a.png, so
     * the base must end with a slash.
     */
    private fun imageUrl(name: String?) = RetrofitClient.instance.baseUrl().toString() + "image/" + name

    fun loadImage(imageView: ImageView, url: String?) {
        GlideApp.with(imageView).load(url).into(imageView)
    }

    /** A new ImageView showing the picture, e.g. a player's cover. */
    fun loadImage(context: Context, url: String?): ImageView = ImageView(context).also {
        // Center-crop fills the whole view and cuts off what overflows.
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        loadImage(it, url)
    }

    fun loadResizedImage(imageView: ImageView, url: String?, width: Int, transformation: Transformation<Bitmap>) {
        // The width is fixed while the height stays at its original size, and then the
        // transformation (for example GlideRoundTransform) runs on the bitmap.
        GlideApp.with(imageView).load(url).override(width, Target.SIZE_ORIGINAL).transform(transformation).into(imageView)
    }

    /**
     * The adapter only supplies its context.
     */
    fun loadText(adapter: BaseQuickAdapter<*, *>, text: String, pic: String?): CharSequence = loadText(adapter.context, text, pic)

    /** The text with the picture, if any, after it on its own line (the span's source is its URL). */
    fun loadText(context: Context, text: String, pic: String?): CharSequence {
        val builder = SpannableStringBuilder(text)
        // A null or empty pic returns the plain text, with no span and no request.
        if (pic.isNullOrEmpty()) return builder
        val url = imageUrl(pic)
        val picture = Picture()
        GlideApp.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The loaded drawable and the holder both get its intrinsic size; the span
                // measures the holder, so without this the holder keeps empty bounds.
                resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                picture.loaded = resource
                picture.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                // invalidateSelf asks whatever hosts the holder to redraw it now that there is a
                // picture.
                picture.invalidateSelf()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        // The object replacement character after a line break is the single character the span
        // will cover.
        builder.append("\n\uFFFC")
        // The span covers only that last character, and the URL is passed as the span's source.
        builder.setSpan(ImageSpan(picture, url), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /** Draws the picture once Glide has it. */
    private class Picture : Drawable() {
        /**
         * Stays null until Glide delivers, and draw does nothing until then.
         */
        var loaded: Drawable? = null
        override fun draw(canvas: Canvas) { loaded?.draw(canvas) }
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
