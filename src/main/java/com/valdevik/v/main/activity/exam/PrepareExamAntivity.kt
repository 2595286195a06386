/*
 * Loads the exam's details by the examid extra and keeps them in detail, which the collect toggle
 * reads and updates. Starting fetches the questions, passes them through ExamSectionBuilder into
 * the shared ExamAdapter, and swaps the details panel for the submit button. Submitting reads each
 * item's choices or typed text from that adapter and sends them with the session as JSON. It then
 * shows the grade and sets showAnswer on every item.
 */
package com.valdevik.v.main.activity.exam

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.CommitExamBean
import com.valdevik.v.bean.ExamBean
import com.valdevik.v.bean.ExamDetailBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.ExamAdapter
import vipexam.zkrg.v.R

/** An exam: its details and collect toggle, then its questions, then the grade with the answers shown. */
class PrepareExamAntivity : BaseActivity() {
    companion object {
        fun start(context: Context, examid: String) {
            context.startActivity(Intent(context, PrepareExamAntivity::class.java).putExtra("examid", examid))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }
    /**
     * A missing extra becomes an empty examid, which every request here still sends.
     */
    private val examid by lazy { intent.getStringExtra("examid") ?: "" }
    private val adapter = ExamAdapter()
    /**
     * Null until the details load, and collect does nothing before then.
     */
    private var detail: ExamDetailBean? = null

    override fun getContentView(): Int = R.layout.activity_prepare_exam

    override fun hasToolbar(): Boolean = true

    override fun initView() {
        setToolbar("试卷详情", true)
        findViewById<RecyclerView>(R.id.rv_questions).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@PrepareExamAntivity.adapter
        }
    }

    override fun initData() {
        launchNet(api.examDetailAsync(examid = examid), object : NetCallback<ExamDetailBean>() {
            override fun onSuccess(result: ExamDetailBean) {
                detail = result
                findViewById<TextView>(R.id.tv_exam_name).text = result.data.examname
                findViewById<TextView>(R.id.tv_exam_info).text =
                    "作者：${result.data.fullname}  时长：${result.data.temlExamtimeLimit}分钟  总分：${result.data.tmplexamscore}"
                showCollected()
            }
        }, scope)
    }

    override fun setListener() {
        findViewById<View>(R.id.img_collect).setOnClickListener { collect() }
        findViewById<View>(R.id.bt_start).setOnClickListener { startExam() }
        findViewById<View>(R.id.bt_submit).setOnClickListener { submit() }
    }

    private fun showCollected() {
        // Only iscollect == 1 counts as collected. Any other value shows the gray icon.
        findViewById<ImageView>(R.id.img_collect).setImageResource(if (detail?.iscollect == 1) R.mipmap.ic_collect_red else R.mipmap.ic_collect_gray)
    }

    private fun collect() {
        val exam = detail ?: return
        // Flips the flag: 1 becomes 0 and any other value becomes 1. The new value is sent as a
        // string and stored only after the request succeeds, so a failed request leaves both the
        // flag and the icon unchanged.
        val collect = if (exam.iscollect == 1) 0 else 1
        launchNet(api.collectExamAsync(examid = examid, collect = collect.toString()), object : NetCallback<String>(dialog = dialog("请稍候")) {
            override fun onSuccess(result: String) {
                exam.iscollect = collect
                showCollected()
            }
        }, scope)
    }

    private fun startExam() {
        launchNet(api.examQuestionsAsync(examid = examid), object : NetCallback<ExamBean>(dialog = dialog("加载试题")) {
            override fun onSuccess(result: ExamBean) {
                val builder = ExamSectionBuilder()
                // setList replaces any earlier items, so starting again reloads the questions and
                // drops the answers given so far.
                adapter.setList(builder.extractChildren(builder.buildSectionList(result)))
                // The details panel is hidden and the submit button shown only once the questions
                // have arrived.
                findViewById<View>(R.id.ll_detail).visibility = View.GONE
                findViewById<View>(R.id.bt_submit).visibility = View.VISIBLE
            }
        }, scope)
    }

    /** Each question's answer: the chosen letters ("A,C") or the typed text; unanswered ones are sent empty. */
    private fun submit() {
        // Keyed by questioncode, with a null code becoming an empty key. For choice questions the
        // chosen positions are sorted and turned into letters, so [3, 1] gives "B,D". With no
        // choices, the trimmed typed text is used instead.
        val answers = adapter.data.associate { item ->
            (item.questioncode ?: "") to if (item.choosePositionList.isEmpty()) item.inputContent.trim()
            else item.choosePositionList.sorted().joinToString(",") { "ABCDE"[it].toString() }
        }
        // The whole payload, including the token and account from UserSession, is sent as one JSON
        // string.
        val json = Gson().toJson(mapOf("token" to UserSession.token, "account" to UserSession.account, "examid" to examid, "answers" to answers))
        launchNet(api.commitExamAsync(json), object : NetCallback<CommitExamBean>(dialog = dialog("交卷中")) {
            override fun onSuccess(result: CommitExamBean) {
                findViewById<TextView>(R.id.tv_grade).apply {
                    visibility = View.VISIBLE
                    text = "得分：${result.grade}（共${result.gradedCount}题）"
                }
                findViewById<View>(R.id.bt_submit).visibility = View.GONE
                // Sets showAnswer to 1 on every item and rebinds the whole list so the change
                // appears.
                adapter.data.forEach { it.showAnswer = 1 }
                adapter.notifyDataSetChanged()
            }
        }, scope)
    }
}
