/*
 * Adds a divider to a vertical list, drawn by a solid light-gray GradientDrawable whose intrinsic
 * height, converted from dp to pixels, sets the gap; a width of 0 lets the decoration stretch it
 * across the row.
 */
package com.valdevik.v

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/** A light line of the given height (dp) between the rows. */
fun RecyclerView.addDivider(context: Context, height: Float) {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
        setDrawable(GradientDrawable().apply {
            setColor(Color.parseColor("#E5E5EA"))
            setSize(0, ConvertUtils.dp2px(height))
        })
    })
}
