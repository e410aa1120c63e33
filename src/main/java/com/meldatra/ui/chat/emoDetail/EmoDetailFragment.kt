/*
 * Shows one emoticon image loaded from the URL passed as a navigation argument, under a title bar
 * whose back action pops the back stack. After the base fragment inflates the binding,
 * onViewCreated first wires the back button and then starts the image load; both steps use safe
 * calls, so a null binding skips them.
 */
package com.meldatra.ui.chat.emoDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.FragmentEmoDetailBinding
import com.meldatra.ui.base.BaseFragment

class EmoDetailFragment : BaseFragment<FragmentEmoDetailBinding>() {
    /**
     * Read lazily from the fragment arguments, so imageUrl is an empty string when none was
     * passed.
     */
    private val args: EmoDetailFragmentArgs by navArgs()
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentEmoDetailBinding {
        return FragmentEmoDetailBinding.inflate(inflater, container, attachToRoot)
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        loadEmoImage()
    }

    private fun setupBackButton() {
         this.bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }
    }

    private fun loadEmoImage() {
        this.bindings?.ivEmo?.let { imageView ->
            ImageLoadUtils.loadImage(requireContext(), args.imageUrl, imageView)
        }
    }
}
