/*
 * Lets the user write feedback with contact details and an optional cropped image, then submits it
 * as a report. The pick launcher hands the chosen uri to the crop launcher, and the crop result
 * sets imageUri and shows the preview. Text watchers enable and tint the send button only while
 * both fields are non-blank. The send click checks the fields again, uploads the image, sends the
 * report and resets the form on success. The window's soft-input mode is adjust-nothing while the
 * view exists and is set to adjust-resize when the view is destroyed.
 */
package com.meldatra.ui.my.common.feedback

import androidx.lifecycle.lifecycleScope
import com.meldatra.core.entity.kotlin.RequestAddReport
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import org.koin.android.ext.android.inject
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.meldatra.core.utils.PictureUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSettingFeedbackBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.UCropContract
import com.meldatra.ui.utils.PickImageContract
import java.io.File

class SettingFeedbackFragment : BaseFragment<FragmentSettingFeedbackBinding>() {

    /**
     * Both are injected lazily, so they are first resolved inside the send coroutine.
     */
    private val networkRepository: NetworkRepository by inject()
    private val fileUploadManager: FileUploadManager by inject()

    /**
     * Set in onViewCreated, and it must be set before startCropActivity reads it.
     */
    private lateinit var destinationUri: Uri
    private var mediaStoreUri: Uri? = null
    // The cropped image to send with the feedback, null while none is picked.
    private var imageUri: Uri? = null

    /* -------------------- 结果回调注册 -------------------- */
    private val pickImageLauncher =
        registerForActivityResult(PickImageContract()) { uri ->
            uri?.let { startCropActivity(it) }
        }

    /**
     * The uri is stored before decoding, so if uriToBitmap returns null imageUri is still set
     * while showBitmap leaves the preview unchanged.
     */
    private val cropLauncher =
        registerForActivityResult(UCropContract()) { result ->
            result?.outputUri?.also { imageUri = it; showBitmap(PictureUtils.uriToBitmap(it, requireContext())) }
        }

    /* -------------------- 生命周期 -------------------- */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentSettingFeedbackBinding.inflate(inflater, container, attachToRoot)

    private fun observeFeedbackText() {
        bindings?.etFeedback?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val currentLength = s?.length ?: 0
                // For example, 37 characters give "37/200"; the text itself is not cut to that
                // length here.
                bindings?.tvFeedbackCount?.text = "$currentLength/200"
                updateSendButtonState()

            }
        })
        // Contact edits also recompute the button, so it reflects both fields.
        bindings?.etContactType?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSendButtonState()
            }
        })
    }

    private fun setupUI() {
        bindings?.apply {
            titleBar.setOnBackClickListener { findNavController().popBackStack() }

            layoutAddImage.setOnClickListener { showImagePickerDialog() }
            // The feedback is checked before the contact, so only the first blank field is
            // reported and nothing is sent.
            btSend.setOnClickListener {
                if (etFeedback.text.isNullOrBlank()) {
                    SnackbarHelper.show(
                        requireContext(),
                        getString(StringResources.please_fill_in_the_feedback),
                        SnackType.ERROR
                    )
                    return@setOnClickListener
                }
                if (etContactType.text.isNullOrBlank()) {
                    SnackbarHelper.show(
                        requireContext(),
                        getString(StringResources.please_fill_in_your_contact_details),
                        SnackType.ERROR
                    )
                    return@setOnClickListener
                }
                // The feedback goes to the server as a report about no user or group: the
                // contact details as its reason, the text as its description, and the picked
                // image, uploaded first, as its image.
                val request = RequestAddReport(reason = etContactType.text.toString(), describe = etFeedback.text.toString())
                // Using the view lifecycle scope cancels the work when the view is destroyed, so
                // the bindings touched below belong to a live view.
                viewLifecycleOwner.lifecycleScope.launch {
                // The first value the upload emits supplies the image URL before addReport runs.
                // Any exception becomes a null response, but CancellationException is rethrown so
                // cancellation still stops the coroutine.
                val response = runCatching {
                    imageUri?.let { request.image = fileUploadManager.uploadOnlyAsFlow(it).first().fileUrl }
                    networkRepository.addReport(request).firstOrNull()
                }
                    .onFailure { if (it is CancellationException) throw it }.getOrNull()
                // A null response, from a failure or an empty flow, shows the generic network
                // message; a failed response shows its own msg when that is not null.
                if (response == null || !response.isSuccess()) {
                    SnackbarHelper.show(requireContext(), response?.msg ?: getString(StringResources.error_network_unstable), SnackType.ERROR)
                    return@launch
                }
                SnackbarHelper.show(
                    requireContext(),
                    getString(StringResources.submit_success),
                    SnackType.SUCCESS
                )


                // Clearing both fields fires the watchers, which disable the button again.
                // Dropping imageUri means the next send carries no image.
                etContactType.text?.clear()
                etFeedback.text?.clear()
                ivChooseImage.isVisible = false
                tvAdd.isVisible = true
                imageUri = null
                }

            }
        }
    }

    /* -------------------- UI 动作 -------------------- */
    private fun showBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves any earlier preview as it was.
        if (bitmap == null) return
        bindings?.apply {
            ivChooseImage.setImageBitmap(bitmap)
            ivChooseImage.isVisible = true
            tvAdd.isVisible = false
        }
    }

    private fun showImagePickerDialog() {
        pickImageLauncher.launch("image/*")
    }

    private fun startCropActivity(uri: Uri) {
        // Every crop writes to the same cache file, so each crop replaces the previous one.
        cropLauncher.launch(uri to destinationUri)
    }

    private fun updateSendButtonState() {
        val feedback = bindings?.etFeedback?.text
        val contact = bindings?.etContactType?.text
        // A null binding counts as blank, so the button is disabled in that case.
        val isEnabled = !feedback.isNullOrBlank() && !contact.isNullOrBlank()

        bindings?.btSend?.isEnabled = isEnabled
        // The tint and the text colour follow the same flag, giving the primary colours when
        // enabled and the disabled colours otherwise.
        bindings?.btSend?.backgroundTintList = ColorStateList.valueOf(
            if (isEnabled) ContextCompat.getColor(requireContext(),
                com.meldatra.sdk.Color2.button_primary).toInt()
            else ContextCompat.getColor(requireContext(),
                com.meldatra.sdk.Color2.button_disable).toInt()

        )
        bindings?.btSend?.setTextColor(ContextCompat.getColor(requireContext(), if (isEnabled) com.meldatra.sdk.Color2.foreground_inverse else com.meldatra.sdk.Color2.foreground_disable))


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The soft-input mode belongs to the activity window, so the mode set in onViewCreated
        // would stay after this view is gone unless it is changed here.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /* -------------------- 其他 -------------------- */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjust-nothing keeps the window from resizing when the keyboard opens while this screen
        // shows.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        destinationUri =
            Uri.fromFile(File(requireContext().cacheDir, "cropImage.jpeg"))

        // The button state is only recomputed on edits, so until the first edit it keeps the state
        // the layout gives it.
        setupUI()
        observeFeedbackText()

    }
}
