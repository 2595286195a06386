/*
 * Pages a list into ClassicListAdapter, choosing the request by the "type" extra. "exam" asks for
 * the exam subjects and exams of the typecode, and any other value asks for its courses. In both
 * cases the mapper given to pageCallback turns the reply into ClassicListBean rows.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.UserSession
import com.valdevik.v.addDivider
import com.valdevik.v.api.HomeApi
import com.valdevik.v.bean.ClassicListBean
import com.valdevik.v.bean.CourseListBean
import com.valdevik.v.bean.ExamSubjectListBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.ClassicListAdapter

/** The courses of one course type, or with type "exam" its exam subjects or exams, paged. */
class ClassicListActivity : BaseListActivity() {
    companion object {
        /**
         * type defaults to empty, which loads courses. Only "exam" switches to the exam request.
         */
        fun start(context: Context, typecode: String, typename: String, type: String = "") {
            context.startActivity(Intent(context, ClassicListActivity::class.java)
                .putExtra("typecode", typecode).putExtra("typename", typename).putExtra("type", type))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(HomeApi::class.java) }
    /**
     * A missing extra becomes an empty typecode, which is still sent.
     */
    private val typecode by lazy { intent.getStringExtra("typecode") ?: "" }
    private val adapter = ClassicListAdapter()

    override fun getAdapter() = adapter

    override fun layoutManager() = LinearLayoutManager(this)

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar(intent.getStringExtra("typename") ?: "", true)
        recyclerView.addDivider(activity, 1f)
    }

    override fun loadData(refresh: Boolean) {
        if (intent.getStringExtra("type") == "exam") {
            // The account is sent both as userId and as collegeid. A page's rows are its subjects
            // followed by its exams, each tagged with the reply's isexam flag. For example, 3
            // subjects and 2 exams give 5 rows, subjects first.
            launchNet(api.examSubjectList(currentPage = currentPage, userId = UserSession.account, collegeid = UserSession.account, typecode = typecode),
                pageCallback(refresh, adapter) { t: ExamSubjectListBean ->
                    t.subjectlist.map { ClassicListBean(t.isexam, subjectListBean = it) } + t.examlist.map { ClassicListBean(t.isexam, examListBean = it) }
                }, scope)
        } else {
            // Course rows come from data, or from list when data is null, or are empty when both
            // are null. Each row is tagged with the reply's resourcetype.
            launchNet(api.courseListAsync(typecode = typecode, page = currentPage),
                pageCallback(refresh, adapter) { t: CourseListBean -> (t.data ?: t.list ?: emptyList()).map { ClassicListBean(t.resourcetype, courseListBean = it) } }, scope)
        }
    }
}
