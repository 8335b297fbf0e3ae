/*
 * Ten fixed categories. The keys are lowercase and some are hyphenated, so any lookup by key must
 * match them exactly, character for character.
 */
package com.zaldedex.trttelevizyon.enums

/**
 * Browse categories; the key is the first segment of a category deep link and the category path
 * sent to the backend.
 */
enum class Category(val key: String) {
    PROGRAMS("programlar"),
    KID("cocuk"),
    TVSHOWS("diziler"),
    DISABILITY("engelsiz"),
    DOCUMENTARY("belgesel"),
    MUSIC("muzik"),
    EDUCATION("education"),
    NEWANDPOPULAR("yeni-ve-populer"),
    FILMS("filmler"),
    ARCHIVE("arsiv")
}
