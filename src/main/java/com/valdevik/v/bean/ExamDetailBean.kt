/*
 * Holds a code, message and nested ExamDetails payload; as data classes, both get value-based
 * equals and copy.
 */
package com.valdevik.v.bean

data class ExamDetailBean(
    var iscollect: Int,
    val code: String,
    val data: ExamDetails,
    val msg: String
) {
    data class ExamDetails(
        val examtypeename: String,
        val examdate: String,
        val examid: String,
        val examname: String,
        val examstyle: String,
        val examtylestr: String,
        val examtypeII: Any,
        val examtypecode: String,
        val fullname: String,
        val temlExamtimeLimit: Int,
        val templatecode: String,
        val tid: Int,
        val tmplexamscore: Int
    )
}
