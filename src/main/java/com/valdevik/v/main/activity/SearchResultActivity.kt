/*
 * Shows paged search results for the type, key, fields and matching mode passed in by start,
 * reading them back from the launching intent. loadData picks the request by type: "video" posts a
 * JSON body that includes the session's token, account and college name, while "exam" posts only
 * the paging and search terms. Both requests fill the one SearchResultAdapter, clear it first when
 * refreshing, and report back to BaseListActivity through loadFinished. An empty first page of
 * exam results switches the view to its empty status instead.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.addDivider
import com.valdevik.v.api.SearchApi
import com.valdevik.v.bean.CourseListBean
import com.valdevik.v.bean.SearchBean
import com.valdevik.v.bean.SearchExamBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.adapter.SearchResultAdapter

class SearchResultActivity : BaseListActivity(){

    companion object Launcher {

        /**
         * Every extra is put as a String under the same key the lazy fields below read back, so
         * the two sides must be renamed together; matching defaults to "like" when the caller
         * omits it.
         */
        fun start(
                context: Context,
                type: String,
                key: String,
                fields: String,
                matching: String = "like"
        ) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("key", key)
            intent.putExtra("fields", fields)
            intent.putExtra("matching", matching)
            context.startActivity(intent)
        }
    }

    private val api by lazy { RetrofitClient.instance.create(SearchApi::class.java) }
    /**
     * Lazy so the intent is read only on first use; any extra that was never set comes back as
     * null.
     */
    private val type by lazy { intent.getStringExtra("type") }
    private val fields by lazy { intent.getStringExtra("fields") }
    private val key by lazy { intent.getStringExtra("key") }
    private val matching by lazy { intent.getStringExtra("matching") }
    private val adapter = SearchResultAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("检索结果", true)
        recyclerView.addDivider(activity, 1f)

        // Checks only fields; a null type or key is not caught here.
        if (fields == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    /**
     * Any type other than "exam" or "video" sends no request and never calls loadFinished.
     */
    override fun loadData(refresh: Boolean) {
        if (type == "exam") {
            loadExam(refresh)
        } else if (type == "video") {
            loadVideo(refresh)
        }
    }

    /**
     * currentPage is sent as text and the page size is fixed at 20 rows.
     */
    private fun loadVideo(refresh: Boolean) {
        val json = HashMap<String, String>()
        json["token"] = UserSession.token
        json["account"] = UserSession.account
        json["page"] = currentPage.toString()
        json["limit"] = "20"
        json["collegename"] = UserSession.collegeName
        json["searchfield"] = fields
        json["keyword"] = key
        json["matching"] = matching
        val params = Gson().toJson(json)
        // Logs the request with the token entry removed from a copy, so the map sent to the server
        // still holds it.
        LogUtils.e("参数：${Gson().toJson(json - "token")}")

        launchNet(api.videoSearchAsync(params), object : NetCallback<CourseListBean>() {
            override fun onError(ex: RequestException) {
                super.onError(ex)
                loadFinished(false)
            }

            override fun onSuccess(t: CourseListBean) {

                // Clearing happens only once the response arrives, so the old rows stay visible
                // while a refresh is in flight.
                if (refresh) {
                    adapter.data.clear()
                }

                // Results come either in data or, when data is absent, in list
                t.data?.forEach {
                    // Each item is wrapped with the response's resourcetype.
                    adapter.addData(SearchBean(t.resourcetype, courseListBean = it))

                } ?: run {
                    t.list?.forEach{
                        adapter.addData(SearchBean(t.resourcetype, courseListBean = it))
                    }
            }
            // Runs whether the rows came from data, from list, or from neither.
            loadFinished(true)
        }
    },
    scope= scope
    )
}

override fun getAdapter(): SearchResultAdapter {
        return adapter
        }

override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
        }

override fun hasToolbar(): Boolean {
        return true
        }

/**
 * Unlike loadVideo, this body carries no session token, account or college name, and sends the
 * search columns under "fields" instead of "searchfield".
 */
private fun loadExam(refresh: Boolean) {
    val json = HashMap<String, String>()
    json["page"] = currentPage.toString()
    json["limit"] = "20"
    json["fields"] = fields
    json["keyword"] = key
    json["matching"] = matching

    val params = Gson().toJson(json)
    LogUtils.e("参数：$params")

    launchNet(api.examSearchAsync(params = params),
            object : NetCallback<List<SearchExamBean.Data>>() {
                override fun onError(ex: RequestException) {
                    super.onError(ex)
                    loadFinished(false)
                }

                override fun onSuccess(t: List<SearchExamBean.Data>) {

                    if (refresh) {
                        adapter.data.clear()
                    }

                    // An empty first page shows the empty view instead of finishing the load
                    if (currentPage == 1 && t.isEmpty()) {
                        viewStatusManager.setStatus(ViewStatusManager.ViewStatus.empty)
                        return
                    }

                    t.forEach {
                        // Every exam row is wrapped with the fixed value 1 as its first argument.
                        adapter.addData(SearchBean(1, it))
                    }
                    loadFinished(true)
                }
            },
            scope = scope
    )
}
}
