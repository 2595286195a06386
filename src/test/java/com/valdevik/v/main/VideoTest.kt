/*
 * Drives VideoActivity under Robolectric against the replacement server and checks the behaviour a
 * user sees. Each test opens the activity with string extras through open(), waits for
 * asynchronous loads with waitUntil, and then asserts on the views. The views it reads are the
 * title, the collect icon, the player's URL and playing flag, the catalog list and the pager tabs.
 * Segment URLs are built by segment(), so a failed assertion shows which video and which segment
 * the player was set up with.
 */
package com.valdevik.v.main

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valdevik.v.AppTest
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import com.valdevik.v.main.adapter.CourseCatalogAdapter
import com.valdevik.v.main.fragment.TestInformationFragment
import com.valdevik.v.server.ok
import com.valdevik.v.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vipexam.zkrg.v.R

class VideoTest : AppTest() {
    /**
     * Logs in before the activity starts, because the activity's requests carry the account. Each
     * pair becomes a String extra on the Intent.
     */
    private fun open(vararg extras: Pair<String, String>): VideoActivity {
        logIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return start(VideoActivity::class.java, intent)
    }

    private fun VideoActivity.player() = findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)

    /**
     * Robolectric's shadow reports the resource id that the drawable was inflated from, so the
     * icons can be compared as R.mipmap ids.
     */
    private fun VideoActivity.collectIcon() = shadowOf(findViewById<ImageView>(R.id.img_collect).drawable).createdFromResId

    /**
     * Builds the URL the player is expected to hold for segment n of a video code. For example,
     * segment("CA01-V23", 2) gives the server URL followed by video/CA01-V23/seg2/index.m3u8.
     */
    private fun segment(video: String, n: Int) = "${server.url}video/$video/seg$n/index.m3u8"

    @Test
    fun coursePageShowsDetailPlaysTheFirstVideoAndCollects() {
        val video = open("courseId" to "CA01", "videoImg" to "ca01.png")
        waitUntil("detail") { video.text(R.id.tv_title) == "四级阅读1" }
        assertEquals("讲师：王老师", video.text(R.id.tv_course_teacher))
        waitUntil("first video loaded") { video.player().url == segment("CA01-V01", 1) }
        // The first video is only set up, not started. The player's setUp clears isPlaying.
        assertFalse(video.player().isPlaying)
        assertEquals(R.mipmap.ic_collect_gray, video.collectIcon())

        video.findViewById<ImageView>(R.id.img_collect).performClick()
        waitUntil("collected") { video.collectIcon() == R.mipmap.ic_collect_red }
        // The server keeps course collections under "course:" plus the account. This shows that
        // the click reached addCCollect and the second click reached deleteCCollect.
        assertEquals(listOf("CA01"), server.collections["course:student"]!!.map { it.str("courseid") })
        video.findViewById<ImageView>(R.id.img_collect).performClick()
        waitUntil("uncollected") { video.collectIcon() == R.mipmap.ic_collect_gray }
        assertTrue(server.collections["course:student"]!!.isEmpty())
    }

    @Test
    fun aPlayCodeOnALaterPageIsFoundAndSegmentsChain() {
        val video = open("courseId" to "CA01", "videoImg" to "ca01.png", "playCode" to "CA01-V23")
        waitUntil("requested video loaded") { video.player().url == segment("CA01-V23", 1) }
        val catalog = video.findViewById<RecyclerView>(R.id.base_recycler).adapter as CourseCatalogAdapter
        // The position is zero-based, so the 23rd video sits at 22.
        assertEquals(22, catalog.selectedPosition)
        assertEquals("四级阅读1 第23讲", video.text(R.id.tv_playing_title))

        // CourseRoutes gives video n 2 + n % 2 segments, so V23 has 3. Each completion must set up
        // the next segment and start it. After seg3 the chain returns to seg1 and stays stopped.
        video.player().onAutoCompletion()
        assertEquals(segment("CA01-V23", 2), video.player().url)
        assertTrue(video.player().isPlaying)
        video.player().onAutoCompletion()
        assertEquals(segment("CA01-V23", 3), video.player().url)
        video.player().onAutoCompletion()
        assertEquals(segment("CA01-V23", 1), video.player().url)
        assertFalse(video.player().isPlaying)

        catalog.getOnItemClickListener()!!.onItemClick(catalog, video.player(), 1)
        waitUntil("tapped video playing") { video.player().url == segment("CA01-V02", 1) && video.player().isPlaying }
    }

    @Test
    fun aPlayCodeNotInTheCatalogListsItAndAVideoWithoutSegmentsIsReported() {
        val video = open("courseId" to "CA01", "videoImg" to "ca01.png", "playCode" to "CA01-V99")
        val list = video.findViewById<RecyclerView>(R.id.base_recycler)
        // Waits for both the adapter count and laid-out children before tapping.
        waitUntil("catalog shown") { list.adapter!!.itemCount == 25 && list.childCount > 0 }
        val catalog = list.adapter as CourseCatalogAdapter
        catalog.getOnItemClickListener()!!.onItemClick(catalog, list, 0)
        waitUntil("first video playing") { video.player().url == segment("CA01-V01", 1) }
        // From here on, every video play request answers with an empty videoList. The second tap
        // therefore finds no segments.
        server.route("video/NewVideoPlay.action") { ok { add("videoList", JsonArray()) } }
        catalog.getOnItemClickListener()!!.onItemClick(catalog, list, 1)
        waitUntil("no video") { lastToast() == "暂无视频资源" }
        // The failed tap left the V01 chain in place. V01 has 2 + 1 % 2 = 3 segments, so
        // completion moves it from seg1 to seg2.
        video.player().onAutoCompletion()
        assertEquals(segment("CA01-V01", 2), video.player().url)
    }

    @Test
    fun lecturerExamInformationAndRelatedPapersTabs() {
        val video = open("courseId" to "CA01", "videoImg" to "ca01.png")
        val pager = video.findViewById<ViewPager>(R.id.mViewPager)
        pager.currentItem = 1
        waitUntil("lecturer") { video.findViewById<android.widget.TextView>(R.id.tv_name)?.text == "王老师" }
        pager.currentItem = 2
        // single() fails unless exactly one TestInformationFragment is attached once page 2 is
        // selected.
        val info = video.supportFragmentManager.fragments.filterIsInstance<TestInformationFragment>().single()
        waitUntil("exam information") { info.adapter.itemCount > 0 }
        assertEquals(listOf("考试介绍", "报考条件"), (0..1).map { info.adapter.getSectionDirectly(it)!!.header.title })
        assertEquals("全国大学英语四级考试，检测大学生英语能力。", info.adapter.getSectionDirectly(0)!!.getItemAt(0).content)
        pager.currentItem = 3
        waitUntil("related papers") { papers(video)?.data?.size == 3 }
        val papers = papers(video)!!
        papers.getOnItemClickListener()!!.onItemClick(papers, pager, 0)
        // next() is expected to return the activity started by the paper tap, with the paper's
        // examid as an extra.
        assertEquals("E1", next(video, PrepareExamAntivity::class.java).intent.getStringExtra("examid"))
    }

    /**
     * This gives null until the fragment is attached, so waitUntil can keep polling without
     * throwing.
     */
    private fun papers(video: VideoActivity) = video.supportFragmentManager.fragments
        .filterIsInstance<com.valdevik.v.main.fragment.RelevantPapersFragment>().firstOrNull()?.mAdapter as BaseQuickAdapter<*, *>?
}
