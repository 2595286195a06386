/*
 * Lists the account's collected questions by their text. A tap opens the question's detail screen,
 * using the exam id and the question code.
 */
package com.valdevik.v.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.bean.CollectionQuestionBean
import com.valdevik.v.main.activity.QuestionDetailActivity
import vipexam.zkrg.v.R

/** Collected questions; a tap opens the question's detail. */
class CollectionQuestionAdapter : BaseQuickAdapter<CollectionQuestionBean.Data, BaseViewHolder>(R.layout.item_exam_sub) {
    init {
        setOnItemClickListener { _, _, position ->
            data[position].run { QuestionDetailActivity.start(context, examid, questioncode) }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CollectionQuestionBean.Data) {
        // An empty primquestion falls back to subprimquestion, so the row is blank only when both
        // are empty.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.primquestion.ifEmpty { item.subprimquestion }
    }
}
