/*
 * Stand-in for Anko's startActivity (Anko is not served by any reachable registry): the reified
 * Context.startActivity<T>() without extras, the only form the app calls.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
