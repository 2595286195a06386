/*
 * Models a response with a string code, a message, an integer count and a list of nested Data
 * records, one per collected exam.
 */
package com.valdevik.v.bean

/***
 * 题库收藏信息
 */
data class CollectionExamBean(
    val code: String,
    val count: Int,
    val `data`: List<Data>,
    val msg: String
)   {
    /**
     * One collected exam; examstyle and marking are integers, while both dates, the exam ID and
     * the template code stay strings.
     */
    data class Data(
        val account: String,
        val collectDate: String,
        val ecollectid: Int,
        val examdate: String,
        val examid: String,
        val examname: String,
        val examstyle: Int,
        val examTypeCode: String,
        val marking: Int,
        val templateCode: String
    )
}
