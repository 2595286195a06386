package com.valdevik.v.bean

class TeacherBean(val speakercode: String, val speakername: String, val speakerintrodufirst: String, val speakerintrodufirstphoto: String)
