/*
 * Exercises the home screen and the course lists it leads to. That covers MainActivity's section
 * list with its header shortcuts, the error and reload path, more than twelve course sections, and
 * the course-type picker in HomeClassicActivity. It also covers paged ClassicListActivity lists
 * and the lecturer list. Each test logs in, starts an activity, waits until its asynchronous data
 * arrives, and then checks rows, started intents and UserSession. rows() reads the adapter data of
 * any BaseListActivity.
 */
package com.valdevik.v.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.valdevik.v.AppTest
import com.valdevik.v.UserSession
import com.valdevik.v.api.HomeApi
import com.valdevik.v.bean.ClassicListBean
import com.valdevik.v.bean.HomeBean
import com.valdevik.v.bean.HomeTeacherBean
import com.valdevik.v.bean.XSectionBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.activity.ClassicListActivity
import com.valdevik.v.main.activity.DataRetrievalActivity
import com.valdevik.v.main.activity.HomeClassicActivity
import com.valdevik.v.main.activity.ResultsAnalysisActivity
import com.valdevik.v.main.activity.StudyPlanActivity
import com.valdevik.v.main.activity.TeacherListActivity
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.server.ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import vipexam.zkrg.v.R

class HomeTest : AppTest() {
    private fun BaseListActivity.rows() = getAdapter().data

    @Test
    fun homeShowsSectionsAndOpensTheirScreens() {
        logIn()
        val main = start(MainActivity::class.java)
        val home = main.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<HomeBean, *>
        // Waits for all three loads: exactly four course sections (itemType 2), and at least one
        // item each of type 1 and type 3. The type-1 item must then come first.
        waitUntil("sections, recommendations and lecturers") { home.data.map { it.itemType }.let { it.count { t -> t == 2 } == 4 && 1 in it && 3 in it } }
        assertEquals(1, home.data.first().itemType)
        waitUntil("status") { main.findViewById<ViewStatusManager>(R.id.mViewStatusManager).status == ViewStatusManager.ViewStatus.success }
        // The first course section's first video belongs to course CA01, which the card click
        // below must pass on.
        assertEquals("CA01", home.data.first { it.itemType == 2 }.course!!.videoList[0].courseid)

        val recycler = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Adapter positions count header views before the data, so headerLayoutCount is added to
        // the data index to reach the row in the RecyclerView.
        val position = home.headerLayoutCount + home.data.indexOfFirst { it.itemType == 2 }
        recycler.scrollToPosition(position)
        waitUntil("course row shown") { recycler.findViewHolderForAdapterPosition(position) != null }
        val row = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        row.findViewById<View>(R.id.cardView1).performClick()
        assertEquals("CA01", next(main, VideoActivity::class.java).intent.getStringExtra("courseId"))
        // The section's more link opens its course list with typecode A01.
        row.findViewById<View>(R.id.ll_more).performClick()
        assertEquals("A01", next(main, ClassicListActivity::class.java).intent.getStringExtra("typecode"))
        // The shortcuts sit in the list header, which may have scrolled out of view; scrolling
        // back to 0 lets findViewById reach them.
        recycler.scrollToPosition(0)
        waitUntil("header shown") { main.findViewById<View>(R.id.ll_results_analysis) != null }
        // Each shortcut is clicked and then matched by next() against its own screen, one pair
        // after another.
        listOf(R.id.ll_results_analysis to ResultsAnalysisActivity::class.java, R.id.ll_study_plan to StudyPlanActivity::class.java,
            R.id.ll_classification to HomeClassicActivity::class.java, R.id.ll_data_retrieval to DataRetrievalActivity::class.java).forEach { (id, screen) ->
            main.findViewById<View>(id).performClick()
            next(main, screen)
        }
    }

    @Test
    fun homeShowsTheErrorStatusAndReloads() {
        logIn()
        // With an expired token the home load fails and the status view shows error. After a fresh
        // logIn, tapping the status view retries and must reach success.
        UserSession.token = "expired"
        val main = start(MainActivity::class.java)
        val status = main.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
        waitUntil("error status") { status.status == ViewStatusManager.ViewStatus.error }
        logIn()
        status.performClick()
        waitUntil("reloaded") { status.status == ViewStatusManager.ViewStatus.success }
    }

    @Test
    fun moreThanTwelveCourseSectionsAllShow() {
        logIn()
        val sections = runBlocking { RetrofitClient.instance.create(HomeApi::class.java).homeCourseAsync().await() }.data
        // Replaces the home course route with 13 sections cycled from the real ones. With the 4
        // sections the first test sees, index 12 repeats sections[0], since 12 % 4 is 0.
        server.route("home/homeCourse.action") { ok { add("data", Gson().toJsonTree(List(13) { sections[it % sections.size] })) } }
        val home = start(MainActivity::class.java).findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<HomeBean, *>
        // All 13 must become rows of type 2, so none beyond the twelfth may be dropped.
        waitUntil("13 course sections") { home.data.count { it.itemType == 2 } == 13 }
    }

    @Test
    fun allSubjectsShowFiveAndMoreThenSelectACourseType() {
        logIn()
        val classic = start(HomeClassicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeClassicActivity::class.java).putExtra("type", "select_course_type"))
        val rows = classic.rows() as List<XSectionBean<*>>
        // 3 + 6 + 3 + 4 = 16 rows on first show. names() maps each row to its type name, or to the
        // header for section rows.
        waitUntil("categories") { rows.size == 3 + 6 + 3 + 4 }
        val names = { rows.map { (it.entity as? com.valdevik.v.bean.HomeClassicBean.CourseTypeBean)?.typename ?: it.header } }
        // The seventh row, index 6, has an empty name.
        assertEquals(listOf("外语类", "英语四级-CET4", "英语六级-CET6", "考研英语-KY", "雅思-IELTS", "托福-TOEFL", ""), names().take(7))
        val adapter = classic.getAdapter() as BaseQuickAdapter<*, *>
        // After clicking row 6, rows 6 to 8 show further language types and row 9 is the next
        // section header.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, classic.recyclerView, 6)
        assertEquals(listOf("日语-JP", "韩语-KR", "法语-FR", "计算机类"), names().subList(6, 10))
        // Picking row 2 stores that type's code A02 and its name in UserSession, then closes the
        // picker.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, classic.recyclerView, 2)
        assertEquals("A02", UserSession.courseType)
        assertEquals("英语六级-CET6", UserSession.courseName)
        assertTrue(classic.isFinishing)
    }

    @Test
    fun courseListPagesAndExamListGoesDeeper() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val list = start(ClassicListActivity::class.java, Intent(app, ClassicListActivity::class.java).putExtra("typecode", "A01").putExtra("typename", "英语四级"))
        // The first page holds 20 rows. autoLoadMore appends the second page, which adds 3 for a
        // total of 23.
        waitUntil("first page") { list.rows().size == 20 }
        assertEquals("英语四级", list.text(R.id.base_title))
        list.smartRefreshView.autoLoadMore()
        waitUntil("second page") { list.rows().size == 23 }
        // The last row of the second page has itemType 8.
        assertEquals(8, (list.rows()[22] as ClassicListBean).itemType)

        // With type exam the same screen lists subjects instead, and tapping a subject opens
        // another ClassicListActivity with that subject's exams.
        val subjects = start(ClassicListActivity::class.java, Intent(app, ClassicListActivity::class.java).putExtra("typecode", "A01").putExtra("type", "exam"))
        waitUntil("subjects") { subjects.rows().size == 2 }
        val adapter = subjects.getAdapter() as BaseQuickAdapter<*, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, subjects.recyclerView, 0)
        val exams = next(subjects, ClassicListActivity::class.java)
        waitUntil("exams of the subject") { exams.rows().size == 2 }
        assertEquals("E1", (exams.rows()[0] as ClassicListBean).examListBean!!.examid)
    }

    @Test
    fun lecturersAreListed() {
        logIn()
        val teachers = start(TeacherListActivity::class.java)
        // Four lecturers are expected, and the first one's name also appears in the first row's
        // tv_name.
        waitUntil("lecturers") { teachers.rows().size == 4 }
        assertEquals("王老师", (teachers.rows()[0] as HomeTeacherBean).speakername)
        assertEquals("王老师", teachers.text(R.id.tv_name))
    }
}
