/*
 * Subclasses supply the title, the request for a page, how to take the list out of its reply, and
 * the text of one row. loadData sends request(currentPage) and hands the reply to pageCallback
 * with records as the mapper and the shared adapter.
 */
package com.valdevik.v.main.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.addDivider
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import vipexam.zkrg.v.R

/** A paged list of the records in one request's reply, each shown as its text; a tap does what onTap says. */
abstract class RecordListActivity<T, Reply> : BaseListActivity() {
    /**
     * Every row fills only tv_title of item_exam_sub. A tap passes the item at that position to
     * onTap.
     */
    private val adapter = object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_exam_sub) {
        override fun convert(holder: BaseViewHolder, item: T) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = line(item)
        }
    }.apply { setOnItemClickListener { _, _, position -> onTap(data[position]) } }

    abstract fun title(): String
    abstract fun line(item: T): String
    abstract fun request(page: Int): Deferred<CommonData<Reply>>
    abstract fun records(reply: Reply): List<T>
    open fun onTap(item: T) {}

    override fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder> = adapter

    override fun layoutManager() = LinearLayoutManager(this)

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        setToolbar(title(), true)
        recyclerView.addDivider(activity, 1f)
    }

    override fun loadData(refresh: Boolean) = launchNet(request(currentPage), callback(refresh), scope)

    /**
     * Public so that a subclass merging several requests, as StudyPlanActivity does, can feed the
     * merged list through the same page handling.
     */
    fun callback(refresh: Boolean) = pageCallback(refresh, adapter, ::records)
}
