package com.meldatra.core.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import timber.log.Timber

/**
 * Centralized preferences manager for VChat app.
 * Consolidates multiple SharedPreferences into one.
 */
class PreferencesManager(private val context: Context) {

    private val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val gson: Gson = Gson()

    /**
     * Construction runs the migration, which reads the completion flag, so building this object
     * always loads the lazy preferences file on the calling thread.
     */
    init {
        // Perform migration from legacy SharedPreferences if needed
        migrateLegacyData()
    }

    /**
     * Migrate data from legacy SharedPreferences to the new unified preferences file.
     */
    private fun migrateLegacyData() {
        // Check if migration already done
        if (getPrefs().getBoolean(KEY_MIGRATION_COMPLETED, false)) {
            return
        }

        Timber.d("PreferencesManager: Starting migration from legacy preferences")

        // The completion flag is written only after all three files are copied. If any copy
        // throws, the flag stays unset and the whole migration reruns on the next construction,
        // copying legacy values over any newer ones under the same keys.
        try {
            // Migrate from MakeMoney preferences
            migrateLegacyPreferences(LEGACY_PREFS_MAKEMONEY)
            // Migrate from domain_cache_prefs
            migrateLegacyPreferences(LEGACY_PREFS_DOMAIN_CACHE)
            // Migrate from search_history
            migrateLegacyPreferences(LEGACY_PREFS_SEARCH_HISTORY)

            // Mark migration as completed
            getPrefs().edit().putBoolean(KEY_MIGRATION_COMPLETED, true).apply()
            Timber.d("PreferencesManager: Migration completed successfully")
        } catch (e: Exception) {
            Timber.e(e, "PreferencesManager: Migration failed")
        }
    }

    /**
     * Migrate data from a single legacy preferences file.
     */
    private fun migrateLegacyPreferences(prefsName: String) {
        // Legacy files are read but never cleared, so their contents remain after migration.
        val legacyPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val all = legacyPrefs.all

        if (all.isEmpty()) {
            Timber.d("PreferencesManager: No data to migrate from $prefsName")
            return
        }

        Timber.d("PreferencesManager: Migrating ${all.size} entries from $prefsName")

        val editor = getPrefs().edit()
        // Keys keep their legacy names in the shared file. If two legacy files hold the same key,
        // the file migrated later wins. A legacy value also overwrites a current value with the
        // same key.
        for ((key, value) in all) {
            // Values of any other type are skipped without logging.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                is Set<*> -> @Suppress("UNCHECKED_CAST")
                // SharedPreferences stores only String sets, so a Set read back from it holds
                // Strings.
                editor.putStringSet(key, value as Set<String>)
            }
        }
        // apply() writes asynchronously, but the in-memory values are visible at once to later
        // reads and to the completion flag write.
        editor.apply()
    }

    // ==================== User Data ====================

    /**
     * Set upgrade URL
     */
    fun setUpgradeUrl(value: String) {
        putString(KEY_UPGRADE_URL, value)
    }

    // ==================== Server Config ====================

    /**
     * Set domain cache data
     */
    fun setDomainCacheData(jsonData: String?) {
        // Passing null removes the key, so getDomainCacheData then returns null.
        putString(KEY_DOMAIN_CACHE_DATA, jsonData)
    }

    // ==================== User Status ====================

    /**
     * Set tag member limit
     */
    fun setTagMemberLimit(limit: Int) {
        putInt(KEY_TAG_MEMBER_LIMIT, limit)
    }

    /**
     * Set internal user control flag (SP_ENABLE_INTERNAL_USER_CONTROL)
     */
    fun setInternalUserControl(enabled: Boolean) {
        putBoolean(KEY_ENABLE_INTERNAL_USER_CONTROL, enabled)
    }

    /**
     * Set last successful URL
     */
    fun setLastSuccessfulUrl(value: String) {
        putString(KEY_LAST_SUCCESSFUL_URL, value)
    }

    /**
     * Put a String value
     */
    fun putString(key: String, value: String?) {
        getPrefs().edit().putString(key, value).apply()
    }

    /**
     * Put an Int value
     */
    fun putInt(key: String, value: Int) {
        getPrefs().edit().putInt(key, value).apply()
    }

    /**
     * Put a Boolean value
     */
    fun putBoolean(key: String, value: Boolean) {
        getPrefs().edit().putBoolean(key, value).apply()
    }

    /**
     * Put a Float value
     */
    fun putFloat(key: String, value: Float) {
        getPrefs().edit().putFloat(key, value).apply()
    }

    /**
     * Put a Long value
     */
    fun putLong(key: String, value: Long) {
        getPrefs().edit().putLong(key, value).apply()
    }

    /**
     * Put an Object (serialized as JSON)
     */
    fun putObject(key: String, value: Any?) {
        // A null value is stored as the text "null", which getObject reads back as null.
        val jsonString = gson.toJson(value)
        getPrefs().edit().putString(key, jsonString).apply()
    }

    /**
     * Get a Float value
     */
    fun getFloat(key: String, defaultValue: Float): Float {
        return getPrefs().getFloat(key, defaultValue)
    }

    /**
     * Get a Long value
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return getPrefs().getLong(key, defaultValue)
    }

    /**
     * Get an Object (deserialized from JSON)
     */
    fun <T : Any> getObject(key: String, clazz: Class<T>): T? {
        // Returns null both for a missing key and for JSON that fails to parse into clazz. Parse
        // failures are only logged.
        val jsonString = getPrefs().getString(key, null) ?: return null
        return try {
            gson.fromJson(jsonString, clazz)
        } catch (e: Exception) {
            Timber.e(e, "Failed to deserialize object for key: $key")
            null
        }
    }

    // ==================== Generic Preference Access (Internal to core module) ====================

    /**
     * Get a String value (internal use within core module)
     */
    internal fun getString(key: String, defaultValue: String = ""): String {
        // The elvis keeps the non-null contract if a null default is ever reached.
        return getPrefs().getString(key, defaultValue) ?: defaultValue
    }

    /**
     * Get an Int value (internal use within core module)
     */
    internal fun getInt(key: String, defaultValue: Int = 0): Int {
        return getPrefs().getInt(key, defaultValue)
    }

    /**
     * Get a Boolean value (internal use within core module)
     */
    internal fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getPrefs().getBoolean(key, defaultValue)
    }

    /**
     * Remove a key (internal use within core module)
     */
    internal fun remove(key: String) {
        getPrefs().edit().remove(key).apply()
    }

    /**
     * Access SharedPreferences for advanced operations
     */
    fun getPrefs(): SharedPreferences = prefs.value

    /**
     * Edit with transaction
     */
    fun edit(block: SharedPreferences.Editor.() -> Unit) {
        // All changes made in block are applied together in one editor.
        getPrefs().edit().apply(block).apply()
    }

    // ==================== Getters ====================

    fun getUpgradeUrl(): String = getString(KEY_UPGRADE_URL)

    fun getDomainCacheData(): String? = getPrefs().getString(KEY_DOMAIN_CACHE_DATA, null)

    fun getTagMemberLimit(): Int = getInt(KEY_TAG_MEMBER_LIMIT, 0)

    fun isInternalUserControl(): Boolean = getBoolean(KEY_ENABLE_INTERNAL_USER_CONTROL, false)

    fun getLastSuccessfulUrl(): String = getString(KEY_LAST_SUCCESSFUL_URL)

    // ==================== Companion Object ====================

    companion object {
        private const val PREFS_NAME = "vchat_prefs"

        // Flag to track migration completion
        private const val KEY_MIGRATION_COMPLETED = "_migration_completed"

        private const val KEY_UPGRADE_URL = "SP_UPGRADE_URL"
        private const val KEY_DOMAIN_CACHE_DATA = "domain_cache_data"
        private const val KEY_TAG_MEMBER_LIMIT = "tag_member_limit"
        private const val KEY_ENABLE_INTERNAL_USER_CONTROL = "SP_ENABLE_INTERNAL_USER_CONTROL"
        private const val KEY_LAST_SUCCESSFUL_URL = "last_successful_url"

        // Legacy preferences file names to migrate from
        private const val LEGACY_PREFS_MAKEMONEY = "MakeMoney"
        private const val LEGACY_PREFS_DOMAIN_CACHE = "domain_cache_prefs"
        private const val LEGACY_PREFS_SEARCH_HISTORY = "search_history"
    }
}
