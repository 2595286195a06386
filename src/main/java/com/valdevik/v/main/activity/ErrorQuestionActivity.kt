/*
 * Pages the wrong questions from errorQuestionAsync into RecordListActivity. A tap opens
 * QuestionDetailActivity with the item's examid and questioncode.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.ErrorQuestionBean
import com.valdevik.v.core.RetrofitClient

/** The account's wrongly answered questions; a tap opens the question. */
class ErrorQuestionActivity : RecordListActivity<ErrorQuestionBean.Data, List<ErrorQuestionBean.Data>>() {
    companion object {
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, ErrorQuestionActivity::class.java).putExtra("type", type))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(MineApi::class.java) }

    override fun title() = "错题记录"

    /**
     * Each row has two lines: the question text, then the user's answer beside the correct one
     * taken from currentanswer.
     */
    override fun line(item: ErrorQuestionBean.Data) = "${item.quescontent}\n你的答案：${item.userAnswer}  正确答案：${item.currentanswer}"

    override fun records(reply: List<ErrorQuestionBean.Data>) = reply

    override fun request(page: Int) = api.errorQuestionAsync(page = page)

    override fun onTap(item: ErrorQuestionBean.Data) = QuestionDetailActivity.start(this, item.examid, item.questioncode)
}
