/*
 * Reads a code either live from the back camera through CodeScanner or from a picked image decoded
 * with ZXing, and hands the decoded text to the view model's checkMsg. The view model's flows then
 * drive what happens next: opening the user's own profile, a scan-result page, a group chat, the
 * register-code page, or a sliding card that shows the raw text. isPermissionGranted decides
 * whether onResume restarts the camera preview, and mUserInfo caches the user profile for the "my
 * QR code" button. initScanner must run before anything calls startPreview, because codeScanner is
 * only assigned there.
 */
package com.meldatra.ui.qrcode

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.ResponseUserInfoByQRCode
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentScanQrCodeBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.applyStatusBarStyle
import com.meldatra.ui.utils.copyToClipboard
import com.meldatra.ui.utils.extension.navigateClearingTo
import com.meldatra.ui.utils.extension.navigateSafely
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ScanQRCodeFragment : BaseFragment<FragmentScanQrCodeBinding>() {
    /**
     * Assigned only in initScanner, and only when bindings is non-null; onResume, onPause and both
     * permission paths use it afterwards.
     */
    private lateinit var codeScanner: CodeScanner
    /**
     * Set by either permission path and read in onResume, so the preview comes back after onPause
     * has released the camera.
     */
    private var isPermissionGranted = false
    /**
     * Stays null until userInfoState emits Success, so the "my QR code" button fetches the profile
     * again instead of navigating.
     */
    private var mUserInfo: UserInfo? = null
    /**
     * Resolved lazily through Koin with the host activity and this fragment as parameters, so it
     * is first built inside initPermission, after attachment.
     */
    private val permissionHelper: PermissionHelper by inject { parametersOf(requireActivity(),this@ScanQRCodeFragment) }
    private val mViewModel: ScanQRCodeViewModel by viewModel()

    companion object {
        // Only permission results carrying this request code are handled in
        // onRequestPermissionsResult.
        private const val RC_PERMISSION = 10
        const val RESULT_KEY = "result_key"
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?,
                                attachToRoot: Boolean) =
        FragmentScanQrCodeBinding.inflate(inflater, container, attachToRoot)

    /**
     * Registered as a field initializer, which the Activity Result API needs before the fragment
     * is created; GetContent yields a null uri when the user backs out, and then nothing runs.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            val contentResolver = requireActivity().contentResolver
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    // Decoding runs on the Default dispatcher; the block yields null only when the
                    // image itself cannot be decoded into a bitmap.
                    val result = withContext(Dispatchers.Default) {
                        // The stream is closed right after BitmapFactory has read it, before any
                        // pixel work.
                        val inputStream: InputStream? = contentResolver.openInputStream(it)
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()

                        if (bitmap == null) {
                            return@withContext null
                        }

                        val width = bitmap.width
                        val height = bitmap.height
                        // One ARGB int per pixel: a 4000x3000 photo needs 12,000,000 ints, about
                        // 48 MB, which is why OutOfMemoryError has its own catch below.
                        val pixels = IntArray(width * height)
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

                        // RGBLuminanceSource turns the ARGB pixels into grayscale, and
                        // HybridBinarizer thresholds them into black and white for the reader.
                        val source = RGBLuminanceSource(width, height, pixels)
                        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

                        val reader = MultiFormatReader()
                        // Throws NotFoundException when no code is found; that reaches the generic
                        // Exception branch and shows the format error.
                        reader.decode(binaryBitmap)
                    }

                    if (result == null) {
                        SnackbarHelper.show(requireActivity(), getString(StringResources.format_error), SnackType.ERROR)
                        setCVResultInvisible()
                        return@launch
                    }

                    // Same entry point as the camera path, so both sources share the view model's
                    // handling.
                    mViewModel.checkMsg(result.text)

                } catch (e: CancellationException) {
                    // Rethrown so that cancellation when the view is destroyed ends the coroutine
                    // instead of showing a format error.
                    throw e
                } catch (e: Exception) {
                    Timber.d("filePickerLauncher error: ${e.message}")
                    SnackbarHelper.show(requireActivity(), getString(StringResources.format_error), SnackType.ERROR)
                    setCVResultInvisible()
                } catch (e: OutOfMemoryError) {
                    Timber.d("filePickerLauncher error: ${e.message}")
                    SnackbarHelper.show(requireActivity(), getString(StringResources.format_error), SnackType.ERROR)
                    setCVResultInvisible()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the scanner must exist before initPermission's grant callback calls
        // startPreview.
        initScanner()
        initListener()
        initPermission()
        initObserver()

        //启动ViewModel获取用户信息
        mViewModel.getUserInfo()

    }

    private fun initListener() {
        bindings?.let { binding ->
            binding.scanner.setOnClickListener {
                // In SINGLE mode the preview stops after each decode, so tapping the view restarts
                // scanning.
                codeScanner.startPreview()
                setCVResultInvisible()
            }

            binding.ivBack.setOnClickListener {
                findNavController().navigateUp()
            }

            binding.clMyQrCode.setOnClickListener {
                // With cached info, missing fields fall back to empty strings; without it the
                // profile is requested again and the user has to tap once more.
                mUserInfo?.let {
                    findNavController().navigateSafely(ScanQRCodeFragmentDirections.actionMyQRCodeBottomSheetFragment(
                        it.nickName ?: "",
                        it.vChatId ?: "",
                        it.headImg ?: ""))
                }?:mViewModel.getUserInfo()
                // Every button here also hides the result card and resets the view model through
                // setCVResultInvisible.
                setCVResultInvisible()
            }

            binding.clAlbum.setOnClickListener {
                filePickerLauncher.launch("image/*")
                setCVResultInvisible()
            }

            binding.tvCopy.setOnClickListener {
                // 自动获取binding.tvContent的text
                bindings?.tvContent?.text?.let {
                    it.toString().copyToClipboard(requireContext())
                }
                setCVResultInvisible()
            }
        }
    }

    private fun initObserver(){
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A Success carries a ResponseUserInfoByQRCode; if its uid equals the cached own
                // user id, the personal info page opens instead of the scan result.
                mViewModel.goFriendInfoPageState.collect { state ->
                    when (state) {
                        UiResult.Loading -> Unit
                        is UiResult.Success<*> -> {
                            val user = ((state.data) as ResponseUserInfoByQRCode).data
                            if (user?.uid == CacheUtils.getUserId()) {
                                findNavController().navigateSafely(ScanQRCodeFragmentDirections.actionScanQRCodeFragmentToPersonalInfoFragment())
                            } else {
                                findNavController().navigateSafely(state.data.let {
                                    ScanQRCodeFragmentDirections.actionScanQRCodeFragmentToScanResultFragment(
                                        state.data as ResponseUserInfoByQRCode
                                    )
                                })
                            }
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireActivity(), state.message, SnackType.ERROR)
                        }
                        UiResult.Idle -> {
                            Timber.d("goFriendInfoPageState Loading")
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.goGroupInfoPageState.collect { state ->
                    when (state) {
                        UiResult.Loading -> Unit
                        is UiResult.Success<*> -> {
                            Timber.d("goGroupInfoPageState success")
                            // The Boolean picks the route: true opens the group chat and clears
                            // the back stack up to newsFragment, false shows the group on the
                            // scan-result page.
                            val data = ((state.data) as Pair<Boolean, Group>)
                            if (data.first) {
                                findNavController().navigateClearingTo(
                                    ScanQRCodeFragmentDirections.actionScanQRCodeFragmentToBaseChatFragment(
                                        groupId = data.second.id
                                    ),
                                    ResourceIds.newsFragment
                                )
                            } else {
                                findNavController().navigateSafely(
                                    ScanQRCodeFragmentDirections.actionScanQRCodeFragmentToScanResultFragment(
                                        responseUserInfoGroup = data.second
                                    )
                                )
                            }
                        }

                        is UiResult.Error -> {
                            Timber.d("goGroupInfoPageState error")
                        }

                        UiResult.Idle -> {
                            Timber.d("goGroupInfoPageState Loading")
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.userInfoState.collect { state ->
                    when (state) {
                        UiResult.Loading -> Unit
                        is UiResult.Success -> {
                            Timber.d("userInfoState success")
                            // Cached for the "my QR code" button in initListener.
                            mUserInfo = state.data
                        }
                        is UiResult.Error -> {
                            Timber.d("userInfoState error")
                            SnackbarHelper.show(requireActivity(), state.message, SnackType.ERROR)
                        }
                        UiResult.Idle -> {
                            Timber.d("userInfoState Loading")
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.goRegisterCodePageState.collect { state ->
                    when (state) {
                        UiResult.Loading -> Unit
                        is UiResult.Success -> {
                            Timber.d("goFriendInfoPageState success")
                           // The Success payload is passed straight to the register-code
                           // destination.
                           findNavController().navigateSafely(ScanQRCodeFragmentDirections.actionScanQRCodeFragmentToRegisterCodeFragment(
                                state.data
                                ))
                        }
                        is UiResult.Error -> {
                            Timber.d("goFriendInfoPageState error")
                        }
                        UiResult.Idle -> {
                            Timber.d("goFriendInfoPageState Loading")
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.showTextState.collect { state ->
                    when (state) {
                        UiResult.Loading -> Unit
                        is UiResult.Success<*> -> {
                            Timber.d("showTextState success")
                            // Text that is neither a user, a group nor a register code is shown in
                            // the result card.
                            showText(state.data as String)
                        }
                        is UiResult.Error -> {
                            Timber.d("showTextState error")
                        }
                        UiResult.Idle -> {
                            Timber.d("showTextState Loading")
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Hides the card directly, without the checkMsg("") reset that
                // setCVResultInvisible performs.
                mViewModel.invalidQrEvent.collect {
                    SnackbarHelper.show(requireActivity(), getString(StringResources.format_error), SnackType.ERROR)
                    bindings?.cvResult?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Without this check, startPreview would run before the camera permission is known to be
        // granted.
        if (isPermissionGranted) {
            codeScanner.startPreview()
        }
        initStatusBar()
    }

    override fun onPause() {
        // The camera is released before super.onPause, and the app-wide status bar style replaces
        // the transparent one set in onResume.
        codeScanner.releaseResources()
        super.onPause()

        // 恢复全局状态栏样式
        requireActivity().applyStatusBarStyle()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_PERMISSION) {
            // An empty grantResults array means the request was interrupted, and it is treated as
            // a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true
                codeScanner.startPreview()
            } else {
                isPermissionGranted = false
            }
        }
    }

    private fun initPermission(){
        // A denial leaves isPermissionGranted false, so neither onResume nor any callback starts
        // the preview.
        permissionHelper.requestPermission(
            ChatFeature.PHOTO,
            object: PermissionHelper.PermissionCallback {
                override fun onAllGranted() {
                    isPermissionGranted = true
                    codeScanner.startPreview()
                }

                override fun onSomeDenied(deniedList: List<String>) {
                }
            }
        )
    }

    private fun initScanner() {
        bindings?.let {
            // If the binding is already gone, codeScanner stays unassigned and no settings or
            // callbacks are applied.
            codeScanner = CodeScanner(requireActivity(), it.scanner)
        } ?: return
        // Parameters (default values)
        codeScanner.camera = CodeScanner.CAMERA_BACK // 使用后置摄像头，或根据需要选择前置摄像头
        codeScanner.formats = CodeScanner.ALL_FORMATS // list of type BarcodeFormat,
                                                      // ex. listOf(BarcodeFormat.QR_CODE)

        codeScanner.autoFocusMode = AutoFocusMode.SAFE // or CONTINUOUS
        // SINGLE stops the preview after one decode, hence the startPreview calls after a decode,
        // on a tap and at the end of the card animation.
        codeScanner.scanMode = ScanMode.SINGLE // or CONTINUOUS or PREVIEW
        codeScanner.isAutoFocusEnabled = true // Whether to enable auto focus or not
        codeScanner.isFlashEnabled = false // Whether to enable flash or not

        // Callbacks
        codeScanner.decodeCallback = DecodeCallback {
            Timber.d("Scan result: ${it.text}")

            // Launching on lifecycleScope runs checkMsg and the preview restart on the main
            // dispatcher, tied to the view lifecycle.
            viewLifecycleOwner.lifecycleScope.launch {
                //验证二维码信息
                mViewModel.checkMsg(it.text)
                codeScanner.startPreview()
            }
        }
        codeScanner.errorCallback = ErrorCallback {
            Timber.d("Camera initialization error: ${it.message}")
        }
    }

    private fun initStatusBar(){
        requireActivity().window.apply {
            statusBarColor = Color.TRANSPARENT
            // These flags let the layout draw behind the now-transparent status bar.
            decorView.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    private fun setCVResultInvisible() {
        // Passing an empty string to checkMsg is how this fragment resets the view model before it
        // hides the card.
        viewLifecycleOwner.lifecycleScope.launch {
            //清除二维码存储
            mViewModel.checkMsg("")
            bindings?.cvResult?.visibility = View.INVISIBLE
        }
    }

    private fun showText(msg: String) {
        Timber.d("showText: $msg")

        bindings?.let { binding ->
            binding.cvResult.visibility = View.INVISIBLE
            binding.tvContent.text = msg

            // 创建从底部滑入的动画
            val translateAnimation = TranslateAnimation(
                0f, 0f,  // X轴起始和结束位置不变
                binding.cvResult.height.toFloat(), 0f  // Y轴从视图高度位置移动到原始位置
            ).apply {
                duration = 300 // 动画时间(毫秒)
                // fillAfter keeps the card at its final position and opacity once the animation
                // ends.
                fillAfter = true
            }

            // 添加渐入效果
            val alphaAnimation = AlphaAnimation(0f, 1f).apply {
                duration = 300
                fillAfter = true
            }

            // 组合动画
            AnimationSet(true).apply {
                addAnimation(translateAnimation)
                addAnimation(alphaAnimation)

                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        bindings?.cvResult?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // Scanning restarts only if the view still exists when the animation ends.
                        bindings?.let {
                            codeScanner.startPreview()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })

                // 应用动画
                binding.cvResult.startAnimation(this)
            }
        }
    }
}
