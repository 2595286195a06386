/*
 * Holds one question's detail as immutable values: a status code and message, the user's answer,
 * and top-level question, audio and picture strings, plus a nested ListData with the full question
 * record. As data classes, both get value equality, copy and toString from their constructor
 * properties.
 */
package com.valdevik.v.bean

/**
 * Every property is non-null, so building an instance needs a value for each one.
 */
data class QuestionDetailBean(
    val data: ListData,
    val code: String,
    val msg: String,
    val useranswer: String,
    val primquestion: String,
    val audiofiles: String,
    val primpic: String
) {
    /**
     * Fields typed Any take any non-null value, so callers must check or cast before use;
     * processDate is the only field declared as a number.
     */
    data class ListData(
            val absoluteDifficulty: Any,
            val answerpic: String,
            val audiofiles: String,
            val basic: Any,
            val bsiscName: Any,
            val children: Any,
            val directions: String,
            val discpic: String,
            val discription: String,
            val fifth: String,
            val fifthpic: String,
            val first: String,
            val firstpic: String,
            val fourth: String,
            val fourthpic: String,
            val grade: Any,
            val orderCode: String,
            val originaltext: String,
            val primpic: String,
            val primquestion: String,
            val processDate: Long,
            val questionCode: String,
            val questiontype: Any,
            val refanswer: String,
            val second: String,
            val secondpic: String,
            val secondquestion: String,
            val sourceID: String,
            val subPrimPic: String,
            val subjectTypeEname: String,
            val third: String,
            val thirdpic: String
    )
}
