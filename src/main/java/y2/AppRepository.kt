package y2

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.lannerix.app.airexchange.model.AppConfig
import java.io.File

/**
 * Reads the app config, a JSON AppConfig under the remote-config key "app_config", and keeps a copy in
 * filesDir/app_configs.json, where AppConfigHolder.loadConfig reads it.
 */
class AppRepository(private val context: Context) {
    fun loadConfig(): AppConfig {
        val json = Firebase.remoteConfig.getString("app_config")
        // Gson returns null for an empty string, so a missing key throws here.
        val config = Gson().fromJson(json, AppConfig::class.java) ?: throw IllegalStateException("No app config")
        // Written only after parsing succeeds, so malformed JSON leaves the previous copy in
        // place.
        File(context.filesDir, "app_configs.json").writeText(json)
        return config
    }
}
