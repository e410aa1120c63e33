/*
 * Shows the user's QR card in a bottom sheet: the nickname and avatar come from navigation args,
 * the header shows the app icon, and the QR image is generated from the code string that the view
 * model's myQRCode flow emits. The sheet can be captured as a bitmap, with the close button and
 * screenshot group hidden, and then saved to the gallery, uploaded through the view model for
 * in-app sharing, or handed to ShareManager for the system share sheet. Upload progress and
 * results return through responseUploadBimap, and a success navigates to the unified share screen
 * with the uploaded file URL. The binding exists only between onCreateView and onDestroyView, so
 * collectors, callbacks and coroutines read _binding and stop when it is null.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.WriterException
import com.meldatra.core.entity.kotlin.ResponseUserQRCode
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.QrCodeGenerator
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.BottomSheetFragmentMyQrCodeBinding
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.my.MyViewModel
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.ShareManager
import com.meldatra.ui.utils.setDebouncedClickListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class MyQRCodeBottomSheetFragment : BottomSheetDialogFragment() {

    // ---------------------------------------------------------------------------------------------
    // ViewBinding
    // ---------------------------------------------------------------------------------------------

    private var _binding: BottomSheetFragmentMyQrCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why asynchronous paths
     * below use _binding directly.
     */
    private val binding get() = _binding!!

    // ---------------------------------------------------------------------------------------------
    // Navigation Args
    // ---------------------------------------------------------------------------------------------

    private val args: MyQRCodeBottomSheetFragmentArgs by navArgs()

    // ---------------------------------------------------------------------------------------------
    // ViewModel (Koin)
    // ---------------------------------------------------------------------------------------------

    private val viewModel: MyViewModel by viewModel()

    // ---------------------------------------------------------------------------------------------
    // Permission Helper
    // ---------------------------------------------------------------------------------------------

    private val permissionHelper: PermissionHelper by inject { parametersOf(requireActivity(), this) }

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom sheet theme here, since the style has to be set before the dialog is
        // created.
        setStyle(STYLE_NORMAL, Style.BottomSheetDialogCircle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog attaches the returned root itself.
        _binding = BottomSheetFragmentMyQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // Observers are tied to viewLifecycleOwner, so they start here and are cancelled when the
        // view is destroyed.
        observer()
    }

    // ---------------------------------------------------------------------------------------------
    // UI Init
    // ---------------------------------------------------------------------------------------------

    /**
     * USE CASE: Build and refresh UI views
     */
    private fun initUI() {
        // Load app icon into header with rounded corners
        try {
            // Loads the app's own launcher icon through the package manager.
            val packageManager = requireContext().packageManager
            val appIcon = packageManager.getApplicationIcon(requireContext().applicationInfo.packageName)
            // RoundedCorners takes a radius in pixels, so the corner size changes with screen
            // density. If the lookup or load throws, the failure is only logged at debug level and
            // the header icon stays empty.
            com.bumptech.glide.Glide.with(requireContext())
                .load(appIcon)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                    com.bumptech.glide.load.resource.bitmap.RoundedCorners(16)
                ))
                .into(binding.ivAppIcon)
        } catch (e: Exception) {
            Timber.d(e, "Failed to load app icon")
        }
        binding.tvNickName.text = args.nickName
        // An empty avatar URL falls back to the default drawable, which is set as the view
        // background and not as its image.
        if (args.avatar.isNotEmpty()) {
            ImageLoadUtils.loadImage(requireContext(), args.avatar, binding.ivAvatar)
        } else {
            binding.ivAvatar.setBackgroundResource(Drawable2.headimg)
        }

        // Download button click: saves the QR card to the gallery
        binding.ivSave.setDebouncedClickListener {
            downloadCheck()
        }

        // Share to Friend button click: captures bitmap and uploads it for sharing
        binding.ivShareToFriend.setDebouncedClickListener {
            // The captured bitmap excludes the views from currentViewsToHide. The upload result
            // comes back through the second collector in observer.
            val bitmap = FileUtilsKt.captureBitmap(binding.root, currentViewsToHide(binding))
            viewModel.uploadBitmap(bitmap)
        }

        // Unlike the save and share-to-friend actions, close and share-externally use plain,
        // non-debounced listeners.
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Share Externally button — captures screenshot and opens system share dialog
        binding.ivShareExternally.setOnClickListener {
            shareToExternal()
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Flow Observers
    // ---------------------------------------------------------------------------------------------

    /**
     * USE CASE: Observe ViewModel flows and update UI
     */
    private fun observer() {
        /**
         * Render the QR code once it has been loaded
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED, so a flow
            // that replays its latest value renders the QR again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.myQRCode.collect { state: UiResult<ResponseUserQRCode> ->
                    when (state) {
                        is UiResult.Idle -> { /* no-op */ }
                        is UiResult.Loading -> { /* no-op */ }
                        is UiResult.Success -> {
                            val qr = state.data.qrCode
                            // A QR is generated only when AppUtils.isBlank rejects the string.
                            // orEmpty is there only to turn the nullable type into a String for
                            // the generator.
                            if (!AppUtils.isBlank(qr)) {
                                try {
                                    val bitmap = QrCodeGenerator.generate(qr.orEmpty())
                                    // The safe call skips rendering if the view is already gone.
                                    _binding?.ivQrCode?.let { imageView ->
                                        com.bumptech.glide.Glide.with(requireContext())
                                            .load(bitmap)
                                            .into(imageView)
                                    }
                                } catch (e: WriterException) {
                                    // An encoding failure only prints a stack trace and leaves the
                                    // QR area empty. Idle, Loading and Error also leave it
                                    // unchanged.
                                    e.printStackTrace()
                                }
                            }
                        }
                        is UiResult.Error -> { /* no-op */ }
                    }
                }
            }
        }
        /**
         * Track the bitmap upload and open the share screen when it finishes
         */
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.responseUploadBimap.collect { state ->
                    val binding = _binding ?: return@collect
                    when (state) {
                        is UiResult.Idle -> { /* no-op */
                        }

                        is UiResult.Loading -> {
                            // The spinner appears while the upload runs and is hidden again on
                            // both Error and Success.
                            binding.progressBar.visibility = View.VISIBLE
                        }

                        is UiResult.Error -> {
                            binding.progressBar.visibility = View.GONE
                            SnackbarHelper.show(
                                requireContext(),
                                getString(StringResources.share_failed),
                                SnackType.ERROR
                            )
                        }

                        is UiResult.Success -> {
                            binding.progressBar.visibility = View.GONE
                            // Navigate to UnifiedShareFragment with QR code URL
                            val urlItems = listOf(
                                UrlItem(
                                    url = state.data.fileUrl,
                                    type = "pic"
                                )
                            )
                            // Navigation uses the controller found from this sheet and passes the
                            // URL list to the share flow.
                            UnifiedShareNavigationHelper.navigateForUrls(
                                navController = findNavController(),
                                urlItems = urlItems
                            )
                        }
                    }
                }
            }
        }

    }

    // ---------------------------------------------------------------------------------------------
    // Downloads
    // ---------------------------------------------------------------------------------------------

    /**
     * Save directly on Android 10+, otherwise ask for storage permission first
     */
    private fun downloadCheck() {
        // Q is API 29. From that level the save is tried directly first. Only if it fails is
        // permission requested, and a granted request retries the save. Below Q, permission is
        // always requested before any save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!download()) {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }

    }

    /**
     * Views hidden during capture (screenshot) flows — close button and the
     * "screenshot" instruction group are excluded from the captured bitmap.
     * Used by the Download and both share actions.
     */
    private fun currentViewsToHide(binding: BottomSheetFragmentMyQrCodeBinding): List<View> {
        // The same two views are hidden for the save, share-to-friend and external share captures.
        return listOf(binding.isScreenshotGroup, binding.ivClose)
    }

    /**
     * USE CASE: Save a capture of the sheet to the gallery
     */
    private fun download(): Boolean {
        // With no view, this reports failure, and downloadCheck then falls back to requesting
        // permission.
        val binding = _binding ?: return false
        val bitmap = FileUtilsKt.captureBitmap(binding.root, currentViewsToHide(binding))
        // Appending the current epoch milliseconds gives each save a distinct name of the form
        // "QrCode_" followed by the timestamp.
        val uri = FileUtilsKt.saveBitmapToGallery(requireContext(), bitmap, "QrCode_" + System.currentTimeMillis())
        // A null uri means the save did not produce a gallery entry. No message is shown here, and
        // the caller decides what to do next.
        return if (uri != null) {
            SnackbarHelper.show(requireActivity(),getString(StringResources.picture_save_success), SnackType.SUCCESS)
            true
        } else {
            false
        }
    }

    /**
     * USE CASE: Request a runtime permission from the user
     */
    private fun requestStoragePermission() {
        // Requests the FILE permission group through the injected helper, which was built with
        // this activity and fragment.
        permissionHelper.requestPermission(
            feature = ChatFeature.FILE,
            callback = object :
                PermissionHelper.PermissionCallback {
                override fun onAllGranted() {
                    // The retry's Boolean result is ignored, so a second failed save shows no
                    // message.
                    download()
                }

                // Denial is silent, so the user gets no feedback that nothing was saved.
                override fun onSomeDenied(deniedPermissions: List<String>) { /* no-op */
                }
            })
    }

    /**
     * Captures a screenshot of the QR-code screen and opens the system
     * share sheet.
     */
    private fun shareToExternal() {
        // Runs in the view's scope, so leaving the screen cancels a share that is still in
        // progress.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // If the view is already gone, the coroutine ends quietly without sharing or
                // showing an error.
                val binding = _binding ?: return@launch
                ShareManager.shareQRCode(
                    context = requireContext(),
                    rootView = binding.root,
                    viewsToHide = currentViewsToHide(binding),
                    text = getString(StringResources.share_qr_code),
                    shareTitle = getString(StringResources.share_qr_code)
                )
            } catch (e: Exception) {
                // Any exception thrown while preparing or launching the share ends in the generic
                // share-failed error snackbar.
                SnackbarHelper.show(
                    requireContext(),
                    getString(StringResources.share_failed),
                    SnackType.ERROR
                )
            }
        }
    }

}
