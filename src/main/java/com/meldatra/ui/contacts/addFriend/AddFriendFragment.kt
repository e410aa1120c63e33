/*
 * Runs the add-friend search screen: the search button hands the typed keyword to
 * AddFriendViewModel, and two coroutines collect what the view model sends back. The uiState flow
 * drives the button's loading look and one-off error toasts, while searchResultEvent decides where
 * to go next. A successful result opens friend detail, the user's own profile page or a stranger's
 * add-friend page, and an empty result opens a dialog. Both collectors run in the view lifecycle's
 * scope, so they stop when the view is destroyed.
 */
package com.meldatra.ui.contacts.addFriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.FragmentAddFriendBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AddFriendFragment : BaseFragment<FragmentAddFriendBinding>() {
    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val viewModel by viewModel<AddFriendViewModel>()

    /**
     * 處理搜索成功的情況
     */
    private fun handleSearchSuccess(event: AddFriendSearchEvent.Success) {
        val info = event.user
        val isFriend = event.isFriend
        val currentId = CacheUtils.getUserId()

        // Branch order matters: a result flagged as a friend goes to friend detail before the uid
        // is compared with the cached current user id, and only a non-friend whose uid matches
        // reaches the personal info page.
        when {
            isFriend -> navigateToFriendDetail(info)
            currentId == info.uid -> navigateToPersonalInfoFragment()
            else -> navigateToUserInfo(info)
        }
    }

    /**
     * 導航到好友詳情頁面
     */
    private fun navigateToFriendDetail(info: com.meldatra.core.entity.kotlin.UserInfo) {
        // Only the uid travels to the other-user page, so that page has to look up the rest
        // itself.
        val bundle = AddFriendFragmentDirections.actionAddFriendFragmentToBaseOtherUserInfoFragment(
            info.uid
        )
        findNavController().navigateSafely(bundle)
    }

    /**
     * 導航到個人信息頁面
     */
    private fun navigateToPersonalInfoFragment() {
        val bundle = AddFriendFragmentDirections.actionAddFriendFragmentToPersonalInfoFragment()
        findNavController().navigateSafely(bundle)
    }

    /**
     * 導航到陌生人個人信息頁面
     */
    private fun navigateToUserInfo(info: com.meldatra.core.entity.kotlin.UserInfo) {
        // The apply source is built from the Search source type with an empty extra string, and a
        // null vChatId becomes an empty chatId; isCanAddFriend is always true on this path.
        val contentInfo =
            RequestApplyFriend.getTypeContent(RequestApplyFriend.SOURCE_TYPE.Search, "")
        val chatId = info.vChatId ?: ""

        val bundle = AddFriendFragmentDirections.actionAddFriendFragmentToAddFriendResultFragment(
            userId = info.uid,
            source = contentInfo,
            chatId = chatId,
            isCanAddFriend = true
        )
        findNavController().navigateSafely(bundle)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAddFriendBinding {
        return FragmentAddFriendBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the search hint are set before observation starts.
        setupUI()
        observeViewModel()
    }

    /**
     * 觀察 ViewModel 狀態和事件
     */
    private fun observeViewModel() {
        // 觀察UI狀態（加載、錯誤）
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state emission sets the button's loading look, and a non-null errorMessage
            // shows one toast and then calls clearError.
            viewModel.uiState.collect { state ->
                updateLoadingState(state.isLoading)

                // 顯示錯誤信息
                state.errorMessage?.let { error ->
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                    viewModel.clearError()
                }
            }
        }
        // 觀察搜索結果事件
        viewLifecycleOwner.lifecycleScope.launch {
            // Success and Empty are the two event cases this screen handles.
            viewModel.searchResultEvent.collect { event ->
                when (event) {
                    is AddFriendSearchEvent.Success -> {
                        handleSearchSuccess(event)
                    }
                    is AddFriendSearchEvent.Empty -> {
                        showNoResultDialog()
                    }
                }
            }
        }
    }

    /**
     * 設置 UI 組件和事件監聽
     */
    private fun setupUI() {
        try {
            requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
        } catch (e: Exception) {
        }

        // 搜索按鈕點擊
        bindings?.btnSearch?.setOnClickListener {
            // A missing binding or search bar gives an empty string, so it gets the same prompt
            // toast as a blank field; only an empty string is caught, and whitespace-only text
            // still goes to searchUser.
            val searchText = bindings?.searchBar?.getSearchText() ?: ""

            if (searchText.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(StringResources.please_enter_search_keyword),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                viewModel.searchUser(searchText)
            }
        }

        // 返回按鈕
        bindings?.titleBar?.setOnBackClickListener {
            // Back simply pops this fragment from the navigation stack.
            findNavController().popBackStack()
        }

        // 掃描按鈕
        bindings?.titleBar?.setOnRightClickListener {
            // The title bar's right action opens the QR code scanner.
            val bundle = AddFriendFragmentDirections.actionAddFriendFragmentToScanQRCodeFragment()
            findNavController().navigateSafely(bundle)
        }

        // 設置搜索提示
        bindings?.searchBar?.setSearchHint(getString(StringResources.search_phone_66_id))
    }

    /**
     * 顯示未找到用戶的對話框
     */
    private fun showNoResultDialog() {
        // The app label fills the not-found message, and "App" is used if loading the label
        // throws.
        val appName = try {
            requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
        } catch (e: Exception) {
            "App"
        }

        // If building or showing the dialog throws, a short toast with a fixed message shows
        // instead.
        try {
            val builder = AlertDialog.Builder(requireContext(), Style.testDialogTheme)
            builder.setTitle(getString(StringResources.tips))
            builder.setMessage(getString(StringResources.not_find_user_tip, appName))
            builder.setPositiveButton(getString(StringResources.confirm)) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "未找到用戶", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 更新加載狀態
     */
    private fun updateLoadingState(isLoading: Boolean) {
        bindings?.btnSearch?.apply {
            // The button is disabled while loading, so a search cannot be started again until the
            // state reports loading as finished.
            this.isEnabled = !isLoading
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }
}
