/*
 * Maps numeric app category ids to localized display names: id 0 is the uncatalogued label, and
 * ids 23 through 49 each have a category string. defineCategory builds a fresh instance on every
 * call, so every lookup resolves all 28 strings from the given context's resources before reading
 * a single entry.
 */
package com.alvinix.mdm.ui

import android.content.Context
import android.util.SparseArray
import com.alvinix.mdm.R

class AppCategories(private val context: Context) {

    /**
     * The init block fills the table once, when the instance is created, using the constructor's
     * context. SparseArray keeps its keys sorted whatever the insertion order, so putting 41
     * before 40 does not change any lookup.
     */
    private val appCategories = object: SparseArray<String>() {
        init {
            put(0, context.getString(R.string.uncatalogued))
            put(23, context.getString(
                R.string.app_cat_books_reference))
            put(24, context.getString(
                R.string.app_cat_business))
            put(25, context.getString(
                R.string.app_cat_comics))
            put(26, context.getString(
                R.string.app_cat_communications))
            put(27, context.getString(
                R.string.app_cat_education))
            put(28, context.getString(
                R.string.app_cat_entertainment))
            put(29, context.getString(
                R.string.app_cat_finance))
            put(30, context.getString(
                R.string.app_cat_games))
            put(31, context.getString(
                R.string.app_cat_health_fitness))
            put(32, context.getString(
                R.string.app_cat_libraries_demo))
            put(33, context.getString(
                R.string.app_cat_lifestyle))
            put(34, context.getString(
                R.string.app_cat_live_wallpaper))
            put(35, context.getString(
                R.string.app_cat_media_video))
            put(36, context.getString(
                R.string.app_cat_medical))
            put(37, context.getString(
                R.string.app_cat_music_audio))
            put(38, context.getString(
                R.string.app_cat_news_magazines))
            put(39, context.getString(
                R.string.app_cat_personalization))
            put(41, context.getString(
                R.string.app_cat_productivity))
            put(40, context.getString(
                R.string.app_cat_photography))
            put(42, context.getString(
                R.string.app_cat_shopping))
            put(43, context.getString(
                R.string.app_cat_social))
            put(44, context.getString(
                R.string.app_cat_sports))
            put(45, context.getString(
                R.string.app_cat_tools))
            put(46, context.getString(
                R.string.app_cat_transportation))
            put(47, context.getString(
                R.string.app_cat_travel_local))
            put(48, context.getString(
                R.string.app_cat_weather))
            put(49, context.getString(
                R.string.app_cat_widgets))
        }
    }

    /**
     * Lookup is a binary search over the sorted keys; for example, id 30 gives the games string
     * and id 0 gives the uncatalogued label.
     */
    private fun getCategory(categoryId: Int): String = appCategories.get(categoryId)

    companion object {
        // This is the entry point for callers that hold only a Context. Nothing is cached between
        // calls, so each call pays the full cost of building the table.
        fun defineCategory(context: Context, categoryId: Int): String {
            val appCategory = AppCategories(context)
            return appCategory.getCategory(categoryId)
        }
    }
}
