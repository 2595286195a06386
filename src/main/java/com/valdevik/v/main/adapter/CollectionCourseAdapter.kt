/*
 * Lists collected courses in one layout and acts as its own click listener to open VideoActivity
 * for a tapped row. convert fills the title, collection date, video length and an image looked up
 * by course id.
 */
package com.valdevik.v.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.bean.CollectionCourseBean
import com.valdevik.v.core.extension.getStringRes
import com.valdevik.v.ImageLoader
import com.valdevik.v.main.activity.VideoActivity
import vipexam.zkrg.v.R

class CollectionCourseAdapter : BaseQuickAdapter<CollectionCourseBean.Data,BaseViewHolder>(R.layout.item_course_list),OnItemClickListener{
    init {
        setOnItemClickListener(this)
    }
    override fun convert(helper: BaseViewHolder, item: CollectionCourseBean.Data) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.coursename
        // Only the text before the first space of collectdate is shown, or the whole string if it
        // has no space.
        helper.itemView.findViewById<TextView>(R.id.tv_type).text = String.format(
            getStringRes(R.string.updated_date),
            item.collectdate.split(" ")[0]
        )
        helper.itemView.findViewById<TextView>(R.id.tv_length).text = String.format(getStringRes(R.string.course_time), item.videolength)


        ImageLoader.loadImage(helper.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.imageUrl(this, item.courseid))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        data[position].run {
            // courseid is passed as both arguments, while ClassicListAdapter passes the course
            // image as the second.
            VideoActivity.start(context, courseid,courseid)
        }
    }
}
