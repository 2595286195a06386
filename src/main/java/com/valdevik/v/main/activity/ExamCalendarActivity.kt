/*
 * Lists the entries of one calendarAsync reply. Each entry shows its subject names and round, then
 * its sign-up round with the deadline, then the exam date.
 */
package com.valdevik.v.main.activity

import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.CalendarBean
import com.valdevik.v.core.RetrofitClient

/** The exam calendar of the chosen course type. */
class ExamCalendarActivity : RecordListActivity<CalendarBean.Calendar, CalendarBean>() {
    private val api by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }

    override var openloadMore = false

    override fun title() = "考试日历"

    override fun line(item: CalendarBean.Calendar) = with(item) {
        "$subjectcname（$subjectEName）$examround\n报名：$signupround，截止 $nowsginupdate\n考试日期：$nowexamdate"
    }

    override fun request(page: Int) = api.calendarAsync()

    /**
     * The reply is one object, so its calendar list is taken out as the records.
     */
    override fun records(reply: CalendarBean) = reply.calendar
}
