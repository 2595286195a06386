/*
 * Covers the ways a paper is produced: special practice by question type, a random paper built
 * from per-type counts and kept in the creation history, and the exam calendar for a course type.
 * questionsOf follows the exam screen an activity has just started, opens the paper and returns
 * its question codes. That way the practice and random tests end by checking which questions the
 * paper really holds.
 */
package com.valdevik.v.main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.valdevik.v.AppTest
import com.valdevik.v.main.activity.CreatHistoryActivity
import com.valdevik.v.main.activity.ExamCalendarActivity
import com.valdevik.v.main.activity.RandomExamActivity
import com.valdevik.v.main.activity.RandomExamNumActivity
import com.valdevik.v.main.activity.SpecialPracticeActivity
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import com.valdevik.v.main.adapter.ExamAdapter
import com.valdevik.v.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vipexam.zkrg.v.R

class PaperTest : AppTest() {
    /**
     * Takes the PrepareExamAntivity that from started, waits for its details, presses start, and
     * returns the question codes once the list fills.
     */
    private fun questionsOf(from: android.app.Activity): List<String?> {
        val exam = next(from, PrepareExamAntivity::class.java)
        waitUntil("details") { exam.text(R.id.tv_exam_name).isNotEmpty() }
        exam.findViewById<View>(R.id.bt_start).performClick()
        val adapter = exam.findViewById<RecyclerView>(R.id.rv_questions).adapter as ExamAdapter
        waitUntil("questions") { adapter.data.isNotEmpty() }
        return adapter.data.map { it.questioncode }
    }

    @Test
    fun aPracticePaperHoldsOnlyTheChosenType() {
        logIn(courseType = "A01")
        val practice = start(SpecialPracticeActivity::class.java)
        // A01 has five question types. Choosing the first must give a paper of only Q101, Q102 and
        // Q107.
        waitUntil("question types") { practice.getAdapter().data.size == 5 }
        assertEquals("单选题  Single Choice", practice.line(practice.getAdapter().data[0]))
        practice.getAdapter().getOnItemClickListener()!!.onItemClick(practice.getAdapter(), practice.recyclerView, 0)
        // The paper is made asynchronously, so the test waits until some activity has been
        // started.
        waitUntil("paper made") { shadowOf(practice).peekNextStartedActivity() != null }
        assertEquals(listOf("Q101", "Q102", "Q107"), questionsOf(practice))
    }

    @Test
    fun aRandomPaperIsBuiltWithTheCountsAndKeptInTheHistory() {
        logIn(courseType = "A01")
        val random = start(RandomExamActivity::class.java)
        waitUntil("subjects") { random.text(R.id.tv_subjects) == "四级听力专项" }
        random.findViewById<View>(R.id.ll_subjects).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as QMUIDialog
        // Searches the dialog's view tree depth first for a TextView with exactly this text,
        // returning null if none matches. The found item's parent row is what takes the click.
        fun find(view: View, text: String): View? = if (view is android.widget.TextView && view.text == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }
        (find(dialog.window!!.decorView, "四级阅读专项")!!.parent as View).performClick()
        assertEquals("四级阅读专项", random.text(R.id.tv_subjects))
        // The form checks the name first and the time second; each gap gets a toast, and nothing
        // starts until both are filled.
        random.findViewById<View>(R.id.bt_next).performClick()
        assertEquals("请输入试卷名称", lastToast())
        random.findViewById<EditText>(R.id.et_exam_name).setText("我的四级卷")
        random.findViewById<View>(R.id.bt_next).performClick()
        assertEquals("请输入考试时间", lastToast())
        assertNull(shadowOf(random).nextStartedActivity)
        random.findViewById<EditText>(R.id.et_exam_time).setText("45")
        random.findViewById<View>(R.id.bt_next).performClick()

        val counts = next(random, RandomExamNumActivity::class.java)
        // The chosen subject reaches the count screen as typecode A01-2.
        assertEquals("A01-2", counts.intent.getStringExtra("typecode"))
        val rows = counts.findViewById<ViewGroup>(R.id.ll_types)
        waitUntil("question types") { rows.childCount == 5 }
        counts.findViewById<View>(R.id.bt_create).performClick()
        // Creating with no counts entered is refused with a toast.
        assertEquals("请输入题目数量", lastToast())
        // Each type row has its label as the first text and an EditText as its second child. The
        // lines after this ask for 2 of the 3 single-choice questions and 5 of the 1
        // multiple-choice question.
        assertEquals(listOf("单选题（共3题）", "多选题（共1题）"), (0..1).map { texts(rows.getChildAt(it))[0] })
        ((rows.getChildAt(0) as ViewGroup).getChildAt(1) as EditText).setText("2")
        ((rows.getChildAt(1) as ViewGroup).getChildAt(1) as EditText).setText("5")
        counts.findViewById<View>(R.id.bt_create).performClick()
        waitUntil("generated") { counts.isFinishing }
        val paper = server.papers.single()
        assertEquals(listOf("我的四级卷", "45"), listOf(paper.str("examname"), paper.str("timelimit")))
        // The stored paper is expected to have 3 questions: 2 single-choice plus the only
        // multiple-choice one, even though 5 were asked for.
        assertEquals(3, paper.getAsJsonArray("questions").size())

        // Once created, the count screen closes and the history opens; its one entry opens the
        // same 3-question paper.
        val history = next(counts, CreatHistoryActivity::class.java)
        waitUntil("history") { history.getAdapter().data.size == 1 }
        assertEquals("我的四级卷", history.getAdapter().data[0].examname)
        history.getAdapter().getOnItemClickListener()!!.onItemClick(history.getAdapter(), history.recyclerView, 0)
        assertEquals(3, questionsOf(history).size)
    }

    @Test
    fun theCalendarListsTheCourseTypesEntries() {
        logIn(courseType = "A01")
        val calendar = start(ExamCalendarActivity::class.java)
        waitUntil("entries") { calendar.getAdapter().data.size == 2 }
        assertEquals("英语四级（CET4）2026年上半年\n报名：2026年3月，截止 2026-03-10\n考试日期：2026-06-13", calendar.text(R.id.tv_title))
    }
}
