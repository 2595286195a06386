/*
 * Holds one exam as a tree of Java-serializable data classes: ExamBean holds Muban groups, each
 * Muban holds Shiti questions, and each Shiti holds Children. Children repeat the group fields of
 * Muban and the question fields of Shiti, and add fields that can be changed in place.
 */
package com.valdevik.v.bean

import java.io.Serializable

/**
 * Java serialization of the whole tree works only because each nested type also implements
 * Serializable; groups appear in both muban, which may be null, and list, which may not.
 */
data class ExamBean(
    var code : Int,
    var count : Int,
    var examid : String,
    var examname : String,
    var examtypecode : String,
    var examstyle: String,
    var msg: String,
    var muban : List<Muban>?,
    var list: List<Muban>,
    var planid: String,
    var timelimit: Int
): Serializable {

    /**
     * basicname and basicName are separate properties that differ only in case.
     */
    data class Muban(
        var basic: String?,
        var cname: String?,
        var cunt: Int?,
        var ename: String?,
        var grade: String?,
        var basicname: String?,
        var basicName: String?,
        var shiti : List<Shiti>,
        var list : List<Shiti>
    ): Serializable

    /**
     * Option texts first to fifth are non-null, unlike the picture fields beside them.
     */
    data class Shiti(
        var answerpic: String?,
        var audiofiles: String?,
        var children: List<Children>,
        var discpic: String?,
        var discription: String?,
        var fifth : String,
        var fifthpic: String?,
        var first : String, // A
        var firstpic: String?,
        var fourth: String, //D
        var fourthpic: String?,
        var groupcodeprimquestion: String?,
        var originaltext: String?,
        var primpic: String?, //题目主图
        var primquestion: String?,
        var questioncode: String?,
        var refanswer : String?,
        var second: String, //B
        var secondpic: String?,
        var secondquestion: String?,
        var subprimpic: String?,
        var subjecttypeename: String?,
        var third: String, //C
        var thirdpic: String?
    ): Serializable

    /**
     * Every field is a constructor var, so changing choosePositionList, inputContent or showAnswer
     * changes equals and hashCode, and a Children already stored in a hash-based set or map is
     * then no longer found.
     */
    data class Children(
        var hasChildren: Boolean,
        var basic: String?,
        var cname: String?,
        var cunt: Int?,
        var ename: String?,
        var grade: String?,
        var groupcodeprimquestion: String?,
        var answerpic: String?,
        var audiofiles: String?,
        var discpic: String?,
        var discription: String?,
        var fifth: String,
        var fifthpic: String?,
        var first: String,
        var firstpic: String?,
        var fourth: String,
        var fourthpic: String?,
        var originaltext: String?,
        var m_primpic: String?,
        var primpic: String?, // 题目图片
        var primquestion: String?,
        var questioncode: String?,
        var refanswer: String?, // 正确答案
        var second: String,
        var secondpic: String?,
        var secondquestion: String?,
        var subprimpic: String?,
        var subjecttypeename: String?,
        var third: String,
        var thirdpic: String?,
        var number : Int,
        var choosePositionList : ArrayList<Int>,
        var inputContent : String,
        var showAnswer : Int
    ) : Serializable
}
