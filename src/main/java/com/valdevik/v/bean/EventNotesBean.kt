/*
 * Holds three mutable strings; not a data class, so equality is identity-based.
 */
package com.valdevik.v.bean

class EventNotesBean(var notesId: String, var title: String, var body: String)
