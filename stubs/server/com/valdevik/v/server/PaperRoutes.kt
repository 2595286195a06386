/* The replacement server's papers: subjects, question types, practice and generated papers, the exam calendar. */
package com.valdevik.v.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class PaperRoutes(private val server: ReplacementServer) {
    private val data = server.data
    private val history = HashMap<String, MutableList<JsonObject>>()

    fun register() = with(server) {
        route("testCenter/subjects.action") { form ->
            user(form)
            ok { add("data", data.list("subjects").filter { it.str("parent") == form["typecode"] }.toJsonArray()) }
        }
        route("testCenter/examTypes.action") { form ->
            user(form)
            ok { add("cnameandename", types(form.need("typecode")).map { (_, list) ->
                JsonObject().apply { addProperty("cname", list[0].str("cname")); addProperty("subjecttypeename", list[0].str("ename")) }
            }.toJsonArray()) }
        }
        route("testCenter/practicePaper.action") { form ->
            val account = user(form)
            val list = types(form.need("typecode")).values.firstOrNull { it[0].str("ename") == form.need("subjecttypeename") } ?: return@route fail("没有该题型")
            ok { addProperty("data", paper(account, form.need("typecode"), "专项练习：" + list[0].str("cname"), 30, list).str("examid")) }
        }
        route("testCenter/paperTypes.action") { form ->
            user(form)
            ok { add("data", types(form.need("typecode")).map { (basic, list) ->
                JsonObject().apply {
                    addProperty("typecode", basic)
                    addProperty("num", list.size.toString())
                    addProperty("cname", list[0].str("cname"))
                    addProperty("ename", list[0].str("ename"))
                    addProperty("inputContent", "")
                }
            }.toJsonArray()) }
        }
        route("testCenter/createPaper.action") { form ->
            val account = user(form)
            val typecode = form.need("typecode")
            val types = types(typecode)
            val counts = JsonParser.parseString(form.need("counts")).asJsonObject.entrySet()
            val picked = counts.flatMap { (basic, n) -> types[basic].orEmpty().shuffled().take(n.asInt) }
            if (picked.isEmpty()) return@route fail("请输入题目数量")
            val paper = paper(account, typecode, form.need("title"), form.need("time").toIntOrNull() ?: return@route fail("考试时间应为分钟数"), picked)
            history.getOrPut(account) { ArrayList() }.add(0, paper)
            ok("组卷成功") { addProperty("data", paper.str("examid")) }
        }
        route("testCenter/paperHistory.action") { form ->
            ok { add("data", history[user(form)].orEmpty().page(form).map { copy(it).apply { remove("questions") } }.toJsonArray()) }
        }
        route("testCenter/calendar.action") { form ->
            user(form)
            ok { add("calendar", data.list("calendar").filter { it.str("typecode") == form["typecode"] }.toJsonArray()) }
        }
    }

    /** The questions of a course type (or of a subject's course type) by question type. */
    private fun types(typecode: String): Map<String, List<JsonObject>> {
        val courseType = data.list("subjects").firstOrNull { it.str("typecode") == typecode }?.str("parent") ?: typecode
        return data.list("questions").filter { it.str("type") == courseType }.groupBy { it.str("basic") }
    }

    private fun paper(account: String, typecode: String, name: String, minutes: Int, questions: List<JsonObject>) = JsonObject().apply {
        addProperty("examid", "P${server.papers.size + 1}")
        addProperty("examname", name)
        addProperty("examdate", today())
        addProperty("examstyle", 1)
        addProperty("examStyle", 1)
        addProperty("examTypeCode", typecode)
        addProperty("examtypecode", typecode)
        addProperty("author", account)
        addProperty("timelimit", minutes)
        addProperty("timeLimit", minutes)
        addProperty("score", 100)
        add("questions", questions.map { com.google.gson.JsonPrimitive(it.str("questioncode")) }.toJsonArray())
    }.also { server.papers.add(it) }
}
