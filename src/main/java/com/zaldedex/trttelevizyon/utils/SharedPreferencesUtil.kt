/*
 * Reads and writes app settings in one private SharedPreferences store: first-run and version
 * flags, the user token and id, a JSON search history and a Gson-encoded play events map. Most
 * accessors go through private string helpers that turn a null context or a missing key into an
 * empty string. Clearing writes an empty value instead of removing the key, so callers treat empty
 * as absent. Writes use apply, so they are queued and not flushed before the call returns.
 */
package com.zaldedex.trttelevizyon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import timber.log.Timber

object SharedPreferencesUtil {

	private const val STORE_NAME = "TRTTV_SHARED_PREFERENCES"

	private fun remove(ctxt: Context?, key: String): Unit {
		if (ctxt == null) return
		ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
	}

	private fun getString(ctxt: Context?, key: String): String? {
		// A null context yields an empty string and not null, so callers that check isNullOrEmpty
		// treat it as unset.
		if (ctxt == null) return ""
		return ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).getString(key, "")

	}

	@SuppressLint("ApplySharedPref")
	private fun setString(ctxt: Context?, key: String, v: String?): Unit {
		if (ctxt == null) return
		// A null value is stored as an empty string, which readers treat the same as a missing
		// key.
		val value = v ?: ""
		val pref = ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		pref.edit().putString(key, value).apply()
	}

	private fun contains(ctxt: Context, key: String): Boolean {
		return ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).contains(key)
	}

	private fun getInt(ctxt: Context, key: String): Int {
		val pref = ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		return pref.getInt(key, 0)

	}

	@SuppressLint("ApplySharedPref")
	private fun setInt(ctxt: Context, key: String, value: Int): Boolean {
		var res = false
		try {
			val preferences: SharedPreferences
			preferences = ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
			val editor = preferences.edit()
			editor.putInt(key, value)
			// Here true only means the edit was queued, because apply writes to disk later and
			// reports no failure.
			editor.apply()

			res = true
		} catch (ex: Exception) {
			Timber.tag("SharedPref_Set").e(ex.toString())
		}

		return res
	}

	@SuppressLint("ApplySharedPref")
	fun setHashMap(ctxt: Context, key: String, obj: Any?): Boolean {
		var res = false

		try {
			val preferences: SharedPreferences
			preferences = ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
			val editor = preferences.edit()
			val gson = Gson()
			// A null obj is written as the JSON text null, which getHashMap later reads back as
			// null.
			editor.putString(key, gson.toJson(obj))
			editor.apply()
			res = true
		} catch (ex: Exception) {
			Timber.tag("SharedPref_Set").e(ex.toString())
		}

		return res
	}

	fun getHashMap(ctxt: Context, key: String): HashMap<String, Any>? {

		return try {
			val preferences: SharedPreferences
			preferences = ctxt.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
			val gson = Gson()
			val json = preferences.getString(key, "")
			// The raw HashMap class leaves values to Gson's default types, so numbers come back as
			// Double, and an empty or missing entry makes fromJson return null.
			return gson.fromJson(json, HashMap<String, Any>().javaClass)
		} catch (error: Exception) {
			Timber.tag("SharedPref_Get").e(error.toString())
			null
		}

	}


	/**
	 * Returns true on the first call only: an empty value marks a first run and is replaced with
	 * false, and any other stored text means not first.
	 */
	fun isFirstRun(context: Context): Boolean {

		val isFirst = getString(context, KEY_FIRST_RUN)

		if (isFirst.isNullOrEmpty()) {
			setString(context, KEY_FIRST_RUN, "false")
			return true
		}
		return false
	}

	fun isFirstPinchZoom(context: Context): Boolean {

		val isFirst = getString(context, PINCH_ZOOM)

		if (isFirst.isNullOrEmpty()) {
			setString(context, PINCH_ZOOM, "false")
			return true
		}
		return false
	}

	/**
	 * Compares the stored versionCode text with the installed one and stores the installed value
	 * when it is missing or differs; for example, stored 41 with installed 42 writes 42 and
	 * returns true, and the next call returns false.
	 */
	fun checkUpdateVersion(context: Context): Boolean {

		val versionNumber = getString(context, VERSION_CODE)
		if (versionNumber.isNullOrEmpty()) {
			setString(context, VERSION_CODE,
				context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
			)
			return true
		} else if (!getString(context, VERSION_CODE).equals(
				context.packageManager.getPackageInfo(
					context.packageName,
					0
				).versionCode.toString(), false)
		) {
			setString(context, VERSION_CODE,
				context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
			)
			return true
		}
		return false
	}

	fun setFirstRun(context: Context) {
		setString(context, KEY_FIRST_RUN, "false")
	}

	fun setFirstLogin(context: Context) {
		// Stores a boolean, unlike the string flags above, and getFirstLogin reads false until
		// this has run once.
		val preferences: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

		val editor = preferences.edit()

		editor.putBoolean(KEY_FIRST_LOGIN, true)
		editor.apply()
	}

	fun getFirstLogin(context: Context): Boolean {
		val preferences: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		return preferences.getBoolean(KEY_FIRST_LOGIN, false)
	}

	fun getSearchList(context: Context): ArrayList<SearchSharedModel> {

		val preferences: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		val gson = Gson()
		// SharedPreferences.getString throws if the key holds a non-string value, and in that case
		// the stored list is cleared and the read falls back to null.
		val json: String? = try {
			preferences.getString("SearchList", null)
		} catch (th: Throwable) {
			clearSearchQuery(context)
			Timber.e(th.localizedMessage)
			null
		}
		val type = object : TypeToken<ArrayList<SearchSharedModel>>() {

		}.type

		// Gson returns null for null input, so a missing or unreadable list becomes a new empty
		// list.
		return gson.fromJson(json, type) ?: ArrayList()
	}

	/**
	 * Reads the whole list, appends, and rewrites it in full, so duplicates are kept in insertion
	 * order.
	 */
	fun setSearchList(context: Context, item: SearchSharedModel) {
		val list = getSearchList(context)
		val preferences: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		val editor = preferences.edit()
		list.add(item)
		val gson = Gson()
		val json = gson.toJson(list)

		editor.putString("SearchList", json)
		editor.apply()
	}

	fun removeSearchQuery(context: Context, item: SearchSharedModel) {
		val list = getSearchList(context)
		// Matches by data-class equality on id and searchQuery, and removes only the first equal
		// entry.
		list.remove(item)
		val preferences: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		val editor = preferences.edit()
		val gson = Gson()
		val json = gson.toJson(list)
		editor.putString("SearchList", json)
		editor.apply()
	}

	fun clearSearchQuery(context: Context) {
		// Writes an empty JSON array instead of removing the key, and getSearchList parses that to
		// an empty list.
		val list = ArrayList<SearchSharedModel>()
		val preferences: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
		val editor = preferences.edit()
		val gson = Gson()
		val json = gson.toJson(list)

		editor.putString("SearchList", json)
		editor.apply()
	}

	/**
	 * Play Event methods
	 */
	private const val KEY_PLAY_EVENTS              = "PLAY_EVENTS"
	fun setPlayEvents(context: Context, value: Map<String, Any?>) {
		setHashMap(context, KEY_PLAY_EVENTS, value)
	}

	fun getPlayEvents(context: Context): HashMap<String, Any>? {
		return getHashMap(context, KEY_PLAY_EVENTS)
	}

	fun removePlayEvents(context: Context) {
		// Writes an empty string, for which Gson yields null, so getPlayEvents then returns null.
		setString(context, KEY_PLAY_EVENTS, "")
	}

	/**
	 * Auth Data
	 */
	private const val KEY_USER_TOKEN               = "KEY_USER_TOKEN"
	private const val KEY_USER_ID                  = "KEY_USER_ID"
	fun setUserToken(context: Context, value: String) {
		setString(context, KEY_USER_TOKEN, value)
	}

	fun getUserToken(context: Context): String? {
		return getString(context, KEY_USER_TOKEN)
	}

	fun setUserID(context: Context, value: String) {
		setString(context, KEY_USER_ID, value)
	}

	fun getUserId(context: Context): String? {
		return getString(context, KEY_USER_ID)
	}

	fun isExistUserToken(context: Context): Boolean {
		val userToken = getString(context, KEY_USER_TOKEN)
		return !userToken.isNullOrEmpty()
	}

	/**
	 * Blanks both the token and the id instead of removing them, and isExistUserToken treats the
	 * blank token as logged out.
	 */
	fun removeUserToken(context: Context) {
		setString(context, KEY_USER_TOKEN, "")
		setString(context, KEY_USER_ID, "")
	}

	// CONST VALUES
	private const val KEY_FIRST_RUN = "KEY_FIRST_RUN"
	private const val KEY_FIRST_LOGIN = "FIRST_LOGIN"
	private const val PINCH_ZOOM = "PINCH_ZOOM"
	private const val VERSION_CODE = "VERSION_CODE"


	private const val KEY_VERSION_NUMBER = "KEY_VERSION_NUMBER"
	fun setVersionNumber(context: Context, value: String) {
		setString(context, KEY_VERSION_NUMBER, value)
	}

	fun getVersionNumber(context: Context): String? {
		return getString(context, KEY_VERSION_NUMBER)
	}
}
