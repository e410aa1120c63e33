/*
 * Shows a searchable, sortable list of friends, lets the user pick one, and sends that friend's
 * contact card as a "card" message over the web socket. The adapter's click callback stores the
 * chosen id in FriendViewModel. A combined flow of friend list, selection, sort option and search
 * query rebuilds the adapter's items. The title bar's right button reads the selected friend back
 * from the view model, sends the card, marks the previous back stack entry with SHARE_RESULT and
 * navigates up.
 */
package com.meldatra.ui.chat.idCard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.meldatra.core.entity.kotlin.FriendItem
import com.meldatra.core.entity.kotlin.IDCardData
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentCreateIdCardBinding
import com.meldatra.sdk.databinding.LayoutPopupSortMenuBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.contacts.FriendViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateIDCardFragment : BaseFragment<FragmentCreateIdCardBinding>() {

    val viewModel: FriendViewModel by viewModel()
    /**
     * A tap only records the friend id in the view model and recolours the right title text. The
     * row's highlight comes back through the combined flow, which recomputes isSelected.
     */
    val createIDCardAdapter = CreateIDCardAdapter { friendItem ->
        bindings?.titleBar?.setRightTextColor(Color2.button_primary)
        viewModel.selectFriend(friendItem.id)
    }
    private val webSocketHelper: WebSocketHelper by inject()
    val cardArg : CreateIDCardFragmentArgs by navArgs()


    /**
     * Builds an IDCardData from the friend and serialises it to JSON with Gson. One millisecond
     * timestamp serves both as the send time and, as a string, as the last argument.
     */
    private fun sendIDCard(item: FriendItem) {
        val content = IDCardData(userID = item.id, headImg = item.avatarUrl, nickName = item.name, vChatID = item.chatId)
        val nowTime = System.currentTimeMillis()
        val message = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(content)
        // A positive sessionId picks the one-to-one send. Zero or a negative value falls through
        // to the group send, so a sessionId of 0 with groupId 5 sends to group 5.
        if (cardArg.sessionId > 0) {
            webSocketHelper.send(
                cardArg.sessionId,
                "card",
                message,
                nowTime,
                0L,
                nowTime.toString()
            )
        } else {
            webSocketHelper.sendGroup(
                cardArg.groupId,
                "card",
                message,
                nowTime,
                "",
                0L,
                nowTime.toString()
            )
        }
        findNavController().previousBackStackEntry?.savedStateHandle?.set("SHARE_RESULT", true)
    }

    private fun setupObservers() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on restart, which
            // resubmits the current list.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A change in any of the four flows triggers a recompute. Sort option and search
                // query are ignored inside the lambda, so this code neither sorts nor filters, and
                // order and contents are whatever friendList holds. Missing headImg or vChatId
                // become empty strings.
                combine(
                    viewModel.friendList,
                    viewModel.selectedFriendId,
                    viewModel.sortOption,
                    viewModel.searchQuery
                ) { list, selectedId, _, _ ->
                    list.map { entity ->
                        FriendItem(
                            id = entity.friendId,
                            name = entity.displayName,
                            avatarUrl = entity.headImg ?: "",
                            chatId = entity.vChatId ?: "",
                            sessionId = entity.chatSessionId.toString(),
                            mySessionId = cardArg.sessionId.toString(),
                            isSelected = entity.friendId == selectedId
                        )
                    }
                }.collect { list ->
                    createIDCardAdapter.submitList(list)
                }
            }
        }
    }

    private fun setupUI() {
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().navigateUp()
        }

        bindings?.tvSort?.setOnClickListener {
            showCustomPopup(it)
        }

        bindings?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSearchQuery(s.toString())
            }
        })

        bindings?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = createIDCardAdapter
        }

        // With no friend selected nothing is sent and no SHARE_RESULT is set, but the screen still
        // navigates up.
        bindings?.titleBar?.setOnRightClickListener {
            viewModel.getSelectedFriendItem()?.let {
                sendIDCard(it)
            }
            findNavController().navigateUp()
        }
    }

    private fun showCustomPopup(anchor: View) {
        val context = anchor.context
        bindings?.let { binding ->
            val popupBinding = LayoutPopupSortMenuBinding.inflate(LayoutInflater.from(context))

            // Created focusable and outside-touchable, so a touch outside the popup dismisses it.
            val popupWindow = PopupWindow(
                popupBinding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                elevation = 30f
                isOutsideTouchable = true
                isFocusable = true
            }

            // Each of the three options follows the same steps: relabel the sort button, push the
            // matching FriendSortOption to the view model, which feeds the combined flow, then
            // close the popup.
            popupBinding.tvSortName.setOnClickListener {
                binding.tvSort.text = context.getString(StringResources.menu_sort_by_name)
                viewModel.setSortOption(FriendViewModel.FriendSortOption.NAME)
                popupWindow.dismiss()
            }

            popupBinding.tvSortRecentChat.setOnClickListener {
                binding.tvSort.text = context.getString(StringResources.menu_sort_by_recent_chat)
                viewModel.setSortOption(FriendViewModel.FriendSortOption.RECENTLY_CHAT)
                popupWindow.dismiss()
            }

            popupBinding.tvSortRecentAdd.setOnClickListener {
                binding.tvSort.text = context.getString(StringResources.menu_sort_by_recent_add)
                viewModel.setSortOption(FriendViewModel.FriendSortOption.RECENTLY_ADDED)
                popupWindow.dismiss()
            }

            // Shown just below the sort button that opened it.
            popupWindow.showAsDropDown(anchor)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI attaches the adapter to the RecyclerView before setupObservers starts submitting
        // lists to it.
        setupUI()
        setupObservers()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentCreateIdCardBinding.inflate(inflater, container, attachToRoot)
}
