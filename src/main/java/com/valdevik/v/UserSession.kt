/*
 * Stores the logged-in user's fields in the private "user_session" preferences, reading and
 * writing them on every access with no cache. Kept stores each string under its property name, so
 * renaming a property orphans its stored value, and absent keys read as "". Initial.mContext must
 * be set before first use.
 */
package com.valdevik.v

import android.content.Context
import com.valdevik.v.core.Initial
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The logged-in user, kept across starts. The login name is the account. */
object UserSession {
    var token by Kept()
    var account by Kept()
    var phone by Kept()
    var collegeName by Kept()
    var courseType by Kept()
    var courseName by Kept()
    var isLogin: Boolean
        get() = prefs().getBoolean("isLogin", false)
        set(value) = prefs().edit().putBoolean("isLogin", value).apply()

    private fun prefs() = Initial.mContext.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    private class Kept : ReadWriteProperty<UserSession, String> {
        override fun getValue(thisRef: UserSession, property: KProperty<*>) = prefs().getString(property.name, "") ?: ""
        override fun setValue(thisRef: UserSession, property: KProperty<*>, value: String) =
            prefs().edit().putString(property.name, value).apply()
    }
}
