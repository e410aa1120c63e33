/*
 * Shows the installed version name and the app icon, and lets the user ask versionViewModel for an
 * update check. Results arrive through versionState, which is collected into VersionStateCollector
 * only while the view is at least STARTED. The collector compares them with mNowVersionCode. That
 * field is set in onViewCreated, before the view lifecycle can reach STARTED, so it is ready when
 * results are read.
 */
package com.meldatra.ui.my.common.aboutme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.meldatra.core.utils.AppUtils
import com.meldatra.sdk.databinding.FragmentSettingVersionBinding
import com.meldatra.ui.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SettingVersionFragment : BaseFragment<FragmentSettingVersionBinding>() {
    private val versionViewModel: VersionViewModel by viewModel()

    /**
     * It stays 0 until onViewCreated runs. It is public because VersionStateCollector reads it for
     * its comparisons.
     */
    var mNowVersionCode = 0


    private fun initUI() {
        bindings?.apply {

            titleBar.setOnBackClickListener {
                findNavController().navigateUp()
            }

            tvVersion.text = AppUtils.getVersionName(requireContext())
            try {
                // getApplicationIcon throws if the package cannot be resolved. The failure is only
                // logged at debug level, and ivLogo keeps the drawable set by its layout.
                val appIcon = requireContext().packageManager.getApplicationIcon(requireContext().applicationInfo.packageName)
                ivLogo.setImageDrawable(appIcon)
            } catch (e: Exception) {
                Timber.d(e, "Failed to load app icon")
            }

                // Each tap only starts a check. The outcome is shown later by the collector, not
                // here.
                btCheck.setOnClickListener {
                    versionViewModel.checkVersion()

                }
            }
        }


    private fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on the next
            // start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                versionViewModel.versionState.collect(VersionStateCollector(this@SettingVersionFragment))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
        mNowVersionCode = AppUtils.getVersionCode(requireContext())


    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentSettingVersionBinding {
        return FragmentSettingVersionBinding.inflate(inflater, container, attachToRoot)
    }
}
