/*
 * Lists the account's collected exams as exam-list rows, and a tap opens that exam's preparation
 * screen.
 */
package com.valdevik.v.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.bean.CollectionExamBean
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import vipexam.zkrg.v.R

/** Collected exams; a tap opens the exam. */
class CollectionExamAdapter : BaseQuickAdapter<CollectionExamBean.Data, BaseViewHolder>(R.layout.item_exam_list) {
    init {
        setOnItemClickListener { _, _, position -> PrepareExamAntivity.start(context, data[position].examid) }
    }

    /**
     * The collection date fills the row's date field, and bindExamRow picks the icon from
     * examstyle.
     */
    override fun convert(holder: BaseViewHolder, item: CollectionExamBean.Data) = holder.bindExamRow(item.examname, item.collectDate, item.examstyle)
}
