/*
 * Drives account flows through the real screens and the user API against the replacement server.
 * The flows are registration with phone codes, password reset and change, feedback, an expired
 * session, and the three collection lists with paging and taps. List fragments are hosted in a
 * spare activity.
 */
package com.valdevik.v.main

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.valdevik.v.AppTest
import com.valdevik.v.UserSession
import com.valdevik.v.api.UserApi
import com.valdevik.v.api.VideoApi
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.main.activity.ForgotPwdActivity
import com.valdevik.v.main.activity.LoginActivity
import com.valdevik.v.main.activity.QuestionDetailActivity
import com.valdevik.v.main.activity.RegisterActivity
import com.valdevik.v.main.activity.UserAgreementActivity
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import com.valdevik.v.main.fragment.CollectionCourseFragment
import com.valdevik.v.main.fragment.CollectionExamFragment
import com.valdevik.v.main.fragment.CollectionQuestionsFragment
import com.valdevik.v.server.str
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vipexam.zkrg.v.R

class AccountTest : AppTest() {
    /**
     * This is a getter, so each use builds the API from the current RetrofitClient.instance.
     */
    private val users get() = RetrofitClient.instance.create(UserApi::class.java)

    /**
     * The parameter is typed as RegisterActivity, yet a ForgotPwdActivity is passed too, so that
     * screen shares these views.
     */
    private fun fill(screen: RegisterActivity, account: String, phone: String, password: String, code: String? = null) {
        screen.findViewById<EditText>(R.id.et_account).setText(account)
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        screen.findViewById<EditText>(R.id.et_password).setText(password)
        // With no code given, the test taps the send button, waits until the server has recorded a
        // code for the phone, and types that code in. A code that is given is typed as it stands.
        if (code == null) {
            screen.findViewById<View>(R.id.bt_code).performClick()
            waitUntil("code sent") { server.phoneCodes.containsKey(phone) }
        }
        screen.findViewById<EditText>(R.id.et_code).setText(code ?: server.phoneCodes[phone])
        screen.findViewById<View>(R.id.bt_submit).performClick()
    }

    /**
     * Returns true only when the server answers with code 1.
     */
    private fun logsIn(account: String, password: String) = runBlocking { users.loginAsync(account, password).await().code == 1 }

    @Test
    fun registerWithACodeThenLogIn() {
        val register = start(RegisterActivity::class.java)
        fill(register, "", "13900000000", "secret", code = "1")
        // The empty account's toast is expected right away, without waiting for the server.
        assertEquals("请输入账号", lastToast())
        fill(register, "student", "13900000000", "secret")
        // An existing account and then a wrong code are refused before the real code registers the
        // account and finishes the screen.
        waitUntil("refused") { lastToast() == "账号已被注册" }
        fill(register, "newbie", "13900000000", "secret", code = "000000")
        waitUntil("wrong code") { lastToast() == "验证码错误" }
        fill(register, "newbie", "13900000000", "secret")
        waitUntil("registered") { register.isFinishing }

        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etAccount).setText("newbie")
        login.findViewById<EditText>(R.id.etPwd).setText("secret")
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<View>(R.id.tvLogin).performClick()
        waitUntil("logged in") { login.isFinishing }
        // The phone comes back through login, which shows the account was stored with it.
        assertEquals("13900000000", UserSession.phone)
    }

    @Test
    fun forgotPasswordThenOnlyTheNewOneLogsIn() {
        val forgot = start(ForgotPwdActivity::class.java)
        fill(forgot, "student", "13800000009", "newpass")
        // A phone that does not match the account is refused; the matching phone resets the
        // password and closes the screen.
        waitUntil("refused") { lastToast() == "手机号与账号不符" }
        fill(forgot, "student", "13800000001", "newpass")
        waitUntil("reset") { forgot.isFinishing }
        assertTrue(logsIn("student", "newpass"))
        // The old password must stop working, not only the new one start working.
        assertTrue(!logsIn("student", "pass123"))
    }

    @Test
    fun changePasswordAndFeedbackThroughUserApi() = runBlocking {
        logIn()
        assertEquals("原密码错误", users.changePwdAsync(password = "wrong", newpassword = "x1").await().msg)
        assertEquals(1, users.changePwdAsync(password = "pass123", newpassword = "x1").await().code)
        assertTrue(logsIn("student", "x1") && !logsIn("student", "pass123"))
        assertEquals(1, users.feedbackAsync(content = "视频无法播放").await().code)
        // The server keeps exactly one feedback record, and it holds the sent content.
        assertEquals("视频无法播放", server.feedback.single().str("content"))
        UserSession.token = "stale"
        // After the token goes stale, the same call gets the session-expired message.
        assertEquals("登录已失效，请重新登录", users.feedbackAsync(content = "again").await().msg)
    }

    private fun <F : BaseListFragment<*>> host(fragment: F): F {
        val host = start(UserAgreementActivity::class.java)
        // The activity only supplies a window, and commitNow attaches the fragment and builds its
        // view before returning.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment as Fragment).commitNow()
        return fragment
    }

    /**
     * Calls the adapter's click listener directly with a data position, skipping touch handling;
     * the `!!` fails if no listener is set.
     */
    private fun tap(fragment: BaseListFragment<*>, position: Int) =
        fragment.mAdapter.getOnItemClickListener()!!.onItemClick(fragment.mAdapter, fragment.recyclerView, position)

    @Test
    fun collectionListsShowTheAccountsItemsPaged() {
        logIn()
        val videos = RetrofitClient.instance.create(VideoApi::class.java)
        // Collects 21 courses, CA01 to CA21, so the list needs a second page holding one course.
        runBlocking { (1..21).forEach { videos.addCCollectAsync(courseId = "CA%02d".format(it)).await() } }
        val courses = host(CollectionCourseFragment())
        waitUntil("first page") { courses.mAdapter.data.size == 20 }
        courses.onLoadMore(courses.smartRefreshView)
        waitUntil("second page") { courses.mAdapter.data.size == 21 }
        tap(courses, 0)
        // The first row is CA21, the last one collected, so the collections come back newest
        // first.
        assertEquals("CA21", shadowOf(courses.requireActivity()).nextStartedActivity.getStringExtra("courseId"))

        val questions = host(CollectionQuestionsFragment())
        // The server already holds 21 collected questions for this account.
        waitUntil("first page") { questions.mAdapter.data.size == 20 }
        questions.onLoadMore(questions.smartRefreshView)
        waitUntil("second page") { questions.mAdapter.data.size == 21 }
        tap(questions, 0)
        assertEquals(QuestionDetailActivity::class.java.name, shadowOf(questions.requireActivity()).nextStartedActivity.component!!.className)

        // Empties the account's exam collections so the counts below cover only E1 to E3.
        server.collections["exam:student"] = mutableListOf()
        val api = RetrofitClient.instance.create(com.valdevik.v.api.TestCenterApi::class.java)
        runBlocking { listOf("E1", "E2", "E3").forEach { api.collectExamAsync(examid = it, collect = "1").await() } }
        val exams = host(CollectionExamFragment.newInstance(5))
        // Of the three exams, only one has style 5, and it is E1.
        waitUntil("exams of style 5") { exams.mAdapter.data.size == 1 }
        tap(exams, 0)
        val opened = shadowOf(exams.requireActivity()).nextStartedActivity
        assertEquals(listOf(PrepareExamAntivity::class.java.name, "E1"), listOf(opened.component!!.className, opened.getStringExtra("examid")))
        // Style 0 applies no filter, so all three collected exams appear.
        assertEquals(3, host(CollectionExamFragment.newInstance(0)).let { all -> waitUntil("all") { all.mAdapter.data.size == 3 }; all.mAdapter.data.size })
    }
}
