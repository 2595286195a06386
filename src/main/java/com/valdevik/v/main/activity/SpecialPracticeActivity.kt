/*
 * Lists the question types from one examTypesAsync reply, each showing its cname and
 * subjecttypeename. A tap asks practicePaperAsync for a paper of that subjecttypeename and opens
 * PrepareExamAntivity with the returned string as the examid.
 */
package com.valdevik.v.main.activity

import com.valdevik.v.NetCallback
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.Cnameandename
import com.valdevik.v.bean.ExamTypeBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.activity.exam.PrepareExamAntivity

/** The question types of the chosen course type; a tap opens a practice paper of that type. */
class SpecialPracticeActivity : RecordListActivity<Cnameandename, ExamTypeBean>() {
    private val api by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }

    override var openloadMore = false

    override fun title() = "专项练习"

    override fun line(item: Cnameandename) = "${item.cname}  ${item.subjecttypeename}"

    override fun request(page: Int) = api.examTypesAsync()

    override fun records(reply: ExamTypeBean) = reply.cnameandename

    override fun onTap(item: Cnameandename) {
        // The reply string is passed on directly as the examid, and the dialog covers the wait.
        launchNet(api.practicePaperAsync(subjecttypeename = item.subjecttypeename), object : NetCallback<String>(dialog = dialog("组卷中")) {
            override fun onSuccess(result: String) = PrepareExamAntivity.start(activity, result)
        }, scope)
    }
}
