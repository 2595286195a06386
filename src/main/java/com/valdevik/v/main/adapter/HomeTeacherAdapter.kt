/*
 * Binds each lecturer's name, introduction and photo into a row; the rows have no tap action.
 */
package com.valdevik.v.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.ImageLoader
import com.valdevik.v.bean.HomeTeacherBean
import vipexam.zkrg.v.R

/** Lecturers: photo, name, introduction. */
class HomeTeacherAdapter : BaseQuickAdapter<HomeTeacherBean, BaseViewHolder>(R.layout.item_teacher) {
    override fun convert(holder: BaseViewHolder, item: HomeTeacherBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.speakername
        holder.itemView.findViewById<TextView>(R.id.tv_intro).text = item.speakerintrodufirst
        // ImageLoader.imageUrl builds the photo address from speakerintrodufirstphoto, and
        // loadImage then fills the view.
        ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.img_teacher), ImageLoader.imageUrl(this, item.speakerintrodufirstphoto))
    }
}
