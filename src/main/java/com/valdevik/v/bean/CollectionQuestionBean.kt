/*
 * Carries a code, a count, a message and a list of collected-question entries, each tied to an
 * account and an exam.
 */
package com.valdevik.v.bean

data class CollectionQuestionBean(
    val code: String,
    val count: Int,
    val list: List<Data>,
    val msg: String
) {
    /**
     * Each entry holds a main question and a sub-question, each with its own image field.
     */
    data class Data(
        val account: String, //用户账号
        val collectdate: String,//收藏时间
        val examid: String,//考试代码
        val marking: Int,//星标
        val primpic: String,
        val primquestion: String,//主问题
        val qcollectid: Int,
        val questioncode: String,//问题代码
        val subPrimPic: String,//子问题图片
        val subprimquestion: String//子问题
    )
}
