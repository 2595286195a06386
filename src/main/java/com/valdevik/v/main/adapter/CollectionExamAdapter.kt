package com.valdevik.v.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.ViewIds
import com.valdevik.v.bean.CollectionExamBean
import com.valdevik.v.core.extension.getStringRes
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import vipexam.zkrg.v.R

/** Collected exams; a tap opens the exam. */
class CollectionExamAdapter : BaseQuickAdapter<CollectionExamBean.Data, BaseViewHolder>(R.layout.item_exam_list) {
    init {
        setOnItemClickListener { _, _, position -> PrepareExamAntivity.start(context, data[position].examid) }
    }

    override fun convert(holder: BaseViewHolder, item: CollectionExamBean.Data) {
        holder.itemView.findViewById<TextView>(ViewIds.tv_exam_title).text = item.examname
        holder.itemView.findViewById<TextView>(ViewIds.tv_time).text = String.format(getStringRes(R.string.updated_date), item.collectDate)
        holder.itemView.findViewById<ImageView>(ViewIds.img_type).setImageResource(examStyleIcon(item.examstyle))
    }
}
