/*
 * Models an exam calendar response with status code and message.
 */
package com.valdevik.v.bean

data class CalendarBean(
    val calendar: List<Calendar>,
    val code: String,
    val msg: String
) {
    /**
     * One subject's exam and sign-up rounds and dates.
     */
    data class Calendar(
        val examround: String,
        val id: Int,
        val nowexamdate: String,
        val nowsginupdate: String,
        val signupround: String,
        val subjectcname: String,
        val subjectEName: String
    )
}
