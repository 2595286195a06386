/*
 * Shows the hot course recommendations with title and image. A tap opens the course's video
 * screen, given its id and image.
 */
package com.valdevik.v.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.ImageLoader
import com.valdevik.v.bean.HomeHotRecommendBean
import com.valdevik.v.main.activity.VideoActivity
import vipexam.zkrg.v.R

/** The hot recommendations in a horizontal strip; a tap opens the course. */
class HomeRecommendAdapter : BaseQuickAdapter<HomeHotRecommendBean, BaseViewHolder>(R.layout.item_recommend) {
    init {
        setOnItemClickListener { _, _, position ->
            data[position].run { VideoActivity.start(context, courseid, courseimage) }
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeHotRecommendBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.coursename
        // ImageLoader.imageUrl builds the address from this adapter and the stored courseimage
        // value, and loadImage puts it into the row.
        ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.imageUrl(this, item.courseimage))
    }
}
