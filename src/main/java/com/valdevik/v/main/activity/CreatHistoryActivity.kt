/*
 * Fills RecordListActivity with the papers from paperHistoryAsync, requested page by page with the
 * page number it is given. Each paper is shown as its name on one line, then its date and time
 * limit in minutes.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.CreatExamBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.main.activity.exam.PrepareExamAntivity

/** The papers the account generated (of the given type), newest first; a tap opens one. */
class CreatHistoryActivity : RecordListActivity<CreatExamBean.Data, List<CreatExamBean.Data>>() {
    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, CreatHistoryActivity::class.java).putExtra("type", type))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }

    override fun title() = "组卷记录"

    override fun line(item: CreatExamBean.Data) = "${item.examname}\n${item.examdate}  时长 ${item.timeLimit} 分钟"

    /**
     * A missing "type" extra is sent as 3, the same value RandomExamNumActivity passes after
     * building a paper.
     */
    override fun request(page: Int) = api.paperHistoryAsync(type = intent.getIntExtra("type", 3), page = page)

    override fun records(reply: List<CreatExamBean.Data>) = reply

    override fun onTap(item: CreatExamBean.Data) = PrepareExamAntivity.start(this, item.examid)
}
