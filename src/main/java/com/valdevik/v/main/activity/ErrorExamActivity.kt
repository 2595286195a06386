/*
 * Lists the per-type counts from errorExamAsync as one line each. Taps do nothing, because onTap
 * is left as the base's empty default.
 */
package com.valdevik.v.main.activity

import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.ErrorExamBean
import com.valdevik.v.core.RetrofitClient

/** The account's wrong answers counted per question type. */
class ErrorExamActivity : RecordListActivity<ErrorExamBean.Data, List<ErrorExamBean.Data>>() {
    private val api by lazy { RetrofitClient.instance.create(MineApi::class.java) }

    override var openloadMore = false

    override fun title() = "错题总集"

    override fun line(item: ErrorExamBean.Data) = "${item.typename}：${item.num}题"

    override fun records(reply: List<ErrorExamBean.Data>) = reply

    /**
     * The page number is not sent, so the whole reply forms a single list.
     */
    override fun request(page: Int) = api.errorExamAsync()
}
