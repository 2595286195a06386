/*
 * Holds an exam listing: a status code, message, count and a non-null list of Data exam records,
 * all data classes compared by field values.
 */
package com.valdevik.v.bean

data class CreatExamBean(  val code: String,
                           val count: Int,
                           val `data`: List<Data>,
                           val msg: String) {

    /**
     * extField and uuid are typed Any, so equality between two records depends on the runtime
     * equals of those values.
     */
    data class Data(  val author: String,
                      val examdate: String,
                      val examid: String,
                      val examname: String,
                      val examStyle: Int,
                      val examtypeII: String,
                      val examtypecode: String,
                      val extField: Any,
                      val str: String,
                      val templateCode: String,
                      val timeLimit: Int,
                      val uuid: Any)
}
