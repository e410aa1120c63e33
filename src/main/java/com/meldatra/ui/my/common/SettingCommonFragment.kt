/*
 * Builds the general settings screen: it labels the language row from the cached language and
 * country, and sends the other rows to their destinations through SettingCommonFragmentDirections.
 * It also offers a confirm dialog that empties the app's cache folders. onViewCreated runs initUI
 * once per view, and every listener is attached inside that single pass.
 */
package com.meldatra.ui.my.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.FileUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSettingCommonBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.my.common.language.CountrySelectorDialog
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely

class SettingCommonFragment  : BaseFragment<FragmentSettingCommonBinding>() {

    /**
     * Both cached values must match the same AppLanguage entry. For example, a cached language
     * with a country no entry lists gives no match, and the label falls back to "English".
     */
    private fun getCurrentLanguageDisplayName(): String {
        val currentLang = CacheUtils.getString("language_language")
        val currentCountry = CacheUtils.getString("language_country")
        
        // 尝试找到匹配的语言配置
        val matchedLanguage = CountrySelectorDialog.AppLanguage.entries.find { 
            it.lang == currentLang && it.country == currentCountry 
        }
        
        return matchedLanguage?.displayName ?: "English"
    }

    private fun initUI() {
        // If bindings is null, this whole block is skipped and the screen gets no label and no
        // listeners.
        bindings?.apply {
            titleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }
            // This is read once when the view is created. Nothing in this class updates it after
            // the selector dialog closes.
            tvLanguage.text = getCurrentLanguageDisplayName()

            layoutLanguage.setOnClickListener {
                findNavController().navigateSafely(SettingCommonFragmentDirections.actionCountrySelectorDialog())
            }

            tvFeedback.setOnClickListener {
                findNavController().navigateSafely(SettingCommonFragmentDirections.actionSettingCommonFragmentToSettingFeedbackFragment())
            }

            tvAboutUs.setOnClickListener {
                findNavController().navigateSafely(SettingCommonFragmentDirections.actionSettingCommonFragmentToSettingVersionFragment())
            }

            tvDebugInfo.setOnClickListener {
                findNavController().navigateSafely(SettingCommonFragmentDirections.actionSettingCommonFragmentToDebugInfoFragment())
            }

            tvClearCache.setOnClickListener {
                // The cache is deleted only from the dialog's onConfirm callback. Closing the
                // dialog any other way leaves the files in place.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    getString(StringResources.clear_cache),
                    getString(StringResources.clear_cache_message),
                    onConfirm = {
                        // Clear app cache
                        requireContext().cacheDir?.let { FileUtils.deleteRecursively(it) }
                        requireContext().externalCacheDir?.let { FileUtils.deleteRecursively(it) }
                    },
                    showCancelButton = true
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * BaseFragment calls this to create the screen's binding, and attachToRoot is passed through
     * unchanged.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSettingCommonBinding {
        return FragmentSettingCommonBinding.inflate(inflater, container, attachToRoot)
    }
}
