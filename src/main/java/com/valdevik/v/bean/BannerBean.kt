/*
 * Holds a banner's url and the text shown with it.
 */
package com.valdevik.v.bean

class BannerBean(val url: String, val text: String)
