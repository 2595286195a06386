/*
 * Covers the login flow: the launcher intent, the local checks LoginActivity makes before any
 * request, and a refused and an accepted login against the test server. It also covers the
 * agreement link and the tab switch in MainActivity. type() fills the account, password and
 * agreement box and taps login, so each call is one full attempt. A successful login fills
 * UserSession and opens MainActivity, and neither password tried may appear in the HTTP log.
 */
package com.valdevik.v.main

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.valdevik.v.App
import com.valdevik.v.AppTest
import com.valdevik.v.UserSession
import com.valdevik.v.main.activity.LoginActivity
import com.valdevik.v.main.activity.UserAgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vipexam.zkrg.v.R

class LoginTest : AppTest() {
    private fun type(login: LoginActivity, account: String, password: String, agree: Boolean) {
        login.findViewById<EditText>(R.id.etAccount).setText(account)
        login.findViewById<EditText>(R.id.etPwd).setText(password)
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = agree
        login.findViewById<TextView>(R.id.tvLogin).performClick()
    }

    @Test
    fun startShowsTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val login = start(LoginActivity::class.java, launch)
        assertNotNull(login.findViewById(R.id.etAccount))
    }

    @Test
    fun logInChecksTheFieldsThenTheServer() {
        val logged = ArrayList<String>()
        // Collects every message sent to OkHttp's logger. The filter returns true, so records are
        // still logged as usual, and the collected lines are checked at the end.
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").setFilter { logged += it.message; true }
        val login = start(LoginActivity::class.java)
        // The checks run in the order account, password, agreement, and each one stops the attempt
        // with its own toast. requestCount 0 then shows that none of these attempts reached the
        // server.
        type(login, "", "pass123", true)
        assertEquals(login.getString(R.string.hint_input_account), lastToast())
        type(login, "student", "", true)
        assertEquals(login.getString(R.string.hint_input_pwd), lastToast())
        type(login, "student", "pass123", false)
        assertEquals("请先同意用户隐私协议", lastToast())
        assertEquals(0, server.requestCount)

        // A wrong password comes back as the server's refusal toast; the screen stays open and no
        // session is stored.
        type(login, "student", "wrong", true)
        waitUntil("the server's refusal") { lastToast() == "账号或密码错误" }
        assertFalse(login.isFinishing)
        assertFalse(UserSession.isLogin)

        type(login, "student", "pass123", true)
        waitUntil("login") { login.isFinishing }
        assertEquals("student", UserSession.account)
        assertEquals("13800000001", UserSession.phone)
        assertEquals("第一学院", UserSession.collegeName)
        assertTrue(UserSession.isLogin)
        // The stored token must be one the server issued for this account.
        assertEquals("student", server.accountOf(UserSession.token))
        next(login, MainActivity::class.java)
        // Log lines must exist, yet none may contain either password tried.
        assertTrue(logged.isNotEmpty() && logged.none { "pass123" in it || "wrong" in it })
    }

    @Test
    fun theAgreementLinkShowsTheAgreement() {
        val login = start(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.tv_service).performClick()
        val agreement = next(login, UserAgreementActivity::class.java)
        assertEquals(login.getString(R.string.user_agreement_text), agreement.text(R.id.tv_text))
    }

    @Test
    fun mainScreenSwitchesBetweenHomeAndTestCenter() {
        logIn()
        val main = start(MainActivity::class.java)
        // Destructures the first two fragments, expected as home and then test center. The tab
        // clicks only switch which one is visible and start no activity.
        val (home, testCenter) = main.supportFragmentManager.fragments
        assertTrue(home.isVisible && !testCenter.isVisible)
        main.findViewById<TextView>(R.id.tab_test_center).performClick()
        assertTrue(!home.isVisible && testCenter.isVisible)
        main.findViewById<TextView>(R.id.tab_home).performClick()
        assertTrue(home.isVisible && !testCenter.isVisible)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
