package com.valdevik.v.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.bean.HotExamBean
import com.valdevik.v.core.extension.getStringRes
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import vipexam.zkrg.v.R

/** The hot exams: name, date, style icon; a tap opens the exam. */
class TestCenterAdapter : BaseQuickAdapter<HotExamBean.Data, BaseViewHolder>(R.layout.item_exam_list) {
    init {
        setOnItemClickListener { _, _, position -> PrepareExamAntivity.start(context, data[position].examid) }
    }

    override fun convert(holder: BaseViewHolder, item: HotExamBean.Data) = holder.bindExamRow(item.examname, item.examdate, item.examstyle)
}

/** An exam row (item_exam_list): name, date and the style's icon, as ClassicListAdapter shows them. */
fun BaseViewHolder.bindExamRow(name: String, date: String, examstyle: Int) {
    itemView.findViewById<TextView>(R.id.tv_exam_title).text = name
    itemView.findViewById<TextView>(R.id.tv_time).text = String.format(getStringRes(R.string.updated_date), date)
    itemView.findViewById<ImageView>(R.id.img_type).setImageResource(when (examstyle) {
        3 -> R.mipmap.ic_zang
        4 -> R.mipmap.ic_mo
        5 -> R.mipmap.ic_zhen
        else -> R.mipmap.ic_hexinkaodian
    })
}
