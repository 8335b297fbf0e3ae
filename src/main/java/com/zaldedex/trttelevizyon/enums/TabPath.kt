/*
 * Four fixed section keys. EducationFragment falls back to EDUCATION's key when it gets no path
 * argument.
 */
package com.zaldedex.trttelevizyon.enums

/**
 * The bottom tabs and sections; the key is sent as path/source_path in analytics and navigation.
 */
enum class TabPath(val key: String) {
    HOME("anasayfa"),
    BROWSE("kesfet"),
    PROFILE("profil"),
    EDUCATION("uzaktan-egitim")
}
