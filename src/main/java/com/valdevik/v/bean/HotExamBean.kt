/*
 * Response envelope that puts code and msg strings around a list of exam entries.
 */
package com.valdevik.v.bean

data class HotExamBean(
    val code: String,
    val `data`: List<Data>,
    val msg: String
) {
    /**
     * A plain class rather than a data class, so entries compare by identity.
     */
    class Data(
        val clickcount: Int,
        val examdate: String,
        val examid: String,
        val examname: String,
        val examstyle: Int,
        val examTypeCode: String
    )
}
