/*
 * Carries fifteen non-null String fields as one immutable record; as a data class it gets
 * value-based equals, hashCode, toString and copy over all of them.
 */
package com.valdevik.v.bean

data class TestInformationBean(
    val careerPlan: String,
    val enrolmentconditions: String,
    val enrolmentmethod: String,
    val examqualification: String,
    val examtypecode: String,
    val examinationcost: String,
    val examinationmethod: String,
    val examintroduction: String,
    val registrationtime: String,
    val resultinquiry: String,
    val subjectcount: String,
    val subjectselection: String,
    val testtime: String,
    val typeCode: String,
    val typename: String
)
