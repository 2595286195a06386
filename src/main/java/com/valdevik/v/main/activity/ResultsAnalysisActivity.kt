/*
 * Pages the results from resultsAsync. Each result shows the exam name, then the score, the counts
 * of right, wrong, unanswered and total questions, and the test date.
 */
package com.valdevik.v.main.activity

import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.ResultsAnalysisBean
import com.valdevik.v.core.RetrofitClient

/** The account's exam results, newest first. */
class ResultsAnalysisActivity : RecordListActivity<ResultsAnalysisBean, List<ResultsAnalysisBean>>() {
    private val api by lazy { RetrofitClient.instance.create(MineApi::class.java) }

    override fun title() = "成绩分析"

    override fun line(item: ResultsAnalysisBean) = with(item) {
        "$examname\n得分 ${score.toInt()}  正确 $truecount  错误 $errorcount  未答 $notanswer  共 $sumcount 题  $testdate"
    }

    override fun records(reply: List<ResultsAnalysisBean>) = reply

    /**
     * The page number from the base list is sent as page.
     */
    override fun request(page: Int) = api.resultsAsync(page = page)
}
