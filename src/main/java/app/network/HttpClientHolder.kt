/*
 * Exposes the Application, its connectivity service and a lazily built OkHttp client as Java
 * fields.
 */
package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.dynamic.screen.AppGraph
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientHolder {

    /**
     * Construction throws if AppGraph.graph is still null.
     */
    @JvmField
    val application: Application = AppGraph.graph!!.baseConfig.app

    @JvmField
    val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmField
    val client = lazy {
            OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build()
    }

}
