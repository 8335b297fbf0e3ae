/*
 * Unlike the other enums' lowercase keys, these keys are capitalised labels with spaces, and they
 * must stay verbatim.
 */
package com.zaldedex.trttelevizyon.enums

/**
 * Enhanced e-commerce event categories; the key is sent as "eventAction".
 */
enum class EventCategory(val key: String) {
    CLICK("Product Click"),
    PROMOTION_CLICK("Promotion Click"),
    DETAIL("Product Detail"),
    PROMOTION_IMPRESSION("Promotion Impression"),
    IMPRESSION("Product Impression")
}
