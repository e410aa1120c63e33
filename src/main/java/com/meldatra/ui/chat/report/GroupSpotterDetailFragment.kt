/*
 * Lets the user write a report about the spotter named in the navigation arguments, optionally
 * attach a cropped image, and send it through the view model. A picked image goes through the crop
 * launcher, and the cropped URI is kept in selectedImageUri and previewed. On submit, a chosen
 * image that has no uploadedImageUrl yet is uploaded first. The upload's Success result stores the
 * URL and calls submitReport again, which then builds the RequestAddReport. A successful report
 * result resets the form and pops two back-stack entries.
 */
package com.meldatra.ui.chat.report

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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.entity.kotlin.RequestAddReport
import com.meldatra.core.utils.PictureUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupSpotterDetailBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.UCropContract
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File

class GroupSpotterDetailFragment : BaseFragment<FragmentGroupSpotterDetailBinding>() {
    private val viewModel: GroupSpotterViewModel by viewModel()
    private var selectedImageUri: Uri? = null
    /**
     * Null while a freshly cropped image has not been uploaded; submitReport treats a non-null
     * selectedImageUri with a null URL as an upload that must come first.
     */
    private var uploadedImageUrl: String? = null
    /**
     * Set in onViewCreated and read by startCropActivity, so a crop cannot be launched before the
     * view is created.
     */
    private lateinit var destinationUri: Uri
    private val args: GroupSpotterDetailFragmentArgs by navArgs()

    private val pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                uri?.let { startCropActivity(it) }
            }

    private val cropLauncher =
            registerForActivityResult(UCropContract()) { result ->
                result?.outputUri?.let { uri ->
                    selectedImageUri = uri
                    // Clearing the URL makes the next submit upload this new crop instead of
                    // sending the URL of an earlier image.
                    uploadedImageUrl = null
                    val bitmap = PictureUtils.loadBitmap(uri, requireContext())
                    showBitmap(bitmap)
                    Timber.d("圖片裁切完成，準備上傳: $uri")
                }
            }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
            FragmentGroupSpotterDetailBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays in effect only while this view exists; onDestroyView switches the window back to
        // ADJUST_RESIZE.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Every crop writes to this same cache file, so a new crop overwrites the previous one.
        destinationUri = Uri.fromFile(File(requireContext().cacheDir, "cropImage.jpeg"))
        bindings?.run {
            titleBar.setOnBackClickListener {
                findNavController().navigateUp()
            }
        }

        setupUI()
        observeFeedbackText()
        observeReportResult()
        observeUploadResult()
    }

    private fun observeFeedbackText() {
        bindings?.etFeedback?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                bindings?.let { binding ->
                    // 移除所有空白字元後計算字數
                    val text = s?.toString()?.replace(Regex("\\s+"), "") ?: ""
                    // The count ignores whitespace, so "ab c d" shows 4/200; the 200 is only
                    // displayed and is not enforced here.
                    binding.tvFeedbackCount.text = "${text.length}/200"
                    // Runs on every edit so the button tracks the same five-character threshold
                    // that submitReport checks.
                    updateSendButtonState()
                }
            }
        })
    }

    private fun observeReportResult() {
        // Collection is tied to the view lifecycle, so results arriving after onDestroyView are
        // not handled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onReport.collect { result ->
                handleReportResult(result)
            }
        }
    }

    private fun observeUploadResult() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onUploadImage.collect { result ->
                handleUploadResult(result)
            }
        }
    }

    private fun handleReportResult(result: UiResult<*>?) {
        Timber.d("收到舉報結果: $result")

        when (result) {
            is UiResult.Error -> SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)

            is UiResult.Success<*> -> {
                SnackbarHelper.show(requireContext(), getString(StringResources.success), SnackType.SUCCESS)
                // The form is cleared before navigating away so no image or text state lingers.
                resetForm()
                // Two pops leave both this screen and the one beneath it.
                findNavController().popBackStack()
                findNavController().popBackStack()
            }

            else -> {}
        }
    }

    private fun handleUploadResult(result: UiResult<*>?) {
        Timber.d("收到上傳結果: $result")

        when (result) {
            is UiResult.Success<*> -> {
                // The success payload is treated as the uploaded image's URL string.
                uploadedImageUrl = result.data as String
                Timber.d("圖片上傳成功: $uploadedImageUrl")
                // With the URL now set, submitReport takes the request branch rather than
                // uploading again.
                submitReport()
            }
            is UiResult.Error -> SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun setupUI() {
        bindings?.run {
            // 設置聯絡人資訊
            tvContact.text = args.spotter
            // 圖片選擇按鈕
            layoutAddImage.setOnClickListener { pickImageLauncher.launch("image/*") }
            // 提交按鈕
            btSend.setOnClickListener { submitReport() }
        }
    }

    private fun showBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves the current preview unchanged, although selectedImageUri was
        // already updated.
        if (bitmap != null) {
            bindings?.let { binding ->
                binding.ivChooseImage.setImageBitmap(bitmap)
                binding.ivChooseImage.visibility = View.VISIBLE
                binding.tvAdd.visibility = View.GONE
            }
        }
    }

    private fun startCropActivity(sourceUri: Uri) {
        Timber.d("開始裁切圖片: source=$sourceUri, destination=$destinationUri")
        // UCropContract receives the source and destination as a pair.
        cropLauncher.launch(sourceUri to destinationUri)
    }

    private fun submitReport() {
        // Does nothing unless the trimmed text has at least five non-whitespace characters, so "a
        // b c" (3) is silently ignored.
        bindings?.let { binding ->
            val feedback = binding.etFeedback.text?.toString()?.trim() ?: ""
            // 檢查反饋文字長度
            if (feedback.isNotEmpty() &&
                            feedback.replace(Regex("\\s+"), "").length >= 5
            ) {
                // 如果有選擇圖片但尚未上傳，先上傳圖片
                if (selectedImageUri != null && uploadedImageUrl == null) {
                    Timber.d("準備上傳圖片: ${selectedImageUri}")
                    // The report is sent later from handleUploadResult. In the other branch, type
                    // is 2 when args.groupId > 0 and 1 otherwise, and image stays null when no
                    // picture was chosen.
                    uploadImage()
                } else {
                    // 構建舉報請求
                    val reportRequest =
                            RequestAddReport(
                                    userId = args.userId,
                                    type = if (args.groupId > 0) 2 else 1,
                                    reasonId = args.spotterId.toInt(),
                                    groupId = args.groupId,
                                    describe = feedback,
                                    reason = args.spotter,
                                    image = uploadedImageUrl
                            )
                    // 提交舉報
                    viewModel.addReport(reportRequest)
                }
            }
        }
    }

    private fun resetForm() {
        bindings?.run {
            etFeedback.text?.clear()
            ivChooseImage.visibility = View.GONE
            tvAdd.visibility = View.VISIBLE
            // Clearing both fields keeps the next report from reusing this image.
            selectedImageUri = null
            uploadedImageUrl = null
            updateSendButtonState()
        }
    }

    private fun updateSendButtonState() {
        bindings?.let { binding ->
            val feedback = binding.etFeedback.text?.toString()?.replace(Regex("\\s+"), "") ?: ""
            // "  hi there " strips to "hithere", whose length is 7, so the button is enabled; four
            // or fewer characters disable it.
            val isEnabled = feedback.length >= 5

            binding.btSend.isEnabled = isEnabled
            // Tint and text colour switch together with the enabled state.
            binding.btSend.backgroundTintList =
                    ColorStateList.valueOf(
                            if (isEnabled) ContextCompat.getColor(requireContext(), Color2.background_primary)
                            else ContextCompat.getColor(requireContext(), Color2.color_E2E4EB)
                    )

            binding.btSend.setTextColor(
                    ContextCompat.getColor(requireContext(), if (isEnabled) Color2.background_base else Color2.color_828DA9)
            )
        }
    }

    private fun uploadImage() {
        // When no image is selected, nothing is uploaded and only an error is logged.
        selectedImageUri?.let { uri -> viewModel.uploadUriForShare(uri) }
                ?: Timber.e("selectedImageUri 為 null，無法上傳")
    }
}
