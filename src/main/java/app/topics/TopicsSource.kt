package app.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal abstract class TopicsSource {
    /**
     * Internal API to get topics.
     */
    abstract fun getTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class TopicsManagerSource(private val mTopicsManager: TopicsManager) :
        TopicsSource() {
        // getTopics is a suspend call. Running it in async on the main dispatcher turns it into a
        // ListenableFuture for callers outside coroutines. Each call starts its own scope.
        override fun getTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            return CoroutineScope(Dispatchers.Main).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object {
        /**
         * Creates a source backed by TopicsManager, or null when no TopicsManager is available.
         */
        @JvmStatic
        fun create(context: Context): TopicsSource? {
            val topicsManager = TopicsManager.obtain(context)
            if (topicsManager != null) {
                return TopicsManagerSource(topicsManager)
            }

            // Reached only when obtain yields no manager. Callers must handle a null source.
            return null
        }
    }
}
