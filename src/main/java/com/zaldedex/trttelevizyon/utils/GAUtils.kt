/*
 * Turns viewed or tapped videos, shows, homepage sections and carousels into Firebase Analytics
 * enhanced-ecommerce events. Each entry point picks an EventCategory, builds item bundles with one
 * of the list builders, wraps them with a label and list title in EnhanceEcommerce, and hands that
 * to sendEventEnhanceEcommerce. sendEventEnhanceEcommerce flattens the wrapper into one Bundle and
 * logs it. Each builder returns its own shared list object, so a second call to the same builder
 * overwrites the list from the first. An event must therefore be sent before the same builder runs
 * again.
 */
package com.zaldedex.trttelevizyon.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.enums.ContentType
import com.zaldedex.trttelevizyon.enums.EventCategory
import com.zaldedex.trttelevizyon.network.models.EnhanceEcommerce
import com.zaldedex.trttelevizyon.network.models.homepage.Carousel
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItem

/**
 * A single object, so every caller in the app reads and refills the same seven result lists below.
 */
object GAUtils {

    // Shared result lists; each builder below clears and refills its own list
    val videosForProduct = ArrayList<Bundle>()

    /**
     * Filled by getVideos with one bundle per content, in list order.
     */
    val videos = ArrayList<Bundle>()

    /**
     * Filled by getVideosForPromotion; its bundles carry creative fields instead of item_list,
     * index and dimension2.
     */
    val videosForPromotion = ArrayList<Bundle>()

    /**
     * Filled by getShow and always holds exactly one bundle after that call.
     */
    val showForProduct = ArrayList<Bundle>()

    /**
     * Filled by getShows, which also serves the homepage impression sections.
     */
    val shows = ArrayList<Bundle>()

    /**
     * Filled by getShowsForPromotion, used for headline and featured sections and for promotion
     * categories.
     */
    val showsForPromotion = ArrayList<Bundle>()

    /**
     * Filled only by getShowsForPromotionCarousel, from Carousel items rather than Content.
     */
    val showsForPromotionCarousel = ArrayList<Bundle>()

    /**
     * Builds and sends an event for a video or a show. The label is the title of the given
     * content, and the item list comes from the category-specific builder. When items is null, the
     * list is null and the event is sent without item bundles. type only matters for promotion
     * categories, where it picks creative_name.
     */
    fun eventEnhanceEcommerce(
        contentType: ContentType,
        eventCategory: EventCategory,
        screenName: String?,
        listTitle: String?,
        verticalPosition: Int?,
        content: Content?,
        items: List<Content>?,
        type: Int = 0
    ) {
        var enhanceEcommerce: EnhanceEcommerce? = null
        when (contentType) {
            ContentType.VIDEO -> {
                val label: String? = content?.video?.title
                // For CLICK and DETAIL this yields a single bundle for content, even though the
                // whole items list is passed in to compute its index.
                val list: ArrayList<Bundle>? = items?.let {
                    getVideoItems(
                        content,
                        eventCategory,
                        verticalPosition,
                        listTitle ?: "",
                        it,
                        type
                    )
                }
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, list)
            }
            ContentType.SHOW -> {
                val label: String? = content?.show?.title
                // The content's own type is passed on as the layout type, so it ends up as
                // item_variant in each show bundle.
                val list: ArrayList<Bundle>? = items?.let {
                    getShowItems(
                        content, eventCategory, content?.type,
                        verticalPosition, it, listTitle, type
                    )
                }
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, list)
            }
        }

        sendEventEnhanceEcommerce(screenName, enhanceEcommerce)
    }

    /**
     * Carousel variant: the label comes from the selected carousel's video title, while the item
     * list covers every carousel in items, numbered by position.
     */
    fun eventEnhanceEcommerceWCarousel(
        eventCategory: EventCategory,
        screenName: String?, listTitle: String?,
        carousel: Carousel?, items: List<Carousel>?
    ) {
        val label: String? = carousel?.video?.title
        val list: ArrayList<Bundle>? =
            items?.let { getShowsForPromotionCarousel(it) }
        val enhanceEcommerce =
            EnhanceEcommerce(eventCategory, label, listTitle, list)

        sendEventEnhanceEcommerce(screenName, enhanceEcommerce)
    }

    /**
     * Does nothing when enhanceEcommerce is null, and logs nothing when App.mFirebaseAnalytics is
     * null. The eventCategory key is always the fixed text, and the real category travels as
     * eventAction.
     */
    fun sendEventEnhanceEcommerce(screenName: String?, enhanceEcommerce: EnhanceEcommerce?) {
        enhanceEcommerce?.let { enhanceEcommerce ->
            val bundle = Bundle().apply {
                putString("platform", "android mobile app")
                putString("eventCategory", "Enhanced Ecommerce")
                putString("eventAction", enhanceEcommerce.eventCategory.key)
                enhanceEcommerce.eventLabel?.let { label ->
                    putString("eventLabel", label)
                }
                screenName?.let { screen ->
                    putString("screenName", screen)
                }

                // Promotion categories get fixed content_type and item_id values and never an
                // item_list. Other categories get item_list only when the list title is non-null.
                when (enhanceEcommerce.eventCategory) {
                    EventCategory.PROMOTION_CLICK, EventCategory.PROMOTION_IMPRESSION -> {
                        putString("content_type", "Internal Promotions")
                        putString("item_id", "sabit")
                    }
                    else -> {
                        enhanceEcommerce.listTitle?.let { listTitle ->
                            putString("item_list", listTitle)
                        }
                    }
                }
                // A null or empty item list adds no items key at all.
                if (!enhanceEcommerce.items.isNullOrEmpty()) {
                    when (enhanceEcommerce.eventCategory) {
                        // CLICK and DETAIL send only the first bundle, as a nested Bundle rather
                        // than a list. getVideo and getShow produce exactly one bundle anyway.
                        EventCategory.CLICK, EventCategory.DETAIL -> {
                            enhanceEcommerce.items?.let {
                                putBundle("items", it[0])
                            }
                        }
                        else -> {
                            // For non-promotion categories getItemsParam returns "items", so the
                            // next line rewrites the same key with the same list. For promotion
                            // categories the list ends up under both "promotions" and "items".
                            putParcelableArrayList(
                                getItemsParam(enhanceEcommerce.eventCategory), enhanceEcommerce.items
                            )
                            putParcelableArrayList("items", enhanceEcommerce.items)
                        }
                    }
                }
            }
            // The Firebase event name comes from the category, for example PROMOTION_IMPRESSION is
            // logged as view_item.
            App.mFirebaseAnalytics?.logEvent(getEventName(enhanceEcommerce.eventCategory), bundle)
        }
    }

    /**
     * Key under which the item list is stored: "promotions" for promotion categories, "items" for
     * all others.
     */
    fun getItemsParam(eventCategory: EventCategory) = when (eventCategory) {
        EventCategory.PROMOTION_CLICK, EventCategory.PROMOTION_IMPRESSION -> "promotions"
        else -> "items"
    }

    /**
     * Sends an impression for one homepage section, chosen by item.type. A type matching none of
     * the seven branches leaves enhanceEcommerce null, so nothing is logged. verticalPosition is
     * the zero-based row of the section and is sent one-based.
     */
    fun eventEnhanceEcommerceImpression(
        context: Context,
        screenName: String,
        item: HomepageItem,
        verticalPosition: Int,
    ) {
        var enhanceEcommerce: EnhanceEcommerce? = null
        when (item.type) {
            HomepageItem.TYPE_HEADLINE -> {
                val eventCategory = EventCategory.PROMOTION_IMPRESSION
                // String templates turn a missing headline or show into the text "null", giving
                // "Headline-null".
                val label = "Headline-${item.headline?.show?.title}"
                val listTitle = "Headline-${item.headline?.show?.title}"
                // The !! throws NullPointerException when headline is null. The result is a
                // one-element list holding only the headline.
                val items: ArrayList<Bundle>? = getShowsForPromotion(
                    verticalPosition, listOf(item.headline!!).subList(0, 1), item.type
                )
                enhanceEcommerce =
                    EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
            HomepageItem.TYPE_RECOMMENDATION -> {
                val eventCategory = EventCategory.IMPRESSION
                val label = context.getString(R.string.recommendationWithoutName)
                val listTitle = context.getString(R.string.recommendationWithoutName)
                val items: ArrayList<Bundle>? =
                    getShows("video", verticalPosition, listTitle, item.recommendation!!)
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
            HomepageItem.TYPE_LATEST -> {
                val eventCategory = EventCategory.IMPRESSION
                val label = context.getString(R.string.latest_episodes)
                val listTitle = context.getString(R.string.latest_episodes)
                val items: ArrayList<Bundle>? =
                    getShows("video", verticalPosition, listTitle, item.latest!!)
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
            HomepageItem.TYPE_GENRE -> {
                val eventCategory = EventCategory.IMPRESSION
                val label = item.genre?.title
                val listTitle = item.genre?.title
                val items: ArrayList<Bundle>? =
                    item.genre?.let { getShows("portrait", verticalPosition, it.title, it.contents) }
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
            HomepageItem.TYPE_FEATURED -> {
                val eventCategory = EventCategory.PROMOTION_IMPRESSION
                val label = item.featured?.title
                val listTitle = item.featured?.title
                val items: ArrayList<Bundle>? = item.featured?.let {
                    getShowsForPromotion(verticalPosition, it.contents, item.type)
                }
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
            HomepageItem.TYPE_WATCHINGS -> {
                val eventCategory = EventCategory.IMPRESSION
                val label = context.getString(R.string.resume_watching)
                val listTitle = context.getString(R.string.resume_watching)
                val items: ArrayList<Bundle>? =
                    getShows("video", verticalPosition, listTitle, item.watchings!!)
                enhanceEcommerce = EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
            HomepageItem.TYPE_CAROUSEL -> {
                val eventCategory = EventCategory.PROMOTION_IMPRESSION
                // first() throws NoSuchElementException on an empty carousel list; a null list
                // yields "Carousel-null".
                val label = "Carousel-${item.carousel?.first()?.show?.title}"
                val listTitle =
                    "Carousel-${item.carousel?.first()?.show?.title}"
                val items: ArrayList<Bundle>? = item.carousel?.let {
                    getShowsForPromotionCarousel(it)
                }
                enhanceEcommerce =
                    EnhanceEcommerce(eventCategory, label, listTitle, items)
            }
        }

        sendEventEnhanceEcommerce(screenName, enhanceEcommerce)
    }

    /**
     * Used as an expression without else, so this when covers every EventCategory entry. Plain
     * IMPRESSION is logged as view_search_results.
     */
    fun getEventName(eventCategory: EventCategory) = when (eventCategory) {
        EventCategory.CLICK, EventCategory.PROMOTION_CLICK -> FirebaseAnalytics.Event.SELECT_CONTENT
        EventCategory.DETAIL, EventCategory.PROMOTION_IMPRESSION -> FirebaseAnalytics.Event.VIEW_ITEM
        EventCategory.IMPRESSION -> FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS
    }

    /**
     * Picks the video builder for the category. In the fallback branch the content's type becomes
     * item_variant for every bundle in the list.
     */
    fun getVideoItems(
        content: Content?,
        eventCategory: EventCategory,
        verticalPosition: Int?,
        listTitle: String,
        contents: List<Content>,
        type: Int
    ) = when (eventCategory) {
        // CLICK and DETAIL build a single bundle for the given content.
        EventCategory.CLICK, EventCategory.DETAIL -> getVideo(content, verticalPosition, listTitle, contents)
        // For promotion categories content is ignored and every entry in contents becomes a
        // promotion bundle.
        EventCategory.PROMOTION_CLICK, EventCategory.PROMOTION_IMPRESSION -> getVideosForPromotion(
            verticalPosition, contents, type
        )
        else -> getVideos(content?.type, verticalPosition, listTitle, contents)
    }

    /**
     * Show counterpart of getVideoItems; layoutType is carried through as item_variant for the
     * CLICK, DETAIL and list cases.
     */
    fun getShowItems(
        content: Content?,
        eventCategory: EventCategory,
        layoutType: String?,
        verticalPosition: Int?,
        contents: List<Content>,
        listTitle: String?,
        type: Int
    ) = when (eventCategory) {
        EventCategory.CLICK, EventCategory.DETAIL -> getShow(
            content, layoutType, verticalPosition,
            listTitle, contents
        )
        EventCategory.PROMOTION_CLICK, EventCategory.PROMOTION_IMPRESSION -> getShowsForPromotion(
            verticalPosition, contents, type
        )
        else -> getShows(layoutType, verticalPosition, listTitle, contents)
    }

    /**
     * Builds a single-item list for the tapped or opened video. Ids and titles come from
     * content.video, while the category comes from content.show.
     */
    fun getVideo(
        content: Content?,
        verticalPosition: Int?,
        listTitle: String?,
        contents: List<Content>
    ): ArrayList<Bundle> {
        videosForProduct.clear()
        videosForProduct.add(Bundle().apply {
            putString("item_id", content?.video?.id)
            putString("item_name", content?.video?.title)
            putString("item_category", content?.show?.categoryName)
            putString("item_variant", content?.type)
            putString("item_list", listTitle)
            // One-based position found by equality: content third in contents gives 3. Content
            // that is missing or null gives indexOf -1, which becomes 0.
            putInt("index", contents.indexOf(content) + 1)
            verticalPosition?.let {
                // dimension2 is the one-based row, so row 0 is sent as 1; the key is left out when
                // verticalPosition is null.
                putInt("dimension2", it + 1)
            }
        })

        return videosForProduct
    }

    fun getVideos(
        layoutType: String?,
        verticalPosition: Int?,
        listTitle: String,
        contents: List<Content>
    ): ArrayList<Bundle> {
        videos.clear()
        // index is the one-based position in contents, so the first item gets 1 and the fifth gets
        // 5.
        for ((index, item) in contents.withIndex()) {
            videos.add(Bundle().apply {
                putString("item_id", item.video?.id)
                putString("item_name", item.video?.title)
                putString("item_category", item.show?.categoryName)
                putString("item_variant", layoutType)
                putString("item_list", listTitle)
                putInt("index", index + 1)
                verticalPosition?.let {
                    putInt("dimension2", it + 1)
                }
            })
        }

        return videos
    }

    fun getVideosForPromotion(
        verticalPosition: Int?,
        contents: List<Content>,
        type: Int
    ): ArrayList<Bundle> {
        videosForPromotion.clear()
        for (item in contents) {
            videosForPromotion.add(Bundle().apply {
                putString("item_id", item.video?.id)
                putString("item_name", item.video?.title)
                // Only headline and featured types get a creative_name; any other type leaves that
                // key unset.
                when (type) {
                    HomepageItem.TYPE_HEADLINE -> {
                        putString("creative_name", "Home Page-Header")
                    }
                    HomepageItem.TYPE_FEATURED -> {
                        putString("creative_name", "Home Page-Featured")
                    }
                }
                verticalPosition?.let {
                    // Unlike dimension2, the slot is stored as a string, so row 2 becomes "3".
                    putString("creative_slot", (it + 1).toString())
                }
            })
        }

        return videosForPromotion
    }

    fun getShow(
        content: Content?,
        layoutType: String?,
        verticalPosition: Int?,
        listTitle: String?,
        contents: List<Content>
    ): ArrayList<Bundle> {
        showForProduct.clear()
        showForProduct.add(Bundle().apply {
            putString("item_id", content?.show?.id)
            putString("item_name", content?.show?.title)
            putString("item_category", content?.show?.categoryName)
            putString("item_variant", layoutType)
            putString("item_list", listTitle)
            // Finds the first entry whose show id equals the content's show id and adds 1. If
            // nothing matches, first() throws NoSuchElementException. A null content matches the
            // first entry whose show or id is null.
            putInt("index", contents.withIndex().filter {
                it.value.show?.id == content?.show?.id
            }.map {
                it.index
            }.first() + 1)
            verticalPosition?.let {
                putInt("dimension2", it + 1)
            }
        })

        return showForProduct
    }

    fun getShows(
        layoutType: String?,
        verticalPosition: Int?,
        listTitle: String?,
        contents: List<Content>
    ): ArrayList<Bundle> {
        shows.clear()
        for ((index, item) in contents.withIndex()) {
            shows.add(Bundle().apply {
                putString("item_id", item.show?.id)
                putString("item_name", item.show?.title)
                putString("item_category", item.show?.categoryName)
                putString("item_variant", layoutType)
                putString("item_list", listTitle)
                putInt("index", index + 1)
                verticalPosition?.let {
                    putInt("dimension2", it + 1)
                }
            })
        }

        return shows
    }

    fun getShowsForPromotion(
        verticalPosition: Int?,
        contents: List<Content>,
        type: Int
    ): ArrayList<Bundle> {
        showsForPromotion.clear()
        // Same shape as getVideosForPromotion, but ids and titles are taken from each item's show
        // instead of its video.
        for (item in contents) {
            showsForPromotion.add(Bundle().apply {
                putString("item_id", item.show?.id)
                putString("item_name", item.show?.title)
                when (type) {
                    HomepageItem.TYPE_HEADLINE -> {
                        putString("creative_name", "Home Page-Header")
                    }
                    HomepageItem.TYPE_FEATURED -> {
                        putString("creative_name", "Home Page-Featured")
                    }
                }
                verticalPosition?.let {
                    putString("creative_slot", (it + 1).toString())
                }
            })
        }

        return showsForPromotion
    }

    fun getShowsForPromotionCarousel(carousels: List<Carousel>): ArrayList<Bundle> {
        showsForPromotionCarousel.clear()
        // The slot is the carousel's one-based position in the list, so the third carousel is "3".
        // No vertical position is used here.
        for ((index, item) in carousels.withIndex()) {
            showsForPromotionCarousel.add(Bundle().apply {
                putString("item_id", item.show?.id)
                putString("item_name", item.show?.title)
                putString("creative_name", "Home Page-Carousel")
                putString("creative_slot", "${index + 1}")
            })
        }

        return showsForPromotionCarousel
    }
}
