/*
 * Holds a response's code, count, message and its list of entry records.
 */
package com.valdevik.v.bean

data class ErrorExamBean(val code: String, val count: Int, val data: List<Data>, val msg: String) {
    /**
     * Only inputContent is mutable and defaults to empty, so it can be set after construction.
     */
    data class Data(val num: String, var inputContent: String = "", val typecode: String, val ename: String, val cname: String, val CName: String, val subjecttypeename: String, val typename: String)

}
