/*
 * A signed-in user's token, account, phone and college name.
 */
package com.valdevik.v.bean

class UserBean(val token: String, val account: String, val phone: String, val collegename: String)
