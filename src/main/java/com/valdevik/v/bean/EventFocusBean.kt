/*
 * Declares an empty class with no fields or methods.
 */
package com.valdevik.v.bean

/**
 * Not a data class, so instances compare by identity.
 */
class EventFocusBean {
}
