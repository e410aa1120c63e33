package com.meldatra.core.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson
import com.meldatra.core.config.Config
import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.Chat
import com.meldatra.core.entity.kotlin.ResponseAllSessionChat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * App-wide helpers: request headers, the cached server addresses, AES, version and language.
 */
object AppUtils {

    private const val AES_MODE = "AES/CBC/PKCS5Padding"

    private val gson = Gson()

    /** "VChat/Version 2.7.7 (Android 14)", sent as User-agent. */
    @JvmStatic
    fun getUserAgent(): String =
        "${Config.APP_FOLDER_NAME}/Version ${getVersionName(VChatCore.getContext())} (Android ${android.os.Build.VERSION.RELEASE})"

    /** The chosen language as "zh-TW" (X-Lang header); the device locale when none was chosen. */
    @JvmStatic
    fun getLanguageStringXLang(): String {
        val language = CacheUtils.getString(Config.LANGUAGE_LANGUAGE).ifEmpty { Locale.getDefault().language }
        val country = CacheUtils.getString(Config.LANGUAGE_COUNTRY).ifEmpty { Locale.getDefault().country }
        return if (country.isEmpty()) language else "$language-$country"
    }

    /** The API address cached by a domain switch, else the configured one. */
    @JvmStatic
    fun getServerUrl(): String = CacheUtils.getString(Config.SERVER_URL_STRING).ifEmpty { Config.SERVER_URL }

    @JvmStatic
    fun getUploadUrl(): String = CacheUtils.getString(Config.UPLOAD_URL_STRING).ifEmpty { Config.UPLOAD_URL }

    @JvmStatic
    fun getFileUrl(): String = CacheUtils.getString(Config.FILE_URL_STRING).ifEmpty { Config.FILE_URL_CACHE }

    @JvmStatic
    fun getWebSocketUrl(): String = CacheUtils.getString(Config.WEB_SOCKET_URL_STRING).ifEmpty { Config.WEB_SOCKET_URL }

    /** AES/CBC with the configured key and IV, Base64 without line breaks. */
    @JvmStatic
    fun encryptAes(text: String): String {
        val cipher = Cipher.getInstance(AES_MODE)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(Config.DYNAMIC_URL_KEY.toByteArray(), "AES"),
            IvParameterSpec(Config.DYNAMIC_URL_IV.toByteArray())
        )
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    /** Reverses encryptAes; throws when the text is not Base64 AES under this key. */
    @JvmStatic
    fun decryptAes(base64: String, iv: String, key: String): String {
        val cipher = Cipher.getInstance(AES_MODE)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        return String(cipher.doFinal(Base64.decode(base64.trim(), Base64.DEFAULT)))
    }

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.runningAppProcesses?.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } == true
    }

    /** A short Toast on the main thread; null or empty text shows nothing. */
    @JvmStatic
    fun showToastMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        val show = Runnable { Toast.makeText(VChatCore.getContext(), message, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }

    @JvmStatic
    fun formatTimeAgo(timestamp: Long): String = DateUtils.formatTimeAgo(VChatCore.getContext(), timestamp)

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    /** Today's date, stored when the user asks not to be told of a new version again today. */
    @JvmStatic
    fun getRuntimeStatus(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Applies the language chosen in settings (language_language / language_country) to the activity. */
    @JvmStatic
    fun applyLanguage(activity: Activity) {
        val language = CacheUtils.getString(Config.LANGUAGE_LANGUAGE)
        if (language.isEmpty()) return
        LocaleHelper.setLocale(activity, Locale(language, CacheUtils.getString(Config.LANGUAGE_COUNTRY)))
    }

    /** A message of the all-sessions answer as a Chat; both carry the same JSON fields. */
    @JvmStatic
    fun responseAllSessionChatToChat(message: ResponseAllSessionChat): Chat =
        gson.fromJson(gson.toJson(message), Chat::class.java)
}
