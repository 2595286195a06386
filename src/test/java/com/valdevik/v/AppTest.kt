/*
 * Base class for the Robolectric tests. Each test gets a fresh replacement server and an HTTP
 * client aimed at it, plus helpers to fake a login, start activities and follow their intents.
 * Polling helpers run the main looper while network calls finish on other threads. Activities
 * started through start are ended after each test, before the server stops.
 */
package com.valdevik.v

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.server.ReplacementServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Each test: the app started, the replacement server on 127.0.0.1, RetrofitClient pointed at it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    lateinit var server: ReplacementServer
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startServer() {
        server = ReplacementServer().start()
        // This runs before any test code, so APIs created afterwards from RetrofitClient.instance
        // reach this server.
        RetrofitClient().initHttp(server.url)
    }

    @After
    fun stopServer() {
        controllers.forEach { it.pause().stop().destroy() }
        server.shutdown()
    }

    /** A logged-in session without going through the login screen. */
    fun logIn(account: String = "student", courseType: String = "") {
        UserSession.token = server.newToken(account)
        UserSession.account = account
        // The `!!` throws if the server has no record for this account.
        UserSession.collegeName = server.account(account)!!.get("collegename").asString
        UserSession.courseType = courseType
        UserSession.courseName = ""
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers.add(it) }.get()

    /** The activity the given one started last, started in turn. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        if (intent.component?.className != type.name) fail("started ${intent.component?.className}, not ${type.name}")
        return start(type, intent)
    }

    /**
     * Runs the main-looper tasks that fall due within the next 16 ms of looper time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        // The condition is checked before the deadline, so a late success still passes. Each round
        // idles the looper so posted callbacks run, then sleeps 10 ms so background calls can
        // progress.
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            idle()
            Thread.sleep(10)
        }
    }

    /** The text of the latest toast (ToastUtils shows its text in a view of its own). */
    fun lastToast(): String? {
        idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        // A plain toast's text is used first; if it is empty, the texts of every TextView inside
        // the toast's view are joined.
        return ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: toast.view?.let { texts(it).joinToString("") }
    }

    /**
     * Walks the children depth first and in order; EditTexts and buttons count too, since they are
     * TextViews.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
}
