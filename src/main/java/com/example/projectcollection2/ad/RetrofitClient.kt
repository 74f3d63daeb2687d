/*
 * Hands out HomeApi clients for three ad servers, each chosen by a settings key. Every call
 * resolves the key afresh: a non-blank system property wins, then the non-blank asset value, and
 * otherwise IllegalStateException is thrown. Clients are cached by the resolved URL, so keys that
 * resolve to the same address share one instance. A changed property yields a new client, and the
 * old one stays cached. Callbacks run on the main thread.
 */
package com.example.projectcollection2.ad

import android.os.Handler
import android.os.Looper
import com.example.projectcollection2.App
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStreamReader
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * 广告配置服务器的 Retrofit 客户端
 * 服务器地址是配置而不是代码：读取 assets/ad-server.properties，同名 JVM 系统属性优先
 */
object RetrofitClient {
    private const val SETTINGS_ASSET = "ad-server.properties"
    private const val KEY_NEW = "server.new"       // 新服务器（阿里云）
    private const val KEY_OLD = "server.old"       // 旧服务器
    private const val KEY_BACKUP = "server.backup" // 备用服务器

    // 配置文件只读一次
    private val settings: Properties by lazy {
        Properties().apply {
            // Read on first access, which needs App.getContext() ready; if opening the asset
            // throws, the lazy value is not stored and the next access tries again.
            App.getContext().assets.open(SETTINGS_ASSET).use { load(InputStreamReader(it, Charsets.UTF_8)) }
        }
    }

    // 按地址缓存：地址不变就复用同一个客户端，系统属性改了地址则按新地址创建
    private val clients = ConcurrentHashMap<String, HomeApi>()

    // 回调切回主线程（与 Android 上 Retrofit 的默认行为一致；JVM 上 Retrofit 不会自动切换）
    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** 旧服务器 */
    fun getInstance(): HomeApi = client(KEY_OLD)

    /** 新服务器（阿里云） */
    fun getInstanceAli(): HomeApi = client(KEY_NEW)

    /** 备用服务器 */
    fun getInstanceBackup(): HomeApi = client(KEY_BACKUP)

    private fun client(key: String): HomeApi {
        val baseUrl = baseUrl(key)
        return clients.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainExecutor)
                .build()
                .create(HomeApi::class.java)
        }
    }

    private fun baseUrl(key: String): String {
        val url = System.getProperty(key)?.trim()?.takeIf { it.isNotEmpty() }
            ?: settings.getProperty(key)?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("未配置广告服务器地址：$key（$SETTINGS_ASSET 或系统属性）")
        // Retrofit 要求 baseUrl 以 / 结尾
        return if (url.endsWith("/")) url else "$url/"
    }
}
