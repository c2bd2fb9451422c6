/*
 * Holds a course's details as the server sends them, and passes them between screens as a
 * Parcelable. Parcelling writes the whole object as one JSON string through JsonParse, and
 * unparcelling parses that string back. Every field, including the nested live course, actions and
 * sections, crosses the parcel without a field-by-field writer.
 */
package com.cylebex.jjmirror.netmodel.bean

import android.os.Parcel
import android.os.Parcelable
import com.cylebex.supportlibrary.log.JsonParse

/**
 * A course's details. course_type 3 is an AI test course; telephone_direction "1" means the phone
 * stands upright. It travels between screens as its JSON.
 */
data class CourseDetailBean(
    var course_id: String? = null,
    var course_name: String? = null,
    var course_type: Int = 0,
    var is_live: Int = 0,
    var coach_id: String? = null,
    var coach_name: String? = null,
    var head_url: String? = null,
    var list_img: String? = null,
    var intro: String? = null,
    var video_url: String? = null,
    var video_detail_time: String? = null,
    var course_level__NAME: String? = null,
    var course_tags__NAME: String? = null,
    var is_vip: Int = 0,
    var is_favorite: Int = 0,
    var is_cache: Int = 0,
    var course_live: LiveCourseBean.CourseLive? = null,
    var isPort: Boolean = false,
    var telephone_direction: String? = null,
    var course_action: List<CourseAction?>? = null,
    var course_section_vos: List<SubCourseInfo?>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(JsonParse.toJsonString(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseDetailBean> {
            // A null string is parsed as an empty object. If parsing yields null, a default
            // CourseDetailBean is returned instead.
            override fun createFromParcel(source: Parcel): CourseDetailBean =
                JsonParse.fromJsonClass(source.readString() ?: "{}", CourseDetailBean::class.java) ?: CourseDetailBean()

            override fun newArray(size: Int): Array<CourseDetailBean?> = arrayOfNulls(size)
        }
    }
}
