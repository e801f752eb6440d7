/*
 * Keeps one app configuration in a companion field shared by all instances. That field is filled
 * from the repository on the main dispatcher, or read lazily from a JSON file in the app's files
 * directory. Both paths store it through setConfig. Once a value is stored, loadConfig stops
 * reading the disk, and showConfigDialog builds its update prompt from that value.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.lannerix.app.airexchange.R
import com.lannerix.app.airexchange.model.AppConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import java.io.Reader
import java.lang.reflect.Type
import javax.security.auth.Destroyable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import y2.AppRepository

class AppConfigHolder: Destroyable {

    /**
     * Must be assigned before loadConfigAsync runs; otherwise the access throws, and the catch
     * below only logs it.
     */
    lateinit var repo: AppRepository

    fun loadConfigAsync(callback: ((AppConfig?) -> Unit)?) = GlobalScope.launch(Dispatchers.Main){
        try {
            val config: AppConfig = repo.loadConfig()
            setConfig(config)
        } catch (t: Throwable) {
            Timber.d(t)
        }
        // Runs after success or failure alike, passing the stored config or a default AppConfig,
        // so the callback never receives null.
        callback?.invoke(getConfig() ?: AppConfig())
    }

    companion object{

        private var config: AppConfig? = null

        fun getConfig(): AppConfig? {
            return config
        }

        fun setConfig(config: AppConfig?) {
            this.config = config
        }

        fun loadConfig(context: Context?): AppConfig {
            // The file is read only while nothing is stored; a missing or unparseable file leaves
            // the field null, so later calls try again.
            if(getConfig() == null && context != null) {
                val configFile: File = File(context.filesDir, "app_configs.json")
                val configFromDisk: AppConfig? = readJson(configFile, AppConfig::class.java)
                if (configFromDisk != null)
                    setConfig(configFromDisk)
            }
            return getConfig() ?: AppConfig()
        }

        // Returns null when the file is missing or cannot be parsed
        fun <T> readJson(file: File, type: Type): T? {
            var reader: Reader? = null
            var result: T? = null
            try {
                if (!file.exists()) {
                    return null
                }
                reader = FileReader(file)
                val gson = Gson()
                result = gson.fromJson(reader, type)
            } catch (t: Throwable) {
                Timber.d(t)
            } finally {
                // Closing in its own try keeps a close failure from discarding an already parsed
                // result.
                try {
                    if (reader != null) {
                        reader.close()
                    }
                } catch (t: Throwable) {
                    Timber.d(t)
                }
            }
            return result
        }

        fun showConfigDialog(context: Activity){
            val config: AppConfig = loadConfig(context)
            val title = config.updateTitle ?: context.getString(R.string.update_title)
            val message = config.updateMessage ?: context.getString(R.string.update_message, config.versionName)
            // The dialog's cancellable flag comes from the config, and its action opens the
            // update.
            ConfigDialog.show(context, R.drawable.dialog_icon, ImageView.ScaleType.FIT_CENTER, "$title\n\n$message", true, context.getString(R.string.update_button), config.forceUpdateCancellable) {
                ConfigAction.openUpdate(context)
            }
        }

    }
}
