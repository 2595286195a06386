/*
 * Immutable record of one exam result: error, correct, unanswered and total counts, a text score,
 * test date and user id.
 */
package com.valdevik.v.bean

data class JYExam(
    val errorcount: Int,
    val examid: String,
    val examname: String,
    val examstyle: String,
    val examtypecode: String,
    val extField: Any,
    val extField1: Any,
    val id: Int,
    val notanswer: Int,
    val productType: String,
    val score: String,
    val sumcount: Int,
    val testdate: String,
    val truecount: Int,
    val userId: String
)
