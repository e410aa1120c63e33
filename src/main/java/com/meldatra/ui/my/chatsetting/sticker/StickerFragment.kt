/*
 * Shows the user's sticker grid and lets them add stickers from the gallery or delete several at
 * once. On view creation, the title bar, the delete button and the grid are set up, three
 * view-model flows are collected, and then loading is started. The title bar's right button
 * toggles a selection mode. Tapping stickers adds or removes their ids in a local set, which is
 * then pushed to the adapter and to the delete button. The add tile checks the sticker limit and
 * then starts an image pick whose result is size-checked before it goes to the view model.
 */
package com.meldatra.ui.my.chatsetting.sticker

import com.meldatra.core.entity.kotlin.Sticker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.meldatra.core.utils.FileUtils
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentStickerBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class StickerFragment : BaseFragment<FragmentStickerBinding>() {

    private val viewModel: StickerViewModel by viewModel()
    private lateinit var stickerAdapter: StickerAdapter
    // 多選模式
    private var isSelectionMode = false
    /**
     * Ids of the tapped stickers; it is emptied every time selection mode is entered or left.
     */
    private val selectedStickers = mutableSetOf<Int>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentStickerBinding = FragmentStickerBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initRecyclerView must run before observeViewModel because the collectors call the
        // lateinit stickerAdapter; loading is requested last, after the observers are registered.
        initUI()
        initRecyclerView()
        observeViewModel()
        viewModel.loadUserStickers()
    }

    private fun initUI() {
        // 標題欄返回按鈕
        bindings?.viewTitleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }
        bindings?.viewTitleBar?.setRightTextColor(Color2.button_primary)
        bindings?.viewTitleBar?.setOnRightClickListener {
            // 切換多選模式
            if(viewModel.getCurrentStickerCount() > 0){
                if (!isSelectionMode) {
                    enterSelectionMode()
                } else {
                    exitSelectionMode()
                }
            }else{
                SnackbarHelper.show(requireContext(), "沒有貼圖可以選擇", SnackType.WARNING)
            }

        }

        // 刪除按鈕
        bindings?.btnDelete?.isEnabled = false
        bindings?.btnDelete?.setOnButtonClickListener {
            if (selectedStickers.isNotEmpty()) {
                // toList passes a copy, because exitSelectionMode on the next line clears
                // selectedStickers; passing the set itself would hand over a set that gets
                // emptied.
                viewModel.deleteSelectedStickers(selectedStickers.toList())
                exitSelectionMode()
            }
        }
    }

    private fun initRecyclerView() {
        stickerAdapter = StickerAdapter(
            onStickerClick = { sticker ->
                toggleStickerSelection(sticker.id)
            },
            onAddStickerClick = {
                val currentCount = stickerAdapter.itemCount - 1 // 減去添加按鈕
                if (viewModel.stickerLimit.value <= currentCount) {
                    // The adapter count includes the add tile, so 11 items means 10 stickers. With
                    // a limit of 10, 10 <= 10 shows the warning and the picker is not opened.
                    SnackbarHelper.show(
                        requireContext(),
                        getString(
                            StringResources.emoji_limit_reached,
                            viewModel.stickerLimit.value
                        ), SnackType.WARNING
                    )
                } else {
                    checkPermissionAndOpenImagePicker()
                }
            }
        )

        bindings?.rvStickers?.apply {
            // Four columns per row.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = stickerAdapter
        }

        // 初始更新選擇狀態
        stickerAdapter.updateSelection(selectedStickers, isSelectionMode)
    }

    private fun observeViewModel() {
        // 觀察貼圖列表
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // starts again from scratch on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stickersState.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            // The data is cast to List<Sticker> without a check, so a Success
                            // carrying any other payload would fail only when the elements are
                            // used.
                            @Suppress("UNCHECKED_CAST")
                            stickerAdapter.submitStickers(result.data as List<Sticker>)
                        }

                        is UiResult.Error -> SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        else -> {}
                    }
                }
            }
        }

        // 觀察添加貼圖狀態
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // drop(1) skips the first value of each new collection, and every restart of
                // repeatOnLifecycle is a new collection. The value already held when the screen
                // comes back is therefore not announced again as a fresh success or error.
                viewModel.addStickerState.drop(1).collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            SnackbarHelper.show(requireContext(), getString(StringResources.add_success), SnackType.SUCCESS)
                        }

                        is UiResult.Error -> SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        else -> {}
                    }
                }
            }
        }
        // 觀察刪除狀態
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Same drop(1) handling as the add state, so a past delete result is not shown
                // again when the view restarts.
                viewModel.deleteStickerState.drop(1).collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            SnackbarHelper.show(requireContext(), getString(StringResources.delete_success), SnackType.SUCCESS)
                        }

                        is UiResult.Error -> SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Tapping a selected id removes it and tapping any other id adds it; the title bar, the delete
     * button and the adapter are then refreshed together.
     */
    private fun toggleStickerSelection(stickerId: Int) {
        if (selectedStickers.contains(stickerId)) {
            selectedStickers.remove(stickerId)
        } else {
            selectedStickers.add(stickerId)
        }
        updateUIForSelectionMode()
    }

    private fun enterSelectionMode() {
        isSelectionMode = true
        selectedStickers.clear()
        updateUIForSelectionMode()
    }

    private fun exitSelectionMode() {
        isSelectionMode = false
        selectedStickers.clear()
        updateUIForSelectionMode()
    }

    private fun updateUIForSelectionMode() {
        // The right text reads cancel while selecting and edit otherwise, matching what the next
        // tap will do.
        bindings?.viewTitleBar?.setRightText(getString(if (isSelectionMode) StringResources.cancel else StringResources.edit))

        // 顯示/隱藏刪除按鈕
        bindings?.btnDelete?.visibility = if (isSelectionMode) View.VISIBLE else View.GONE

        // 更新刪除按鈕狀態和文字
        val selectedCount = selectedStickers.size
        // With three stickers selected, the button is enabled and reads delete followed by (3);
        // with none selected, it is disabled and shows the plain label.
        bindings?.btnDelete?.isEnabled = selectedCount > 0

        // 更新刪除按鈕顯示已選中數量
        bindings?.btnDelete?.setText(if (selectedCount > 0) {
            "${getString(StringResources.delete)}($selectedCount)"
        } else {
            getString(StringResources.delete)
        })

        // 更新適配器選擇狀態
        stickerAdapter.updateSelection(selectedStickers, isSelectionMode)
    }

    // 圖片選擇Launcher
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Runs only for RESULT_OK with a non-null Uri. The file size is read from the Uri, and
            // the sticker is added only if isFileSizeAllowed accepts it for the IMAGE type;
            // otherwise this code does nothing with the pick.
            result.data?.data?.let { uri ->
                val size = FileUtilsKt.getFileSize(requireContext(), uri)
                if (FileUtilsKt.isFileSizeAllowed(requireContext(), size, FileUtils.FILE_TYPE.IMAGE)) {
                    // 添加貼圖
                    viewModel.addStickerFromGallery(uri)
                }
            }
        }
    }


    /**
     * Opens the picker straight away, with no permission step in between.
     */
    private fun checkPermissionAndOpenImagePicker() {
        openImagePicker()
    }

    private fun openImagePicker() {
        // ACTION_PICK on the external images collection, with a wildcard image type.
        // EXTRA_MIME_TYPES asks pickers that honour it to offer only PNG, GIF and WebP.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/gif", "image/webp"))
        }
        // The result comes back in the imagePickerLauncher callback. That launcher is registered
        // in a property initializer, so it exists before the fragment is created, as the Activity
        // Result API requires.
        imagePickerLauncher.launch(intent)
    }
}
