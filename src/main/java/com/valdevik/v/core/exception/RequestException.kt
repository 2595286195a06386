package com.valdevik.v.core.exception

/** A request that failed: the server's message, or what went wrong on the way. */
class RequestException(message: String) : Exception(message)
