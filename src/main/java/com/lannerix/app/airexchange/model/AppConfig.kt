/*
 * Holds the app's default settings: limits for the rating and update prompts, version info, ad
 * source lists, and text pools for the review prompt. Every value is fixed by its initializer,
 * apart from the lists, which are mutable ArrayLists. The init block puts "admob" into all six ad
 * source lists.
 */
package com.lannerix.app.airexchange.model

import java.util.ArrayList

class AppConfig {
    val actionMax = 0
    val launchMax = 0
    val forceRating = false
    val forceRatingMax = -1
    val forceRatingSkips = 2
    val forceUpdate = false
    val forceUpdateCancellable = false
    val forceUpdateVersionCode = 0
    val updateTitle: String? = null
    val updateMessage: String? = null

    private var versionCode = 1
    val versionName = "1.0.0"

    /**
     * Each list starts empty and holds ad source names. Because the lists are mutable, callers can
     * change them after construction.
     */
    val bannerAdSources = ArrayList<String>()
    val fullscreenAdSources = ArrayList<String>()
    val nativeDetailsAdSources = ArrayList<String>()
    val nativeBannerAdSources = ArrayList<String>()
    val appOpenAdSources = ArrayList<String>()
    val enabledAdSources = ArrayList<String>()

    /**
     * These review pools, together with reviewMessages and reviewButtons, are plain lists with no
     * pairing between them, so an index in one carries no meaning in another.
     */
    val reviewTitles = arrayListOf(
        "Will you help me?",
        "Help me grow!",
        "Support development",
        "It's a great deal!"
    )
    val reviewMessages = arrayListOf(
        "Develop app is our hobby. If you found the app helpful, please give a minute to rate it on the store to help us a hand. Your support and voice are very important to us!",
        "It is delightful to see the app help you in your work. If you like it, please give it a 5 stars review. Your support and voice are important to us!",
        "If you find the app helpful, let give it a 5 stars review to support our development!",
        "Just a couple of seconds to give a rating, let's help the app grow. One review will help!",
        "We keep our good work. We make the app better. And, We're waiting for your voice!",
        "Please rate the app to support us. It won't take more than a minute.",
        "Hey, you seem to like this app. You would help us a great deal with a 5-star rating!",
        "Did you like the app? Let us know what you think.",
        "Please help us out! Your Play store review make a difference."
    )
    val reviewButtons = arrayListOf("Why not", "I do", "Sure", "Yeah", "Review")

    /**
     * Kotlin runs property initializers before this block, so every list already exists when
     * "admob" is added. Each list ends up with exactly one entry.
     */
    init {
        enabledAdSources.add("admob")
        bannerAdSources.add("admob")
        fullscreenAdSources.add("admob")
        appOpenAdSources.add("admob")
        nativeDetailsAdSources.add("admob")
        nativeBannerAdSources.add("admob")
    }
}
