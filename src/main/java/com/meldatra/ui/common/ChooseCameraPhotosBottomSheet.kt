/*
 * Offers a bottom sheet for picking a gallery image or taking a camera photo, then cropping it and
 * handing the result back to the previous screen. Both buttons end in startCropActivity, which
 * sends the source URI and the cache-file destination set in onViewCreated to the UCrop launcher.
 * Camera capture shares mediaStoreUri between takePhoto and the TakePicture callback, because that
 * callback only receives a Boolean. A successful crop writes the output URI string into the
 * previous back-stack entry's saved state under "cropUri" and dismisses the sheet. Denials,
 * cancellations and failures only log and leave the sheet open.
 */
package com.meldatra.ui.common

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.fileUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.BottomSheetChooseIosUiStyleBinding
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.UCropContract
import com.meldatra.ui.utils.ImageFileChecker
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.io.File

class ChooseCameraPhotosBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetChooseIosUiStyleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Koin inject is lazy, so requireActivity() runs on first use, not at construction.
     */
    private val permissionHelper: PermissionHelper by inject { parametersOf(requireActivity(), this) }


    /**
     * Stays null until onViewCreated; a crop attempted before then only logs an error.
     */
    private var mDestinationUri: Uri? = null

    private fun chooseImage() {
        // From API 33 the picker is launched without requesting the FILE permission.
        if (Build.VERSION.SDK_INT >= 33) {
            pickImageLauncher.launch("image/*")
        } else {
            permissionHelper.requestPermission(ChatFeature.FILE, object : PermissionHelper.PermissionCallback {
                override fun onSomeDenied(deniedPermissions: List<String>) {
                }

                override fun onAllGranted() {
                    pickImageLauncher.launch("image/*")
                }
            })
        }
    }



    /**
     * Launchers are registered in property initializers because the Activity Result API requires
     * registration before the fragment is started. A null uri (picker cancelled) is ignored.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            Timber.d("chooseCameraPhotosBottomSheet pickImageLauncher: $uri")

            // The result can arrive after the sheet is detached; returning early avoids getString
            // and context use on a detached fragment.
            if (!isAdded) return@let
            val currentContext = context ?: return@let
            
            // An invalid file shows an error snackbar and closes the sheet instead of cropping.
            if (!ImageFileChecker.isValidImage(uri, currentContext)) {
                SnackbarHelper.show(currentContext, getString(StringResources.please_upload_image_file), SnackType.ERROR)
                Timber.d("chooseCameraPhotosBottomSheet: Invalid image format, not starting crop")
                dismiss()
                return@let
            }

            startCropActivity(uri)

        }
    }

    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        Timber.d("chooseCameraPhotosBottomSheet: takePhotoLauncher callback received, success=$success, mediaStoreUri=$mediaStoreUri")
        // Copied to a local val so the null check and the crop call see the same value.
        val uri = mediaStoreUri
        if (success && uri != null) {
            Timber.d("chooseCameraPhotosBottomSheet: Photo taken successfully, starting crop activity")
            startCropActivity(uri)
        } else {
            if (!success) {
                Timber.e("chooseCameraPhotosBottomSheet: Photo capture failed (success=false)")
            }
            if (mediaStoreUri == null) {
                Timber.e("chooseCameraPhotosBottomSheet: Photo capture failed (mediaStoreUri is null)")
            }
        }
    }


    private fun startCropActivity(uri: Uri) {
        if (mDestinationUri != null) {
            try {
                // The !! relies on the null check above; launch failures are only logged.
                cropLauncher.launch(Pair(uri, mDestinationUri!!))
            }
            catch (e: Exception){
                Timber.d("startCropActivity: Crop Exception: $e")
            }
        } else {
            Timber.e("startCropActivity: Destination URI is null. Unable to start crop activity.")
        }
    }


    private fun takePhoto() {
        permissionHelper.requestPermission(ChatFeature.PHOTO, object : PermissionHelper.PermissionCallback {
            override fun onSomeDenied(deniedPermissions: List<String>) {
            }

            override fun onAllGranted() {
                if (!isAdded) return
                val currentContext = context ?: return
                // The target URI is created and stored before launch, so the camera writes there
                // and the callback can find the photo.
                mediaStoreUri = fileUtils.createMediaStoreUri(currentContext)
                takePhotoLauncher.launch(mediaStoreUri)
            }
        })
    }

    private var mediaStoreUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, Style.BottomSheetDialogCircle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetChooseIosUiStyleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fixed cache file name, so every crop overwrites the previous output.
        mDestinationUri = Uri.fromFile(File(requireActivity().cacheDir, "cropImage.jpeg"))


        binding.apply {
            btnCancel.setOnClickListener {
                dismiss()
            }

            btnChooseItemOne.setOnClickListener {
                chooseImage()
            }
            btnChooseItemTwo.setOnClickListener {
                takePhoto()
            }
        }
    }


    /**
     * A null result is ignored. Without a previous back-stack entry nothing is stored, but the
     * sheet still dismisses. A crop error only prints its stack trace and keeps the sheet open.
     */
    private val cropLauncher = registerForActivityResult(UCropContract()) { result ->
        if (result != null) {
            result.outputUri?.let { uri ->
                Timber.d("chooseCameraPhotosBottomSheet: Crop success with URI: $uri")
                val previousBackStackEntry = findNavController().previousBackStackEntry
                Timber.d("chooseCameraPhotosBottomSheet: previousBackStackEntry = $previousBackStackEntry")
                previousBackStackEntry?.savedStateHandle?.set("cropUri", uri.toString())
                dismiss()
            } ?: run {
                result.error?.printStackTrace()
            }
        }
    }



}
