package com.valdevik.v

/** The view ids the adapters and screens look up: the generated R.id itself, so they follow aapt. */
typealias ViewIds = vipexam.zkrg.v.R.id
