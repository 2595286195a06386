/* The replacement server's account endpoints (UserApi): login, phone codes, register, passwords, feedback. */
package com.valdevik.v.server

import com.google.gson.JsonObject

class UserRoutes(private val server: ReplacementServer) {
    fun register() = with(server) {
        route("user/login.action") { form ->
            val user = account(form.need("account")) ?: return@route fail("账号不存在")
            if (user.str("password") != form.need("password")) return@route fail("账号或密码错误")
            ok("登录成功") {
                add("data", copy(user).apply {
                    remove("password")
                    addProperty("token", newToken(user.str("account")))
                })
            }
        }
        route("user/identifyingCode.action") { form ->
            val phone = form.need("phone")
            if (!Regex("1\\d{10}").matches(phone)) return@route fail("手机号格式不正确")
            newPhoneCode(phone)
            ok("验证码已发送") { addProperty("data", phone) }
        }
        route("user/regist.action") { form ->
            val account = form.need("account")
            val phone = form.need("phone")
            checkCode(phone, form.need("code"))
            val password = form.need("password")
            if (account(account) != null) return@route fail("账号已被注册")
            addAccount(JsonObject().apply {
                addProperty("account", account)
                addProperty("password", password)
                addProperty("phone", phone)
                addProperty("collegename", "")
            })
            ok("注册成功") { add("data", JsonObject().apply { addProperty("account", account); addProperty("phone", phone) }) }
        }
        route("user/forgetPassword.action") { form ->
            val user = account(form.need("account")) ?: return@route fail("账号不存在")
            val phone = form.need("phone")
            if (user.str("phone") != phone) return@route fail("手机号与账号不符")
            checkCode(phone, form.need("code"))
            user.addProperty("password", form.need("password"))
            ok("密码已重置") { addProperty("data", user.str("account")) }
        }
        route("user/updatepwd.action") { form ->
            val user = account(user(form))!!
            if (user.str("password") != form.need("password")) return@route fail("原密码错误")
            user.addProperty("password", form.need("newpassword"))
            ok("密码已修改") { addProperty("data", user.str("account")) }
        }
        route("errorReport/addFeedback.action") { form ->
            val account = user(form)
            feedback.add(JsonObject().apply {
                addProperty("account", account)
                addProperty("errtype", form["errtype"])
                addProperty("content", form.need("errcontent"))
            })
            ok("反馈已提交") { addProperty("data", feedback.size.toString()) }
        }
    }

    private fun checkCode(phone: String, code: String) {
        if (server.phoneCodes[phone] != code) throw ReplacementServer.Refused("验证码错误")
        server.phoneCodes.remove(phone)
    }
}

/** A field the request must carry, not empty. */
fun Map<String, String>.need(name: String): String =
    this[name]?.takeIf { it.isNotEmpty() } ?: throw ReplacementServer.Refused("缺少参数：$name")
