/*
 * Reads, appends and removes drawn pictures in one JSON list, stored under a key built from the
 * current user name. Each public method reads the whole list, changes it and writes it back, and
 * @Synchronized keeps these steps from interleaving within the process.
 */
package com.norvenia.xclieirts.database

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ly.tool.base.ToolModuleInit
import com.ly.tool.util.CacheUtils
import com.norvenia.xclieirts.bean.DrawBean
import java.io.File

/** The user's drawn pictures, oldest first, as JSON in SharedPreferences (one list per user). */
object FavoriteCache {
    private val gson = Gson()

    private fun prefs() = ToolModuleInit.getContext().getSharedPreferences("drawing_favorite", Context.MODE_PRIVATE)

    /**
     * Example: the user name u1 gives the key favorite_u1.
     */
    private fun key() = "favorite_" + CacheUtils.getUserName()

    @Synchronized
    fun getFavorite(): List<DrawBean>? {
        // Returns null when nothing is stored or the JSON fails to parse; addFavorite treats that
        // as an empty list.
        val json = prefs().getString(key(), null) ?: return null
        return try {
            gson.fromJson<List<DrawBean>>(json, object : TypeToken<List<DrawBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun addFavorite(beans: List<DrawBean>) {
        save(getFavorite().orEmpty() + beans)
    }

    /** Removes [bean] and its picture file. */
    @Synchronized
    fun deleteFavorite(bean: DrawBean?) {
        bean ?: return
        val list = getFavorite() ?: return
        // Removes every entry matching on path, address and request id, duplicates included. The
        // getters compare missing values as empty strings.
        save(list.filterNot {
            it.imagePath == bean.imagePath && it.imageUrl == bean.imageUrl && it.request_id == bean.request_id
        })
        if (bean.imagePath.isNotEmpty()) File(bean.imagePath).delete()
    }

    private fun save(list: List<DrawBean>) {
        prefs().edit().putString(key(), gson.toJson(list)).apply()
    }
}
