/*
 * Builds the Retrofit client for the mirror server's MirrorApi, with Gson converting the replies.
 */
package com.cylebex.jjmirror.netmodel.control

import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.api.MirrorApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AppContextHolder

object MyRetrofit {
    /** The mirror server's address: the `mirror_base_url` setting unless set otherwise. */
    var baseUrl: String = ""
        get() = field.ifEmpty { AppContextHolder.appContext.getString(R.string.mirror_base_url) }

    private var api: Pair<String, MirrorApi>? = null

    /**
     * The API is cached together with the address it was built for. When baseUrl changes, the next
     * read builds and caches a new one; otherwise the cached one is reused.
     */
    val mirrorApi: MirrorApi
        get() = api?.takeIf { it.first == baseUrl }?.second ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MirrorApi::class.java)
            .also { api = baseUrl to it }
}
