/*
 * Shows mixed search results and picks each row's layout from the item's itemType: exam rows for
 * type 1, course rows for types 8 and 9. A tap opens an exam's preparation screen or a course, and
 * a type 9 item opens at its video by play code.
 */
package com.valdevik.v.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.ImageLoader
import com.valdevik.v.bean.SearchBean
import com.valdevik.v.core.extension.getStringRes
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import vipexam.zkrg.v.R

/** Search results: exams (type 1), courses (8) and videos (9); a tap opens the exam or the course. */
class SearchResultAdapter : BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder>() {
    init {
        addItemType(1, R.layout.item_exam_list)
        addItemType(8, R.layout.item_course_list)
        addItemType(9, R.layout.item_course_list)
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            // The two lets run independently, so an item that holds both an exam bean and a course
            // bean would start both screens.
            item.searchExamBean?.let { PrepareExamAntivity.start(context, it.examid) }
            item.courseListBean?.let {
                if (item.itemType == 9) VideoActivity.startWithPlayCode(context, it.parentcode, it.parentcode, it.videocode)
                else VideoActivity.start(context, it.courseid, it.courseimage)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SearchBean) {
        item.searchExamBean?.let { holder.bindExamRow(it.examname, it.examdate, it.examstyle) }
        item.courseListBean?.let {
            // Type 9 rows show the video name and take their image from parentcode; type 8 rows
            // use coursename and courseimage.
            val video = item.itemType == 9
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = if (video) it.videoname else it.coursename
            // The course type name fills the R.string.type format.
            holder.itemView.findViewById<TextView>(R.id.tv_type).text = String.format(getStringRes(R.string.type), it.coursetypename)
            ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.imageUrl(this, if (video) it.parentcode else it.courseimage))
        }
    }
}
