/*
 * Shows the user's own QR code card, with nickname and avatar taken from the navigation arguments,
 * and lets the user save it, share it to other apps, or share it inside the app. Two flows from
 * MyViewModel, the QR code data and the upload result, are collected while the view is at least
 * STARTED. QrCodeStateCollector and UploadStateCollector handle them and reach the views through
 * currentBindings. Saving, external sharing and in-app sharing all start by drawing the clQrCode
 * layout into a bitmap with captureView. The in-app path only uploads that bitmap, and
 * UploadStateCollector does the navigation once the upload result arrives.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentMyQrcodeBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.my.MyViewModel
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.ShareManager
import com.meldatra.ui.utils.extension.navigateSafely
import com.meldatra.ui.utils.setDebouncedClickListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * The screen takes its display data from navigation arguments and its QR code content from the
 * view model, so both must be available when it opens.
 */
class MyQRCodeFragment : BaseFragment<FragmentMyQrcodeBinding>() {
    internal val viewModel: MyViewModel by viewModel()
    /**
     * nickName and avatar are read once in initUI, and an empty avatar string falls back to a
     * default drawable.
     */
    private val args: MyQRCodeFragmentArgs by navArgs()

    // 初始化统一权限处理器
    private val permissionHelper: PermissionHelper by inject { parametersOf(requireActivity(), this) }

    // 供同包的状态收集器访问视图绑定
    internal val currentBindings: FragmentMyQrcodeBinding?
        get() = bindings

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) = FragmentMyQrcodeBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
        observer()
    }

    private fun initUI() {
        // If the binding is already gone, no listeners or views are set up at all.
        val binding = bindings ?: return
        
        binding.viewTitleBar.setOnBackClickListener { findNavController().popBackStack() }
        
        // 加载应用icon
        try {
            val packageManager = requireContext().packageManager
            // getApplicationIcon throws when the package name is not found, and the catch below
            // logs this and carries on with the rest of the setup.
            val appInfo = packageManager.getApplicationIcon(requireContext().applicationInfo.packageName)
            Glide.with(requireContext())
                .load(appInfo)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16))) // 设置圆角为16px
                .into(binding.ivAppIcon)
        } catch (e: Exception) {
            // 如果获取应用icon失败，继续执行其他代码
            Timber.d(e, "Failed to load app icon")
        }
        // 分享到外部应用按钮使用右边第一个图标
        binding.viewTitleBar.setRightButtonEnabled(true)
        // Sharing to other apps happens locally and does not wait for any upload.
        binding.viewTitleBar.setOnRightClickListener {
            shareToExternal()
        }
        // 设置第二个右侧按钮显示和点击事件（扫一扫）
        binding.viewTitleBar.setRightTwoButtonEnabled(true)
        binding.viewTitleBar.setOnRightTwoClickListener {
            findNavController().navigateSafely(
                MyQRCodeFragmentDirections.actionMyQRCodeFragmentToScanQRCodeFragment()
            )
        }

        binding.tvNickName.text = args.nickName
        // The default image is set as the view's background rather than its image content.
        if (args.avatar.isNotEmpty()) {
            ImageLoadUtils.loadImage(requireContext(), args.avatar, binding.ivAvatar)
        } else {
            binding.ivAvatar.setBackgroundResource(R.drawable.headimg)
        }

        // 保存到本地
        binding.ivSave.setDebouncedClickListener {
            downloadCheck()
        }
        // 分享
        binding.ivShareToFriend.setDebouncedClickListener {
            // The bitmap is captured when the button is clicked, but its upload result is handled
            // later by UploadStateCollector.
            bindings?.clQrCode?.let { view ->
                val bitmap = captureView(view)
                viewModel.uploadBitmap(bitmap)
            }
        }
    }

    private fun observer() {
        // 观察我的二维码
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled at STOPPED,
            // and a new collector instance is built on each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.myQRCode.collect(QrCodeStateCollector(this@MyQRCodeFragment))
            }
        }
        // 观察图片上传结果
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.responseUploadBimap.collect(UploadStateCollector(this@MyQRCodeFragment))
            }
        }
    }

    private fun captureView(view: View): Bitmap {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. At 4 bytes per ARGB_8888 pixel, an 800×1000 view needs about 3.2 MB.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 设置背景色（防止透明）
        canvas.drawColor(Color.WHITE)

        // 渲染 View 内容
        view.draw(canvas)
        // The white fill goes under the view's drawing, so transparent areas come out white
        // instead of clear in the saved or shared image.
        return bitmap
    }

    private fun downloadCheck() {
        // Android Q (API 29) and later first try to save without asking, and the permission is
        // requested only if that save fails. Older versions always go through the permission
        // request first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!download()) {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Returns true only when saveBitmap returns a non-null result, and the success snackbar is
     * shown only in that case. A missing binding, a missing clQrCode or a failed save all return
     * false.
     */
    private fun download(): Boolean {
        val binding = bindings ?: return false
        binding.clQrCode?.let {
            val bitmap = captureView(it)
            // The millisecond timestamp in the file name keeps repeated saves from getting the
            // same name. The return inside let leaves download itself.
            FileUtilsKt.saveBitmap(requireContext(), bitmap, "QrCode_" + System.currentTimeMillis())?.let {
                SnackbarHelper.show(requireActivity(), getString(R.string.save_success), SnackType.SUCCESS)
                return true
            }
        }

        return false
    }



    /**
     * 使用统一的 PermissionHelper 请求存储权限
     */
    private fun requestStoragePermission() {
        permissionHelper.requestPermission(
            ChatFeature.FILE,
            object : PermissionHelper.PermissionCallback {
                // The Boolean returned by download is ignored here, so a save that fails after the
                // permission is granted shows no message.
                override fun onAllGranted() {
                    // 权限已授予，重新执行下载
                    download()
                }
                override fun onSomeDenied(deniedPermissions: List<String>) {
                    // 权限被拒绝
                }
            }
        )
    }



    /**
     * 分享到外部应用
     */
    private fun shareToExternal() {
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Exceptions from capturing the view, requireContext or ShareManager all end in the
            // share_failed snackbar.
            try {
                // 捕获QR码视图为bitmap
                val bitmap = bindings?.clQrCode?.let { qrCodeView ->
                    captureView(qrCodeView)
                }

                // The bitmap is null when the binding or clQrCode is gone, and in that case the
                // click does nothing.
                if (bitmap != null) {
                    // 使用ShareManager分享bitmap
                    ShareManager.shareBitmap(
                        context = requireContext(),
                        bitmap = bitmap,
                        text =  getString(R.string.share_qr_code),
                        shareTitle =  getString(R.string.share_qr_code)
                    )
                }
            } catch (e: Exception) {
                // 分享失败处理
                SnackbarHelper.show(
                    requireContext(),
                    getString(R.string.share_failed),
                    SnackType.ERROR
                )
            }
        }
    }
}
