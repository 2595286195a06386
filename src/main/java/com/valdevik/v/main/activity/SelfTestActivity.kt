/*
 * Lists the session course's exam content under a search header whose tap opens SearchActivity
 * with the fixed type "exam". The header is added and the adapter's filter type set once, when the
 * view is first prepared. Each page request sends the session account as both userId and
 * collegeid. The response's isexam flag decides whether subjects or exams fill the adapter.
 */
package com.valdevik.v.main.activity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.addDivider
import com.valdevik.v.api.HomeApi
import com.valdevik.v.bean.ClassicListBean
import com.valdevik.v.bean.ExamSubjectListBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.ClassicListAdapter
import vipexam.zkrg.v.R

class SelfTestActivity : BaseListActivity() {

    private val api by lazy { RetrofitClient.instance.create(HomeApi::class.java) }
    /**
     * Lazy so the header is inflated only when initViewAfterView or setListener first touches it;
     * both then share this one view.
     */
    private val headView by lazy { View.inflate(activity, R.layout.head_search, null) }
    /**
     * The same value is given to the adapter filter and to the search screen, and it is never
     * changed in this class.
     */
    private var type = "exam"
    private val adapter = ClassicListAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar(UserSession.courseName, true)
        recyclerView.addDivider(activity, 1f)

        adapter.addHeaderView(headView)

        // The adapter's filter is set once here; a later change to type would not reach it unless
        // this call is made again.
        adapter.setFilterType(type)
    }

    override fun loadData(refresh: Boolean) {
            loadExam(refresh)
    }

    override fun setListener() {
        headView.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            // SearchActivity.start is called with the same type that was given to the adapter
            // filter.
            SearchActivity.start(activity, type)
        }
    }

    override fun getAdapter(): ClassicListAdapter {
        return adapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    /**
     * Sends the current page number; each response is added to the existing rows unless refresh is
     * set.
     */
    private fun loadExam(refresh: Boolean) {
        launchNet(api.examSubjectList(
                currentPage = currentPage,
                userId = UserSession.account,
                collegeid = UserSession.account
        ), object : NetCallback<ExamSubjectListBean>() {
            override fun onError(ex: RequestException) {
                super.onError(ex)
                loadFinished(false)
            }

            override fun onSuccess(t: ExamSubjectListBean) {

                if (refresh) {
                    adapter.data.clear()
                }

                // isexam decides whether subjects or exams are listed
                when (t.isexam) {
                    // Each branch wraps items with the isexam value itself, so the adapter can
                    // tell the two kinds of rows apart.
                    0 -> {
                        t.subjectlist.forEach {
                            adapter.addData(ClassicListBean(t.isexam, subjectListBean = it))
                        }
                    }
                    1 -> {
                        t.examlist.forEach {
                            adapter.addData(ClassicListBean(t.isexam, examListBean = it))
                        }
                    }
                }
                // Any isexam value other than 0 or 1 adds no rows but still reports a successful
                // load.
                loadFinished(true)
            }
        }, scope = scope)
    }

    override fun hasToolbar(): Boolean {
        return true
    }

}
