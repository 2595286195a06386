/*
 * Exercises the test-center tab of MainActivity and the screens it reaches. These are hot exams
 * when no course type is set, the shortcut row when one is, self-test subjects, keyword search and
 * data retrieval into SearchResultActivity. The helpers open the tab and wait for its header, fire
 * an adapter's item listener directly, and start SearchResultActivity with chosen extras. The
 * extras type, key, fields and matching choose what is searched and whether matching is like or
 * exact, so search modes can be checked without the search form.
 */
package com.valdevik.v.main

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdevik.v.AppTest
import com.valdevik.v.UserSession
import com.valdevik.v.bean.HotExamBean
import com.valdevik.v.bean.SearchBean
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.activity.ClassicListActivity
import com.valdevik.v.main.activity.DataRetrievalActivity
import com.valdevik.v.main.activity.ErrorExamActivity
import com.valdevik.v.main.activity.ErrorQuestionActivity
import com.valdevik.v.main.activity.ExamCalendarActivity
import com.valdevik.v.main.activity.HomeClassicActivity
import com.valdevik.v.main.activity.RandomExamActivity
import com.valdevik.v.main.activity.SearchActivity
import com.valdevik.v.main.activity.SearchResultActivity
import com.valdevik.v.main.activity.SelfTestActivity
import com.valdevik.v.main.activity.SpecialPracticeActivity
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vipexam.zkrg.v.R

class TestCenterTest : AppTest() {
    /**
     * Starts MainActivity, switches to the test-center tab and waits until tv_exam_calendar
     * exists, so callers can click header views right away.
     */
    private fun testCenter(): MainActivity = start(MainActivity::class.java).also { main ->
        main.findViewById<View>(R.id.tab_test_center).performClick()
        waitUntil("test center header") { main.findViewById<View>(R.id.tv_exam_calendar) != null }
    }

    /**
     * Calls the item listener directly; the view argument is a new View rather than the row, and
     * only the position and the adapter matter to these checks.
     */
    private fun click(adapter: BaseQuickAdapter<*, *>, position: Int) = adapter.getOnItemClickListener()!!.onItemClick(adapter, View(RuntimeEnvironment.getApplication()), position)

    private fun searchResults(vararg extras: Pair<String, String>): SearchResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchResultActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return start(SearchResultActivity::class.java, intent)
    }

    @Test
    fun withoutACourseTypeHotExamsShowAndEveryTapChoosesOne() {
        logIn()
        val main = testCenter()
        // The hot exam list lives in the second fragment, the test-center tab.
        val hot = main.supportFragmentManager.fragments[1].requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<HotExamBean.Data, *>
        waitUntil("hot exams") { hot.data.size == 5 }
        // The server order is E1, E4, E2, E3, E5, so tapping position 1 must open E4.
        assertEquals(listOf("E1", "E4", "E2", "E3", "E5"), hot.data.map { it.examid })
        click(hot, 1)
        assertEquals("E4", next(main, PrepareExamAntivity::class.java).intent.getStringExtra("examid"))
        main.findViewById<View>(R.id.tv_exam_calendar).performClick()
        // Without a course type, the calendar shortcut sends the user to pick a type first.
        assertEquals("select_course_type", next(main, HomeClassicActivity::class.java).intent.getStringExtra("type"))
    }

    @Test
    fun withACourseTypeTheTitleShowsItAndTheShortcutsOpenTheirScreens() {
        logIn(courseType = "A01")
        UserSession.courseName = "英语四级-CET4"
        val main = testCenter()
        // The title shows the part of courseName before the dash: 英语四级-CET4 becomes 英语四级.
        assertEquals("英语四级", main.text(R.id.toolbar_title))
        // Each shortcut is clicked and its started intent taken at once, so every check sees only
        // the activity from that click.
        listOf(R.id.tv_exam_calendar to ExamCalendarActivity::class.java, R.id.ll_zclx to SelfTestActivity::class.java,
            R.id.ll_ctjl to ErrorQuestionActivity::class.java, R.id.ll_ctzj to ErrorExamActivity::class.java,
            R.id.ll_zxlx to SpecialPracticeActivity::class.java, R.id.ll_sjzj to RandomExamActivity::class.java).forEach { (id, screen) ->
            main.findViewById<View>(id).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
        }
    }

    @Test
    fun selfTestListsSubjectsThatOpenTheirExams() {
        logIn(courseType = "A01")
        val selfTest = start(SelfTestActivity::class.java)
        waitUntil("subjects") { selfTest.getAdapter().data.size == 2 }
        click(selfTest.getAdapter(), 0)
        val subject = next(selfTest, ClassicListActivity::class.java).intent
        // The first subject opens with typecode A01-1 and type exam, and the search box passes
        // type exam on.
        assertEquals(listOf("A01-1", "exam"), listOf(subject.getStringExtra("typecode"), subject.getStringExtra("type")))
        selfTest.findViewById<View>(R.id.ll_search).performClick()
        assertEquals("exam", next(selfTest, SearchActivity::class.java).intent.getStringExtra("type"))
    }

    @Test
    fun searchFindsExamsOrShowsTheEmptyStatus() {
        logIn()
        val search = start(SearchActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("type", "exam"))
        search.findViewById<View>(R.id.bt_search).performClick()
        // An empty keyword only shows a toast and starts nothing.
        assertEquals("请输入关键词", lastToast())
        assertNull(shadowOf(search).nextStartedActivity)
        search.findViewById<EditText>(R.id.et_keyword).setText("四级")
        search.findViewById<View>(R.id.bt_search).performClick()
        val results = next(search, SearchResultActivity::class.java)
        // The search form adds field examname and like matching to the keyword.
        assertEquals(listOf("exam", "四级", "examname", "like"), listOf("type", "key", "fields", "matching").map { results.intent.getStringExtra(it) })
        // Three exams match 四级, and row 1 is E2.
        waitUntil("exams found") { results.getAdapter().data.size == 3 }
        click(results.getAdapter(), 1)
        assertEquals("E2", next(results, PrepareExamAntivity::class.java).intent.getStringExtra("examid"))

        // A keyword with no match ends in the empty status.
        val none = searchResults("type" to "exam", "key" to "物理", "fields" to "examname", "matching" to "like")
        waitUntil("empty status") { none.viewStatusManager.status == ViewStatusManager.ViewStatus.empty }
    }

    @Test
    fun courseSearchMatchesLikeOrExactAndPages() {
        logIn()
        val like = searchResults("type" to "video", "key" to "四级", "fields" to "coursename", "matching" to "like")
        // Like matching pages: 20 rows first, then 3 more on load-more for 23. Exact matching of
        // the same bare keyword against course names finds nothing.
        waitUntil("first page") { like.getAdapter().data.size == 20 }
        like.smartRefreshView.autoLoadMore()
        waitUntil("second page") { like.getAdapter().data.size == 23 }
        val exact = searchResults("type" to "video", "key" to "四级", "fields" to "coursename", "matching" to "exact")
        waitUntil("nothing matches exactly") { exact.viewStatusManager.status == ViewStatusManager.ViewStatus.empty }
    }

    @Test
    fun dataRetrievalSearchesTheChosenFieldExactly() {
        logIn()
        val retrieval = start(DataRetrievalActivity::class.java)
        // The video type with the other field becomes fields videoname, and the exact box becomes
        // matching exact.
        retrieval.findViewById<RadioButton>(R.id.rb_video).isChecked = true
        retrieval.findViewById<RadioButton>(R.id.rb_field_other).isChecked = true
        retrieval.findViewById<CheckBox>(R.id.cb_exact).isChecked = true
        retrieval.findViewById<EditText>(R.id.et_keyword).setText("四级阅读1 第2讲")
        retrieval.findViewById<View>(R.id.bt_search).performClick()
        val results = next(retrieval, SearchResultActivity::class.java)
        assertEquals(listOf("video", "videoname", "exact"), listOf("type", "fields", "matching").map { results.intent.getStringExtra(it) })
        waitUntil("the one video") { results.getAdapter().data.size == 1 }
        // The single hit has itemType 9, and tapping it opens VideoActivity with playCode
        // CA01-V02.
        assertEquals(9, (results.getAdapter().data[0] as SearchBean).itemType)
        click(results.getAdapter(), 0)
        assertEquals("CA01-V02", next(results, VideoActivity::class.java).intent.getStringExtra("playCode"))
    }
}
