/*
 * Maps chat features to Android runtime permissions, checks which of them are already held, and
 * asks for the rest through a multiple-permission launcher on the activity's result registry.
 * requestPermissions wraps the caller's callback so that it runs only while the given fragment or
 * activity is still alive. It stores that wrapper in currentCallback, which the launcher's result
 * handler reads when the system answers. Only one callback is held at a time, so a second request
 * made before the first result arrives replaces the earlier callback. When the owner is a
 * fragment, the launcher is unregistered at that fragment's ON_DESTROY.
 */
package com.meldatra.ui.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.material.snackbar.Snackbar
import com.meldatra.sdk.StringResources
import timber.log.Timber

/**
 * 权限处理辅助类
 * 支持在 Fragment 和 Activity 中使用
 */

class PermissionHelper(
    private val activity: Activity,
    private val lifecycleOwner: Any?
) {
    /**
     * Holds the wrapped callback of the most recent requestPermissions call. The result handler
     * reads it when the answer arrives; if no request was ever made through this helper it is
     * still null, and the handler only logs a warning.
     */
    private var currentCallback: PermissionCallback? = null

    /**
     * Registered directly on the registry, so it is not tied to a lifecycle and can be created at
     * any time. The activity must be an AppCompatActivity or the constructor throws
     * ClassCastException. Each helper has its own key, so unregistering one at its fragment's
     * destroy leaves the others on the activity registered.
     */
    private val resultLauncher =
        (activity as AppCompatActivity).activityResultRegistry.register(
            "multiple_permission_request_key_${System.identityHashCode(this)}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            Timber.d("PermissionHelper: Permission request result received: $permissions")
            Timber.d("PermissionHelper: currentCallback is null = ${currentCallback == null}")
            // 在Activity中，使用activity作为root view
            currentCallback?.let { callback ->
                val deniedList = permissions.filterValues { !it }.keys.toList()
                Timber.d("PermissionHelper: deniedList = $deniedList")
                // Success also needs at least one entry, so an empty result map goes to the denied
                // branch with an empty denied list.
                if (deniedList.isEmpty() && permissions.isNotEmpty()) {
                    Timber.d("PermissionHelper: All permissions granted in callback, calling onAllGranted()")
                    callback.onAllGranted()
                } else {
                    Timber.d("PermissionHelper: Some permissions denied, showing snackbar and calling onSomeDenied()")
                    // The snackbar is anchored on the activity's content view. Its action opens
                    // this app's page in system settings, where permissions can be changed by
                    // hand.
                    Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        StringResources.permission_denied,
                        Snackbar.LENGTH_LONG
                    ).setAction("open") {
                        val intent = Intent().apply {
                            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", (activity as AppCompatActivity).packageName, null)
                        }
                        activity.startActivity(intent)
                    }
                     .show()
                    // Runs after the snackbar is shown; the wrapper may still drop it if the owner
                    // is no longer valid.
                    callback.onSomeDenied(deniedList)
                }
            } ?: run {
                Timber.w("PermissionHelper: currentCallback is null, cannot process permission result")
            }
        }

    /**
     * Only a Fragment owner gets automatic unregistration; with an activity, null or other owner,
     * nothing here ever unregisters the launcher.
     */
    init {
        (lifecycleOwner as? Fragment)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                resultLauncher.unregister()
            }
        })
    }

    /**
     * 权限请求结果回调接口
     */
    interface PermissionCallback {
        fun onAllGranted()
        fun onSomeDenied(deniedPermissions: List<String>)
    }

    /**
     * 检查 Fragment 生命周期是否有效
     * 用于在异步回调中检查 Fragment 是否仍然处于活跃状态
     */
    fun checkLifecycleOwner(): Boolean {
        // Returns false only for a fragment that is detached or has no context, or for an activity
        // that is finishing or destroyed. A null or unrecognised owner counts as valid and is just
        // logged.
        return when (lifecycleOwner) {
            is Fragment -> {
                if (!lifecycleOwner.isAdded || lifecycleOwner.context == null) {
                    false
                } else {
                    true
                }
            }
            is FragmentActivity -> {
                if (lifecycleOwner.isFinishing || lifecycleOwner.isDestroyed) {
                    false
                } else {
                    true
                }
            }
            null -> {
                Timber.w("PermissionHelper: No lifecycleOwner provided, skipping lifecycle check")
                true
            }
            else -> {
                Timber.w("PermissionHelper: Unknown lifecycleOwner type: ${lifecycleOwner::class.simpleName}")
                true
            }
        }
    }

    /**
     * 包装回调，在执行前检查生命周期有效性
     */
    private fun wrapCallback(callback: PermissionCallback): PermissionCallback {
        // Both methods check the owner at the moment of delivery, not when the request was made,
        // because the system result can arrive after the screen has gone away.
        return object : PermissionCallback {
            override fun onAllGranted() {
                if (!checkLifecycleOwner()) {
                    Timber.w("PermissionHelper: LifecycleOwner is not valid, skipping onAllGranted callback")
                    return
                }
                callback.onAllGranted()
            }

            override fun onSomeDenied(deniedPermissions: List<String>) {
                if (!checkLifecycleOwner()) {
                    Timber.w("PermissionHelper: LifecycleOwner is not valid, skipping onSomeDenied callback")
                    return
                }
                callback.onSomeDenied(deniedPermissions)
            }
        }
    }

    /**
     * 获取功能所需的权限列表
     */
    fun getPermissionsFor(feature: ChatFeature): Array<String> {
        // Returns an empty array when a feature needs no runtime permission on this API level, and
        // requestPermissions treats that as granted at once. For example, NOTIFICATION below API
        // 33 and FILE from API 29 up both yield an empty array.
        return when (feature) {
            ChatFeature.PHOTO -> arrayOf(Manifest.permission.CAMERA)
            ChatFeature.VIDEO -> arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            ChatFeature.AUDIO -> {
                // AUDIO adds the storage permissions only below API 29 (Q); from Q up, only the
                // microphone is requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    )
                } else {
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                }
            }
            ChatFeature.FILE -> {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayOf()
                    else -> arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
            ChatFeature.CALL -> arrayOf(Manifest.permission.RECORD_AUDIO)
            ChatFeature.NOTIFICATION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    arrayOf()
                }
            }
        }
    }

    /**
     * 请求单个功能的权限
     */
    fun requestPermission(feature: ChatFeature, callback: PermissionCallback) {
        requestPermissions(arrayOf(feature), callback)
    }

    /**
     * 请求多个功能的权限
     */
    fun requestPermissions(features: Array<ChatFeature>, callback: PermissionCallback) {
        // The wrapper is stored before any early return, so the immediate onAllGranted paths also
        // pass the lifecycle check.
        val wrappedCallback = wrapCallback(callback)
        this.currentCallback = wrappedCallback

        // 收集所有需要的权限
        val allPermissions = features.flatMap { getPermissionsFor(it).toList() }
            .distinct()
            .toTypedArray()

        // The collected list above is deduplicated, so features that share a permission are
        // merged; for example, VIDEO plus CALL gives [CAMERA, RECORD_AUDIO] rather than three
        // entries.
        Timber.d("PermissionHelper: features=${features.contentToString()}, requiredPermissions=${allPermissions.contentToString()}")

        // With nothing to ask for, success is reported synchronously and the launcher is never
        // used.
        if (allPermissions.isEmpty()) {
            wrappedCallback.onAllGranted()
            return
        }

        // 检查未授予的权限
        val notGranted = allPermissions.filter {
            // Only permissions not currently granted are requested, so a partly granted set shows
            // a dialog for the rest, and the result map then holds only those.
            val granted = ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            Timber.d("PermissionHelper: permission=$it, granted=$granted")
            !granted
        }.toTypedArray()

        Timber.d("PermissionHelper: notGranted=${notGranted.contentToString()}")

        if (notGranted.isEmpty()) {
            Timber.d("PermissionHelper: All permissions granted, calling onAllGranted()")
            wrappedCallback.onAllGranted()
        } else {
            // 检查是否需要展示理由
            val shouldShowRationale = notGranted.any {
                (activity as AppCompatActivity).shouldShowRequestPermissionRationale(it)
            }
            Timber.d("PermissionHelper: shouldShowRationale=$shouldShowRationale")
            Timber.d("PermissionHelper: Requesting permissions: ${notGranted.contentToString()}")
            // The result arrives later on the registered handler above, which reads
            // currentCallback at that time.
            resultLauncher.launch(notGranted)
        }
    }
}
