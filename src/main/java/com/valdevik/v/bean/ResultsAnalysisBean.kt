/*
 * Carries one exam attempt's result counts, a Double score, date and user, and implements
 * Serializable so Java serialization can write it.
 */
package com.valdevik.v.bean

import java.io.Serializable

data class ResultsAnalysisBean(
        val errorcount: Int,
        val examid: String,
        val examname: String,
        val examstyle: String,
        val examtypecode: String,
        val id: Int,
        val notanswer: Int,
        val score: Double,
        val sumcount: Int,
        val testdate: String,
        val truecount: Int,
        val userid: String
):Serializable
