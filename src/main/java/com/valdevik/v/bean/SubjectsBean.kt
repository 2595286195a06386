/*
 * A subject's type code and name, both defaulting to empty strings.
 */
package com.valdevik.v.bean

class SubjectsBean {
    class Data(val typecode: String = "", val typename: String = "")
}
