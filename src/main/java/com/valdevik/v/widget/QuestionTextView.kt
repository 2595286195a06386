/*
 * Keeps its text spannable and makes itself the callback of each ImageSpan drawable, so a picture
 * that finishes loading triggers a fresh layout of the text.
 */
package com.valdevik.v.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows a question's text with its picture (ImageLoader.loadText), laid out again when the picture arrives. */
class QuestionTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, BufferType.SPANNABLE)
        (text as? Spanned)?.getSpans(0, text.length, ImageSpan::class.java)?.forEach { it.drawable.callback = this }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // The view's own drawables redraw as usual. A span's drawable instead resets the text,
        // which runs setText again and registers the callbacks anew.
        if (verifyDrawable(drawable)) super.invalidateDrawable(drawable) else text = text
    }
}
