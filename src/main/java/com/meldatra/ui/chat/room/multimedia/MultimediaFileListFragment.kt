/*
 * Shows the chat messages of one multimedia category as a three-column grid. `newInstance` packs
 * the category, session, group, owner and role into arguments, and `onCreate` reads them back into
 * fields. Once the view exists, the adapter and grid are built first. Then the view model is asked
 * to load group or session messages, and its `multimediaFiles` flow is collected, filtered by
 * `msgType` and submitted to the adapter. A tapped item opens the detail screen with the same
 * context plus that message's id.
 */
package com.meldatra.ui.chat.room.multimedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.MultimediaFileCategory
import com.meldatra.sdk.databinding.FragmentMultimediaFileListBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.dpToPx
import com.meldatra.ui.utils.extension.GridSpacingItemDecoration
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 多媒体文件列表Fragment
 * 显示指定类型的多媒体文件列表
 */
class MultimediaFileListFragment : BaseFragment<FragmentMultimediaFileListBinding>() {

    private val viewModel: MultimediaFileViewModel by viewModel()
    /**
     * Assigned in `setupRecyclerView`, so reading it before `onViewCreated` throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var adapter: CollectAction

    /**
     * Stays null if the category argument is missing; then no load is requested, and any emitted
     * list passes through unfiltered via the `else -> true` branch.
     */
    private var category: MultimediaFileCategory? = null
    private var sessionId: Long = 0L
    private var groupId: Long = 0L
    private var ownerId: Long = 0L
    private var selfRole: Int = 0

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val ARG_SESSION_ID = "session_id"
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_OWNER_ID = "owner_id"
        private const val ARG_SELF_ROLE = "arg_self_role"

        /**
         * The keys written here must match the ones `onCreate` reads, or the fields silently keep
         * their defaults.
         */
        fun newInstance(category: MultimediaFileCategory, sessionId: Long, groupId: Long, ownerId: Long, selfRole: Int): MultimediaFileListFragment {
            return MultimediaFileListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CATEGORY, category)
                    putLong(ARG_SESSION_ID, sessionId)
                    putLong(ARG_GROUP_ID, groupId)
                    putLong(ARG_OWNER_ID, ownerId)
                    putInt(ARG_SELF_ROLE, selfRole)
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMultimediaFileListBinding {
        return FragmentMultimediaFileListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every id stays 0, so a later load would use the session branch with
        // session id 0.
        arguments?.let {
            category = it.getParcelable(ARG_CATEGORY)
            sessionId = it.getLong(ARG_SESSION_ID, 0L)
            groupId = it.getLong(ARG_GROUP_ID, 0L)
            ownerId = it.getLong(ARG_OWNER_ID, 0L)
            selfRole = it.getInt(ARG_SELF_ROLE, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before `observeViewModel`, because the collector calls `adapter.submitList` and
        // needs the lateinit adapter to be set.
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        adapter =
            CollectAction(onItemClick = { onFileItemClick(it) })
        bindings?.run {
            with(recyclerView) {
                // The span count of 3 must match the first argument of the spacing decoration, or
                // the column gaps will not line up.
                layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = this@MultimediaFileListFragment.adapter
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        dpToPx(4),
                        true
                    )
                )
            }
        }
    }

    private fun observeViewModel() {
        // 加载数据
        category?.let { cat ->
            if (groupId > 0L) {
                viewModel.getGroupMessages(groupId, ownerId, cat)
            } else {
                viewModel.getSessionMessages(sessionId, ownerId, cat)
            }
        }

        // 观察多媒体文件列表
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.multimediaFiles.collect { files ->
                // 根据文件分类过滤
                val filteredFiles = if (category?.fileType == MultimediaFileCategory.FileType.ALL) {
                    files
                } else {
                    // IMAGE keeps "pic", VIDEO keeps "video" and DOCUMENT keeps "file". Any other
                    // type keeps everything.
                    files.filter { file ->
                        when (category?.fileType) {
                            MultimediaFileCategory.FileType.IMAGE -> file.msgType == "pic"
                            MultimediaFileCategory.FileType.VIDEO -> file.msgType == "video"
                            MultimediaFileCategory.FileType.DOCUMENT -> file.msgType == "file"
                            else -> true
                        }
                    }
                }
                adapter.submitList(filteredFiles)
            }
        }
    }

    /**
     * A null category falls back to `MultimediaFileCategory.ALL`. The ids and role are forwarded
     * unchanged, so the detail screen can reload the same message set around `file.msgId`.
     */
    private fun onFileItemClick(file: ChatMessageEntity) {
        // 跳转到详情页面
        val action =
            MultimediaFileFragmentDirections.actionMultimediaToDetail(
                ownerId,
                category ?: MultimediaFileCategory.ALL,
                file.msgId,
                sessionId,
                groupId,
                selfRole,
                true
            )
        findNavController().navigateSafely(action)
    }
}
