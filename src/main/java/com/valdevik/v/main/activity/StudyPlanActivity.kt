/*
 * Overrides loadData to chain two requests: the exam page first, then the videos. Both results go
 * to the base callback as one list, and each row's text is then chosen by the item's runtime type.
 */
package com.valdevik.v.main.activity

import com.valdevik.v.NetCallback
import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.JYExam
import com.valdevik.v.bean.VEVideo
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet

/** The account's study record: the exams it took, then the course videos it played. */
class StudyPlanActivity : RecordListActivity<Any, List<Any>>() {
    private val api by lazy { RetrofitClient.instance.create(MineApi::class.java) }

    override var openloadMore = false

    override fun title() = "学习计划"

    /**
     * Rows are told apart by class. Anything that is neither a JYExam nor a VEVideo shows its
     * toString.
     */
    override fun line(item: Any) = when (item) {
        is JYExam -> "考试：${item.examname}  得分 ${item.score}  ${item.testdate}"
        is VEVideo -> "视频：${item.parentname} · ${item.videoname}  ${item.videotime}"
        else -> item.toString()
    }

    override fun records(reply: List<Any>) = reply

    override fun request(page: Int) = api.studyExamAsync(page = page)

    override fun loadData(refresh: Boolean) {
        launchNet(request(currentPage), object : NetCallback<List<Any>>() {
            override fun onSuccess(result: List<Any>) {
                val exams = result
                launchNet(api.studyVideoAsync(), object : NetCallback<List<Any>>() {
                    // Exams come first; for example, 2 exams and 3 videos give 5 rows with the
                    // exams on top. A failure in either request goes to the same callback's
                    // onError. If the first request fails, the video request is never sent.
                    override fun onSuccess(result: List<Any>) = callback(refresh).onSuccess(exams + result)
                    override fun onError(e: RequestException) = callback(refresh).onError(e)
                }, scope)
            }

            override fun onError(e: RequestException) = callback(refresh).onError(e)
        }, scope)
    }
}
