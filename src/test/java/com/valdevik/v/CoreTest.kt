/*
 * Checks the networking core over real HTTP. It covers how the data interceptor reshapes replies
 * and the callback order launchNet gives for success, refusal and failure. It also covers the list
 * bases' paging, refresh, error and reload on the replacement server.
 */
package com.valdevik.v

import android.content.Intent
import com.google.gson.JsonParser
import com.valdevik.v.api.UserApi
import com.valdevik.v.bean.UserBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.core.network.ConvertDataInterceptor
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.activity.ClassicListActivity
import com.valdevik.v.main.activity.ErrorQuestionActivity
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CoreTest : AppTest() {
    @Test
    fun convertDataInterceptorHandsOnTheDataListOrWholeReply() {
        // Each pair holds a raw reply and the body the interceptor must pass on. A string code
        // with a list becomes a numeric code with the list as data, and count is dropped. A reply
        // with data passes through unchanged, a reply with other fields is wrapped whole as data,
        // and a reply without data gets data null.
        val replies = listOf(
            """{"code":"1","msg":"ok","count":2,"list":[1,2]}""" to """{"code":1,"msg":"ok","data":[1,2]}""",
            """{"code":1,"msg":"ok","data":{"a":1}}""" to """{"code":1,"msg":"ok","data":{"a":1}}""",
            """{"code":1,"msg":"ok","isexam":0,"data":[]}""" to """{"code":1,"msg":"ok","data":{"code":1,"msg":"ok","isexam":0,"data":[]}}""",
            """{"code":0,"msg":"no"}""" to """{"code":0,"msg":"no","data":null}""")
        val mock = MockWebServer()
        replies.forEach { mock.enqueue(MockResponse().setBody(it.first)) }
        // The client is plain OkHttp with only the interceptor. MockWebServer answers in queue
        // order, so the nth call gets the nth reply, and the bodies are compared as parsed JSON.
        val client = OkHttpClient.Builder().addInterceptor(ConvertDataInterceptor()).build()
        replies.forEach { (_, expected) ->
            val body = client.newCall(Request.Builder().url(mock.url("/")).build()).execute().body()!!.string()
            assertEquals(JsonParser.parseString(expected), JsonParser.parseString(body))
        }
        mock.shutdown()
    }

    @Test
    fun launchNetReportsSuccessRefusalAndFailureThenCompletes() {
        val events = ArrayList<String>()
        val callback = object : NetCallback<UserBean>() {
            override fun onSuccess(result: UserBean) { events += "success ${result.account}" }
            override fun onError(e: RequestException) { events += "error ${e.message}" }
            override fun onComplete() { events += "complete" }
        }
        // This is a lambda so each call reads RetrofitClient.instance afresh, and the third
        // request therefore uses the new base URL.
        val api = { RetrofitClient.instance.create(UserApi::class.java) }
        launchNet(api().loginAsync("student", "pass123"), callback, MainScope())
        waitUntil("success") { events.size == 2 }
        launchNet(api().loginAsync("student", "nope"), callback, MainScope())
        waitUntil("refusal") { events.size == 4 }
        // Points the client at port 1 on the local host, where the request fails.
        RetrofitClient().initHttp("http://127.0.0.1:1/")
        launchNet(api().loginAsync("student", "pass123"), callback, MainScope())
        waitUntil("failure") { events.size == 6 }
        assertEquals(listOf("success student", "complete", "error 账号或密码错误", "complete"), events.take(4))
        // The failure's wording comes from the transport, so only the prefix is checked, and
        // complete must still follow.
        assertEquals(listOf(true, "complete"), listOf(events[4].startsWith("error "), events[5]))
    }

    @Test
    fun listBasesRefreshFromPageOneAndShowErrorThenReload() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val list = start(ClassicListActivity::class.java, Intent(app, ClassicListActivity::class.java).putExtra("typecode", "A01"))
        // The server holds 23 entries of type A01 in pages of 20, so page two brings three more.
        waitUntil("first page") { list.getAdapter().data.size == 20 }
        list.smartRefreshView.autoLoadMore()
        waitUntil("second page") { list.getAdapter().data.size == 23 && list.currentPage == 2 }
        // Waits until load-more has fully settled before asking for a refresh.
        waitUntil("load-more settled") { list.smartRefreshView.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        list.smartRefreshView.autoRefresh()
        waitUntil("refreshed") { list.currentPage == 1 && list.getAdapter().data.size == 20 }

        // With a stale token the server refuses the records request, and the screen shows the
        // error status. After logIn, tapping that status reloads, and the empty reply gives the
        // empty status.
        UserSession.token = "stale"
        val records = start(ErrorQuestionActivity::class.java)
        waitUntil("error status") { records.viewStatusManager.status == ViewStatusManager.ViewStatus.error }
        logIn()
        records.viewStatusManager.performClick()
        waitUntil("reloaded: empty") { records.viewStatusManager.status == ViewStatusManager.ViewStatus.empty }
    }
}
