/*
 * Holds one list response of exams: a status code, count, message and exam flag as strings, plus
 * the exams themselves as nested Exam entries.
 */
package com.valdevik.v.bean

data class RelevantPapersBean(
        val code: String,
        val count: Int,
        val `data`: List<Exam>,
        val isExam: String,
        val msg: String
) {
    /**
     * examtypeII is typed Any rather than Any?, so it accepts a value of any type but never null.
     */
    data class Exam(
            val examTypeEName: String,
            val examdate: String,
            val examid: String,
            val examname: String,
            val examstyle: String,
            val examtylestr: String,
            val examtypeII: Any,
            val examtypecode: String,
            val fullName: String,
            val temlExamtimeLimit: Int,
            val templatecode: String,
            val tid: Int,
            val tmplExamScore: Int
    )
}
