package app.config

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default shared preferences, opened by the first screen that needs them.
 */
object AppPreferences {
    var preferences: SharedPreferences? = null
        private set

    @JvmStatic
    fun initialize(context: Context?) {
        // A null context leaves preferences as it was, which is null before the first real call.
        context ?: return
        preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }
}
