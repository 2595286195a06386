/*
 * Lists a course's videos by name and length, and marks the selected one with an arrow and the
 * primary colour.
 */
package com.valdevik.v.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.bean.CourseCatalogBean
import vipexam.zkrg.v.R

/** A course's videos; the selected one is marked. */
class CourseCatalogAdapter : BaseQuickAdapter<CourseCatalogBean.Data, BaseViewHolder>(R.layout.item_exam_sub) {
    /**
     * This is a data index, not an adapter position, and -1 marks no row.
     */
    var selectedPosition = -1
        private set

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is rebound, so the previous mark is cleared too.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CourseCatalogBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).apply {
            // The header rows are subtracted: with one header, adapter position 3 gives data index
            // 3 - 1 = 2.
            val selected = holder.adapterPosition - headerLayoutCount == selectedPosition
            text = (if (selected) "▶ " else "") + "${item.videoname}  ${item.videolength}"
            setTextColor(context.resources.getColor(if (selected) R.color.colorPrimary else R.color.text_dark))
        }
    }
}
