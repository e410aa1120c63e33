/*
 * Shows a group's QR code card and lets the user save or share it. On view creation it fills the
 * static views from the navigation args, starts two state-flow collectors on the view model, and
 * only then requests the QR string when groupId is positive. Each share or save action captures
 * the clQrCode layout as a bitmap. The bitmap is then saved to storage after a permission grant,
 * uploaded through the view model for in-app sharing, or written to the cache and sent through the
 * system chooser. Callbacks read the nullable bindings and do nothing when it is null.
 */
package com.meldatra.ui.chat.groupDetail.qrcode

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.QrCodeGenerator
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupCodeBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.setDebouncedClickListener
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import com.google.zxing.WriterException

class GroupCodeFragment : BaseFragment<FragmentGroupCodeBinding>() {
    private val viewModel: GroupCodeViewModel by viewModel()
    private val args: GroupCodeFragmentArgs by navArgs()
    /**
     * Koin's inject is lazy, so requireActivity() runs on first use inside downloadCheck, while
     * the fragment is attached, not at construction.
     */
    private val permissionHelper: PermissionHelper by inject {
        parametersOf(requireActivity(), this)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupCodeBinding =
        FragmentGroupCodeBinding.inflate(inflater, container, attachToRoot)

    /**
     * Captures the whole card, not just the QR image, and names the file with the current millis
     * so repeated saves do not collide. The success snackbar is shown as soon as saveImage
     * returns.
     */
    private fun download() {
        val binding = bindings ?: return
        val bitmap = FileUtilsKt.captureView(binding.clQrCode)
        FileUtilsKt.saveImage(requireContext(), bitmap, fileName = "GroupQrCode_${System.currentTimeMillis()}")
        val string = getString(StringResources.save_success)
        SnackbarHelper.show(requireContext(), string, SnackType.SUCCESS)
    }

    private fun downloadCheck() {
        // Only the all-granted path saves; any denial ends silently with no message.
        permissionHelper.requestPermission(ChatFeature.FILE, object : PermissionHelper.PermissionCallback {
            override fun onAllGranted() {
                download()
            }

            override fun onSomeDenied(deniedPermissions: List<String>) {}

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews reads args and bindings, so it runs after the superclass has set up the view.
        // observeViewModel then registers the collectors before the request is fired.
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()

        // Load group QR Code
        if (args.groupId > 0) {
            // A groupId of zero or below skips the request, leaving ivQrCode empty.
            viewModel.getGroupQRCode(args.groupId)
        }
    }

    private fun observeViewModel() {
        // Observe group QR Code state while the view is at least started
        val groupQRCodeState = viewModel.groupQRCodeState
        // Collection runs only while the view is at least STARTED and is cancelled when it stops,
        // so no view work happens in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                groupQRCodeState.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            val qrCodeData = result.data.groupQRCode
                            // Null or empty QR data is skipped without any message.
                            if (qrCodeData?.isNotEmpty() == true) {
                                try {
                                    // Encoding can throw WriterException, which is caught below so
                                    // the collector keeps running.
                                    val qrBitmap = QrCodeGenerator.generate(qrCodeData)
                                    // Display QR Code
                                    bindings?.let { binding ->
                                        Glide.with(requireContext())
                                            .load(qrBitmap)
                                            .into(binding.ivQrCode)
                                    }
                                } catch (e: WriterException) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        is UiResult.Error -> {
                            Timber.e("Group QR Code Error: ${result.message}")
                        }

                        is UiResult.Loading,
                        UiResult.Idle,
                            -> {
                        }
                    }
                }
            }
        }

        // This flow reports on the upload started by the share-to-friend button. Loading shows the
        // progress bar, and both Success and Error hide it again.
        val responseUploadBitmap = viewModel.responseUploadBitmap
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                responseUploadBitmap.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            bindings?.let { binding ->
                                binding.progressBar.visibility = View.GONE
                                // The URL returned by the upload is wrapped as a single UrlItem
                                // tagged "pic" and passed to the shared navigation helper.
                                UnifiedShareNavigationHelper.navigateForUrls(findNavController(), listOf(UrlItem(result.data.fileUrl, "pic")))
                            }
                        }

                        is UiResult.Error -> {
                            Timber.e("Upload Error: ${result.message}")
                            bindings?.progressBar?.visibility = View.GONE
                        }

                        is UiResult.Loading -> {
                            bindings?.progressBar?.visibility = View.VISIBLE
                        }

                        UiResult.Idle -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Save bitmap to cache and return URI for sharing
     */
    private fun saveBitmapToCache(bitmap: Bitmap, fileName: String): Uri {
        // The file lives in the app cache directory. The same fileName overwrites any earlier file
        // there.
        val cacheDir = requireContext().cacheDir
        val file = File(cacheDir, fileName)

        try {
            // The stream is wrapped for Sentry file-I/O instrumentation, and use closes it even if
            // compress throws. For PNG the quality value of 100 is ignored, since the format is
            // lossless.
            SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            // The authority must match the FileProvider declared with packageName +
            // ".fileProvider", or getUriForFile throws.
            return FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileProvider",
                file
            )
        } catch (e: Exception) {
            // Any failure is rethrown unchecked. shareToExternal catches it and shows
            // share_failed.
            throw RuntimeException("Failed to save bitmap to cache", e)
        }
    }

    private fun setupViews() {
        val binding = bindings ?: return

        try {
            // The launcher icon is looked up by package name. A failure is only logged at debug
            // level, and ivAppIcon is left as it is.
            val appIcon = requireContext().packageManager.getApplicationIcon(requireContext().applicationInfo.packageName)
            Glide.with(requireContext())
                .load(appIcon)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(binding.ivAppIcon)
        } catch (e: Exception) {
            Timber.d(e, "Failed to load app icon")
        }

        binding.viewTitleBar.setOnBackClickListener {
            findNavController().navigateUp()
        }

        // Title bar setup
        binding.viewTitleBar.setTitle(getString(StringResources.group_qr_code))
        binding.viewTitleBar.setRightIcon(DrawableResources.ic_share_externally, true)

        // Content setup
        binding.tvOpenScanJoinGroup.text = getString(StringResources.open_scan_join_group)
        binding.tvGroupName.text = args.groupName

        // Load group image using ImageLoadUtils
        if (args.groupImage.isNotEmpty()) {
            // An empty groupImage falls back to the headimg drawable, set as a background rather
            // than a loaded image.
            ImageLoadUtils.loadImage(requireContext(), args.groupImage, binding.ivGroupAvatar)
        } else {
            binding.ivGroupAvatar.setBackgroundResource(Drawable2.headimg)
        }

        // The debounced listener guards against repeated permission requests from quick taps.
        binding.ivSave.setDebouncedClickListener { downloadCheck() }

        binding.ivShareToFriend.setDebouncedClickListener {
            bindings?.let { v ->
                val qrCodeBitmap = FileUtilsKt.captureView(v.clQrCode)
                viewModel.uploadBitmap(qrCodeBitmap)
            }
        }

        // Right icon click for share
        binding.viewTitleBar.setOnRightClickListener {
            // Share externally with user choice
            shareToExternal()
        }
    }

    /**
     * Share to external apps with user choice
     */
    private fun shareToExternal() {
        try {
            // Convert view to bitmap
            val binding = bindings ?: return
            val qrCodeBitmap = FileUtilsKt.captureView(binding.clQrCode)

            // Save to cache and get URI
            val fileName = "GroupQRCode_${System.currentTimeMillis()}.png"
            val bitmapUri = saveBitmapToCache(qrCodeBitmap, fileName)

            // Create share intent
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, bitmapUri)
                putExtra(Intent.EXTRA_TEXT, "群組 QR Code: ${args.groupName}")
                // The read grant lets the app picked in the chooser open the content URI. Without
                // it, the receiver cannot read the image.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // Show chooser with all available apps
            val shareTitle = getString(StringResources.share_group_qr_code)
            startActivity(Intent.createChooser(shareIntent, shareTitle))

        } catch (e: Exception) {
            // Covers failures in capture, the cache write, or the chooser launch. Each is logged
            // and shown to the user as an error snackbar.
            Timber.e(e, "分享群組 QR Code 失敗")
            val string = getString(StringResources.share_failed)
            SnackbarHelper.show(requireContext(), string, SnackType.ERROR)
        }
    }

}
