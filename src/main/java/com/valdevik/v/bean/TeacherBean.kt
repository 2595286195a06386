package com.valdevik.v.bean

/** A course's lecturer: the same record as the home page's lecturers. */
typealias TeacherBean = HomeTeacherBean
