/*
 * One exam search hit: its id, name, date and integer style code.
 */
package com.valdevik.v.bean

class SearchExamBean {
    class Data(val examid: String, val examname: String, val examdate: String, val examstyle: Int)
}
