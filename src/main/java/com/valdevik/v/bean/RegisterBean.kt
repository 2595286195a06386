/*
 * Holds the account and phone number from a registration reply.
 */
package com.valdevik.v.bean

class RegisterBean {
    class Data(val account: String, val phone: String)
}
