/*
 * Wraps a response with a code, count, message and list of question records, all immutable once
 * built.
 */
package com.valdevik.v.bean

data class ErrorQuestionBean(val code: String, val count: Int, val data: List<Data>, val msg: String) {
    /**
     * Every field is a read-only String with no default, so each must be supplied.
     */
    data class Data(val account: String, val currentanswer: String, val examid: String,
                     val examTypeCode: String, val extField: String, val primpic: String,
                     val quescontent: String, val questioncode: String, val questiontype: String,
                     val savedate: String, val subPrimPic: String, val typeName: String, val userAnswer: String)
}
