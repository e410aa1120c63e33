/*
 * Shows a bottom sheet listing a broadcast's recipients. newInstance stores the list in the
 * fragment arguments, and each read of recipients parses it back, giving an empty list if the key
 * is missing. Once the view is inflated, the title gets the count and the RecyclerView gets a
 * RecipientAdapter fed the same list. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.RecipientItem
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.BottomSheetRecipientListBinding
import org.koin.android.ext.android.inject

/**
 * Recipient List BottomSheet
 * 显示群发消息的收件人列表
 */
class RecipientListBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetRecipientListBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private val friendCacheService by inject<FriendCacheService>()
    private lateinit var adapter: RecipientAdapter

    // Kept in the arguments, so a sheet the system recreates still has them.
    private val recipients: List<RecipientItem>
        get() = BundleCompat.getParcelableArrayList(requireArguments(), "recipients", RecipientItem::class.java).orEmpty()

    companion object {
        const val TAG = "RecipientListBottomSheet"

        fun newInstance(recipients: List<RecipientItem>): RecipientListBottomSheet {
            return RecipientListBottomSheet().apply {
                // Copied into an ArrayList because the Bundle call takes that type; RecipientItem
                // has to be Parcelable for this.
                arguments = Bundle().apply { putParcelableArrayList("recipients", ArrayList(recipients)) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, Style.BottomSheetDialogCircle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetRecipientListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Both steps read recipients, which calls requireArguments and so needs the sheet to come
        // from newInstance.
        setupViews()
        setupRecyclerView()
    }

    private fun setupViews() {
        // 设置标题
        binding.tvTitle.text = getString(StringResources.broadcast_recipients_title, recipients.size)
        
        // 关闭按钮
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        adapter = RecipientAdapter(friendCacheService)
        
        binding.rvRecipients.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecipients.adapter = adapter
        
        // 提交数据
        adapter.submitList(recipients)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to views after they are destroyed.
        _binding = null
    }
}
