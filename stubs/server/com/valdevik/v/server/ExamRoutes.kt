/*
 * The replacement server's exam endpoints: hot exams, exam subjects and exams of a course type,
 * exam search, an exam's details, collecting, its questions, grading a submission, question detail.
 */
package com.valdevik.v.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Installs the exam handlers on the server passed in, reading exams, questions and subjects from
 * server.data and looking exams up among both the data's exams and server.papers. Questions are
 * stored once and exams list their codes, so examQuestions groups the looked-up questions by their
 * basic type, and commitExam grades each child of a question, or the question itself when it has
 * none. The score is the exam's score scaled by the share isRight accepts, using integer division:
 * 3 right of 4 items on a 100-point exam gives 75. Wrong non-empty answers go into wrongAnswers
 * and each result into results, per account and newest first.
 */
class ExamRoutes(private val server: ReplacementServer) {
    private val data = server.data
    val exams = data.list("exams")
    val questions = data.list("questions")

    fun register() = with(server) {
        route("testCenter/hotExam.action") { form ->
            user(form)
            ok { add("data", exams.sortedByDescending { it.get("clickcount").asInt }.map(::summary).toJsonArray()) }
        }
        route("search/examSearch.action") { form ->
            ok { add("data", exams.filter { matches(it.str(form.need("fields")), form) }.page(form).map(::summary).toJsonArray()) }
        }
        route("exam/examSubjectList.action") { form ->
            user(form)
            val typecode = form.need("typecode")
            val subjects = data.list("subjects").filter { it.str("parent") == typecode }
            val exams = exams.filter { it.str("subject") == typecode || it.str("examTypeCode") == typecode && it.str("subject").isEmpty() }
            ok {
                addProperty("isexam", if (subjects.isEmpty()) 1 else 0)
                add("subjectlist", subjects.page(form).toJsonArray())
                add("examlist", (if (subjects.isEmpty()) exams else emptyList()).page(form).map(::summary).toJsonArray())
            }
        }
        route("exam/examDetail.action") { form ->
            val exam = exam(form)
            ok {
                addProperty("iscollect", if (collected(user(form)).any { it.str("examid") == exam.str("examid") }) 1 else 0)
                add("data", summary(exam).apply {
                    addProperty("fullname", exam.str("author"))
                    addProperty("temlExamtimeLimit", exam.get("timelimit").asInt)
                    addProperty("tmplexamscore", exam.get("score").asInt)
                })
            }
        }
        route("exam/collectExam.action") { form ->
            val list = collected(user(form))
            val exam = exam(form)
            list.removeIf { it.str("examid") == exam.str("examid") }
            if (form["collect"] == "1") list.add(0, summary(exam).apply { addProperty("collectDate", today()) })
            ok(if (form["collect"] == "1") "收藏成功" else "取消成功") { addProperty("data", exam.str("examid")) }
        }
        route("exam/examQuestions.action") { form ->
            user(form)
            val exam = exam(form)
            val byType = exam.getAsJsonArray("questions").map { code -> questions.first { it.str("questioncode") == code.asString } }.groupBy { it.str("basic") }
            ok {
                addProperty("examid", exam.str("examid"))
                addProperty("examname", exam.str("examname"))
                addProperty("timelimit", exam.get("timelimit").asInt)
                add("muban", byType.map { (basic, list) ->
                    JsonObject().apply {
                        addProperty("basic", basic)
                        addProperty("cname", list[0].str("cname"))
                        addProperty("ename", list[0].str("ename"))
                        addProperty("cunt", list.size)
                        add("shiti", list.map(::withOptions).toJsonArray())
                    }
                }.toJsonArray())
                add("list", JsonArray())
            }
        }
        route("exam/commitExam.action") { form ->
            val account = user(form)
            val exam = exam(form)
            val answers = JsonParser.parseString(form.need("answers")).asJsonObject
            val items = exam.getAsJsonArray("questions").flatMap { code -> questions.first { it.str("questioncode") == code.asString }.let { q -> q.list("children").map { it to q }.ifEmpty { listOf(q to q) } } }
            val marks = items.map { (item, _) -> answers.str(item.str("questioncode")).let { it to (it.isNotEmpty() && isRight(item.str("refanswer"), it)) } }
            val right = marks.count { it.second }
            val unanswered = marks.count { it.first.isEmpty() }
            val score = exam.get("score").asInt * right / items.size
            items.zip(marks).filter { (_, mark) -> mark.first.isNotEmpty() && !mark.second }.forEach { (pair, mark) ->
                val (item, parent) = pair
                wrongAnswers.getOrPut(account) { ArrayList() }.add(0, JsonObject().apply {
                    addProperty("account", account)
                    addProperty("examid", exam.str("examid"))
                    addProperty("examTypeCode", exam.str("examTypeCode"))
                    addProperty("questioncode", item.str("questioncode"))
                    addProperty("quescontent", item.str("secondquestion").ifEmpty { item.str("primquestion") })
                    addProperty("questiontype", parent.str("basic"))
                    addProperty("typeName", parent.str("cname"))
                    addProperty("ename", parent.str("ename"))
                    addProperty("currentanswer", item.str("refanswer"))
                    addProperty("userAnswer", mark.first)
                    addProperty("savedate", today())
                })
            }
            results.getOrPut(account) { ArrayList() }.add(0, summary(exam).apply {
                addProperty("id", results.values.sumOf { it.size } + 1)
                addProperty("userid", account)
                addProperty("examtypecode", exam.str("examTypeCode"))
                addProperty("score", score)
                addProperty("truecount", right)
                addProperty("errorcount", items.size - right - unanswered)
                addProperty("notanswer", unanswered)
                addProperty("sumcount", items.size)
                addProperty("testdate", today())
                addProperty("productType", "exam")
            })
            ok("提交成功") {
                addProperty("grade", score.toString())
                addProperty("gradedCount", items.size.toString())
            }
        }
        route("question/questionDetail.action") { form ->
            user(form)
            val code = form.need("questioncode")
            val parent = questions.firstOrNull { q -> q.str("questioncode") == code || q.list("children").any { it.str("questioncode") == code } } ?: return@route fail("题目不存在")
            val item = parent.list("children").firstOrNull { it.str("questioncode") == code }
            ok {
                addProperty("primquestion", if (item != null) parent.str("primquestion") else "")
                addProperty("audiofiles", parent.str("audiofiles"))
                addProperty("useranswer", "")
                add("data", withOptions(item ?: parent).apply { addProperty("questionCode", code) })
            }
        }
    }

    private fun exam(form: Map<String, String>) = (exams + server.papers).firstOrNull { it.str("examid") == form.need("examid") } ?: throw ReplacementServer.Refused("试卷不存在")

    private fun collected(account: String) = server.collections.getOrPut("exam:$account") { ArrayList() }

    /** A question with every option field present ("" when it has none), as the app's beans expect. */
    private fun withOptions(question: JsonObject) = copy(question).apply {
        listOf("first", "second", "third", "fourth", "fifth").forEach { if (!has(it)) addProperty(it, "") }
        if (!has("children")) add("children", JsonArray())
    }

    /** An exam without its questions. */
    fun summary(exam: JsonObject) = copy(exam).apply { remove("questions") }
}

/** Choices are right when they are the same set of letters; typed answers when equal but for case and spaces. */
fun isRight(refanswer: String, answer: String): Boolean {
    val letters = { text: String -> text.replace("，", ",").split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet() }
    return if (Regex("[A-E](,[A-E])*").matches(refanswer)) letters(refanswer) == letters(answer) else refanswer.trim().equals(answer.trim(), ignoreCase = true)
}
