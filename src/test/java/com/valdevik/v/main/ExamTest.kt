/*
 * Drives the exam screens end to end against the test server. It takes exam E1 through the prepare
 * screen and its ExamAdapter, builds sections from an ExamBean, and shows a single question in
 * detail. It also rebinds a recycled row and checks that one submission feeds the wrong-answer,
 * per-type, results and study-record screens. Each test logs in first, starts an activity and
 * waits for its asynchronous loads before asserting. The same seven answers appear twice, once
 * tapped in the UI and once sent by submitE1, and both paths expect a score of 57 with 4 right, 2
 * wrong and 1 unanswered.
 */
package com.valdevik.v.main

import android.content.Intent
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.valdevik.v.AppTest
import com.valdevik.v.UserSession
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.ExamBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.activity.ErrorExamActivity
import com.valdevik.v.main.activity.ErrorQuestionActivity
import com.valdevik.v.main.activity.QuestionDetailActivity
import com.valdevik.v.main.activity.ResultsAnalysisActivity
import com.valdevik.v.main.activity.StudyPlanActivity
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.main.activity.exam.ExamSectionBuilder
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import com.valdevik.v.main.adapter.ExamAdapter
import com.valdevik.v.server.list
import com.valdevik.v.server.str
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vipexam.zkrg.v.R

class ExamTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Scrolls first so the RecyclerView lays out the row, then waits until a holder exists for
     * that adapter position before reading it. Without the scroll, a row beyond the visible area
     * would get no holder and the wait could not succeed.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns the server's stored question object with this questioncode, so a test can change it
     * before the app loads it. first throws if no question has that code.
     */
    private fun question(code: String) = server.data.list("questions").first { it.str("questioncode") == code }

    /**
     * The four option rows in on-screen order, so an index 0 to 3 in the taps below picks the
     * first to fourth option.
     */
    private val options = listOf(R.id.ll_options_1, R.id.ll_options_2, R.id.ll_options_3, R.id.ll_options_4)

    private fun submitE1() = runBlocking {
        // The same answers the first test enters through the UI: the taps 0, 2, 0 and 2, 1 and 0
        // become A, C, A,C, B and A. Q104 is sent as "paris", where the UI types "paris " with a
        // trailing space. Q105 stays empty, so this submission also expects 57. runBlocking holds
        // the test thread until the request completes.
        val answers = mapOf("Q101" to "A", "Q102" to "C", "Q103" to "A,C", "Q104" to "paris", "Q105" to "", "Q106-1" to "B", "Q106-2" to "A")
        RetrofitClient.instance.create(TestCenterApi::class.java)
            .commitExamAsync(Gson().toJson(mapOf("token" to UserSession.token, "examid" to "E1", "answers" to answers))).await()
    }

    @Test
    fun takeAnExamSubmitAndSeeTheGradeAndMarks() {
        logIn(courseType = "A01")
        val exam = start(PrepareExamAntivity::class.java, Intent(app, PrepareExamAntivity::class.java).putExtra("examid", "E1"))
        waitUntil("details") { exam.text(R.id.tv_exam_name) == "2025年6月英语四级真题" }
        assertEquals("作者：王老师  时长：120分钟  总分：100", exam.text(R.id.tv_exam_info))
        exam.findViewById<View>(R.id.img_collect).performClick()
        // The collect tap is checked on the server side, as exactly one stored collection under
        // "exam:student".
        waitUntil("collected") { server.collections["exam:student"]?.size == 1 }

        exam.findViewById<View>(R.id.bt_start).performClick()
        val list = exam.findViewById<RecyclerView>(R.id.rv_questions)
        val adapter = list.adapter as ExamAdapter
        // E1 gives seven rows; Q106 appears as the two rows Q106-1 and Q106-2.
        waitUntil("questions") { adapter.data.size == 7 }
        assertEquals(listOf("Q101", "Q102", "Q103", "Q104", "Q105", "Q106-1", "Q106-2"), adapter.data.map { it.questioncode })
        // Maps a row position to the option indexes tapped there, in order. Row 0 taps the second
        // option and then the first, and row 2 taps the first and the third. Rows 3 and 4 get no
        // taps, which leaves row 4 (Q105) unanswered.
        val taps = mapOf(0 to listOf(1, 0), 1 to listOf(2), 2 to listOf(0, 2), 5 to listOf(1), 6 to listOf(0))
        taps.forEach { (position, picks) -> picks.forEach { row(list, position).findViewById<View>(options[it]).performClick() } }
        row(list, 3).findViewById<EditText>(R.id.et_input_answer).setText("paris ")
        // Row 0 keeps only its last tap, [0], so the later tap replaced the earlier one. Row 2
        // keeps both picks, [0, 2].
        assertEquals(listOf(0), adapter.data[0].choosePositionList)
        assertEquals(listOf(0, 2), adapter.data[2].choosePositionList)

        exam.findViewById<View>(R.id.bt_submit).performClick()
        waitUntil("grade") { exam.findViewById<View>(R.id.tv_grade).visibility == View.VISIBLE }
        // The grade text carries the server's score; the stored result is checked below as 4
        // right, 2 wrong and 1 unanswered.
        assertEquals("得分：57（共7题）", exam.text(R.id.tv_grade))
        assertTrue(adapter.data.all { it.showAnswer == 1 })
        val marked = row(list, 1)
        val icon = { id: Int -> shadowOf(marked.findViewById<ImageView>(id).drawable).createdFromResId }
        // Row 1 (Q102) picked the third option, while the correct answer shown in the detail test
        // is B. So option icons 1 to 3 are expected as zimu_a, dadui and dacuo, in that order.
        assertEquals(listOf(R.mipmap.zimu_a, R.mipmap.dadui, R.mipmap.dacuo), listOf(R.id.img_options_1, R.id.img_options_2, R.id.img_options_3).map(icon))
        assertEquals(View.VISIBLE, marked.findViewById<View>(R.id.layout_anser_analysis).visibility)
        // single() requires exactly one stored result for the account, so a second stored
        // submission would fail this line.
        val result = server.results["student"]!!.single()
        assertEquals(listOf("57", "4", "2", "1"), listOf("score", "truecount", "errorcount", "notanswer").map { result.str(it) })
    }

    @Test
    fun sectionBuilderTakesMubanOrListAndOpensGroups() {
        val builder = ExamSectionBuilder()
        // A group question: its own option fields are empty, and each of its two children carries
        // its own options and refanswer.
        val group = """{"primquestion":"stem","audiofiles":"a1","first":"","second":"","third":"","fourth":"","fifth":"","children":[
            {"secondquestion":"c1","first":"x","second":"y","third":"","fourth":"","fifth":"","refanswer":"A"},{"secondquestion":"c2","first":"x","second":"y","third":"","fourth":"","fifth":"","refanswer":"B"}]}"""
        val single = """{"primquestion":"q","first":"a","second":"b","third":"","fourth":"","fifth":"","refanswer":"A","children":[]}"""
        // Two sections in muban form. The first has a cname, the second only a basicname, and the
        // header check below expects both names to be used.
        val muban = """[{"basic":"1","cname":"单选题","shiti":[$single]},{"basic":"7","basicname":"阅读","shiti":[$group]}]"""
        // Builds an ExamBean from raw muban and list JSON, in the shape the server sends.
        fun exam(muban: String, list: String) = Gson().fromJson("""{"muban":$muban,"list":$list}""", ExamBean::class.java)

        val sections = builder.buildSectionList(exam(muban, "[]"))
        // A header opens each section, followed by one entry for the single question and one for
        // each child of the group: header, single, header, c1, c2.
        assertEquals(listOf(true, false, true, false, false), sections.map { it.isHeader })
        assertEquals(listOf("单选题", "阅读"), sections.filter { it.isHeader }.map { it.header })
        val children = builder.extractChildren(sections)
        // extractChildren drops the headers and numbers the questions 0, 1, 2 across sections,
        // without restarting the count per section.
        assertEquals(listOf(0, 1, 2), children.map { it.number })
        assertEquals(listOf(false, true, true), children.map { it.hasChildren })
        // A group child takes the group's stem and audio, plus its section's basicname as cname
        // and the section's basic code.
        assertEquals(listOf("stem", "a1", "阅读", "7"), children[1].run { listOf(primquestion, audiofiles, cname, basic) })
        // With muban empty, the builder reads list instead and yields the same three questions.
        assertEquals(3, builder.extractChildren(builder.buildSectionList(exam("[]", muban))).size)
        // With both muban and list filled, the builder returns no sections.
        assertEquals(0, builder.buildSectionList(exam(muban, muban)).size)
    }

    @Test
    fun questionDetailShowsStemOptionsAnswerAndPicture() {
        logIn()
        // Sets an audio value on the parent Q106; the assertion below still expects the player
        // view for child Q106-1 to be GONE.
        question("Q106").addProperty("audiofiles", "*")
        val detail = start(QuestionDetailActivity::class.java, Intent(app, QuestionDetailActivity::class.java).putExtra("examId", "E1").putExtra("questionCode", "Q106-1"))
        // The group's stem shows as the content, and the child's own question shows as the title.
        waitUntil("question") { detail.text(R.id.tv_question_content).startsWith("Tom gets up") }
        assertEquals("When does Tom get up?", detail.text(R.id.tv_question_title))
        assertEquals(listOf("at five", "at six"), listOf(R.id.tv_options_1, R.id.tv_options_2).map { detail.text(it) })
        assertEquals("正确答案：B", detail.text(R.id.tv_true_answer))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.mPlayerView).visibility)

        val withPicture = start(QuestionDetailActivity::class.java, Intent(app, QuestionDetailActivity::class.java).putExtra("examId", "E1").putExtra("questionCode", "Q102"))
        waitUntil("answer") { withPicture.text(R.id.tv_true_answer).startsWith("正确答案：B") }
        val answer = withPicture.findViewById<android.widget.TextView>(R.id.tv_true_answer)
        // Q102's answer text must hold exactly one ImageSpan, whose source is the server's image
        // URL.
        val span = (answer.text as Spanned).let { it.getSpans(0, it.length, ImageSpan::class.java) }.single()
        assertEquals("${server.url}image/answer102.png", span.source)
        // The span's drawable starts with no height. The test waits until the loaded picture gives
        // it bounds, and calls idle() before reading the layout.
        waitUntil("picture") { span.drawable.bounds.height() > 0 }
        idle()
        // Once the picture is in, the answer takes two lines, and the second line is at least as
        // tall as the picture, so it is not cut off.
        assertEquals(2, answer.layout.lineCount)
        assertTrue(answer.layout.getLineBottom(1) - answer.layout.getLineTop(1) >= span.drawable.bounds.height())
    }

    @Test
    fun aRecycledRowShowsItsOwnAnswerAndFifthOptionPicture() {
        logIn(courseType = "A01")
        // Q107 loses its refanswer and gains a fifth option with a picture; a rebound row must not
        // carry either over from another question.
        question("Q107").apply { remove("refanswer"); addProperty("fifth", "dry"); addProperty("fifthpic", "answer102.png") }
        val exam = start(PrepareExamAntivity::class.java, Intent(app, PrepareExamAntivity::class.java).putExtra("examid", "E3"))
        exam.findViewById<View>(R.id.bt_start).performClick()
        val list = exam.findViewById<RecyclerView>(R.id.rv_questions)
        val adapter = list.adapter as ExamAdapter
        waitUntil("questions") { adapter.data.size == 3 }
        // Submits without answering anything, only to reach the graded state where answers show.
        exam.findViewById<View>(R.id.bt_submit).performClick()
        waitUntil("grade") { exam.findViewById<View>(R.id.tv_grade).visibility == View.VISIBLE }
        // Row 0's holder already shows answer B. Rebinding that same holder to position 2 checks
        // that binding resets what the previous question set.
        val holder = list.getChildViewHolder(row(list, 0)) as BaseViewHolder
        assertEquals("正确答案：B", holder.itemView.findViewById<TextView>(R.id.tv_true_answer).text.toString())
        adapter.onBindViewHolder(holder, 2)
        // Position 2 has no refanswer, so the label must come out empty rather than keep row 0's
        // B.
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.tv_true_answer).text.toString())
        val fifth = holder.itemView.findViewById<TextView>(R.id.tv_options_5).text as Spanned
        assertEquals("${server.url}image/answer102.png", fifth.getSpans(0, fifth.length, ImageSpan::class.java).single().source)
    }

    @Test
    fun wrongAnswersResultsAndStudyRecordFollowASubmission() {
        logIn(courseType = "A01")
        val none = start(ErrorQuestionActivity::class.java)
        // Before any submission, the wrong-answer list is empty and shows the empty status.
        waitUntil("empty status") { none.viewStatusManager.status == ViewStatusManager.ViewStatus.empty }
        assertEquals("57", submitE1().data.grade)
        // Opening the video records a play for the account; the study plan later lists it as the
        // second record.
        start(VideoActivity::class.java, Intent(app, VideoActivity::class.java).putExtra("courseId", "CB01").putExtra("videoImg", "cb01.png"))
        waitUntil("video played") { server.playedVideos["student"]?.size == 1 }

        val records = start(ErrorQuestionActivity::class.java)
        // The submission left two wrong answers. The first row shows the question text with the
        // given answer and the correct one.
        waitUntil("wrong answers") { records.getAdapter().data.size == 2 }
        assertEquals("How does Tom go to school?\n你的答案：A  正确答案：C", records.text(R.id.tv_title))
        // Clicking row 1 opens QuestionDetailActivity for that row's question code, Q102.
        records.getAdapter().getOnItemClickListener()!!.onItemClick(records.getAdapter(), records.recyclerView, 1)
        assertEquals("Q102", next(records, QuestionDetailActivity::class.java).intent.getStringExtra("questionCode"))

        val byType = start(ErrorExamActivity::class.java)
        waitUntil("counts") { byType.getAdapter().data.size == 2 }
        // Per-type counts are compared as a set, because the test does not fix their order.
        assertEquals(setOf("阅读理解：1题", "单选题：1题"), byType.getAdapter().data.map { it.typename + "：" + it.num + "题" }.toSet())

        val results = start(ResultsAnalysisActivity::class.java)
        waitUntil("results") { results.getAdapter().data.size == 1 }
        assertTrue(results.text(R.id.tv_title).startsWith("2025年6月英语四级真题\n得分 57  正确 4  错误 2  未答 1  共 7 题"))

        val study = start(StudyPlanActivity::class.java)
        waitUntil("study record") { study.getAdapter().data.size == 2 }
        // Two study records are expected, the exam first and the video second.
        assertTrue(study.getAdapter().data.map { study.line(it) }.let { it[0].startsWith("考试：2025年6月英语四级真题  得分 57") && it[1].startsWith("视频：六级阅读1 · 六级阅读1 第1讲") })
    }
}
