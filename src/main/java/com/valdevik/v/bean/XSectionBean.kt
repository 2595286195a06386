package com.valdevik.v.bean

import com.chad.library.adapter.base.entity.SectionEntity

/** A header (name and picture) or one entity of a sectioned list. */
class XSectionBean<T> private constructor(
    override val isHeader: Boolean,
    val header: String?,
    val headerImg: Int,
    val entity: T?
) : SectionEntity {
    constructor(isHeader: Boolean, header: String?, headerImg: Int) : this(isHeader, header, headerImg, null)
    constructor(entity: T) : this(false, null, 0, entity)
}
