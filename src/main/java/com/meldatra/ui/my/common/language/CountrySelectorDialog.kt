/*
 * Shows a bottom sheet listing the app's supported languages and marks the saved one. On confirm
 * it stores and applies the chosen locale, then recreates the host activity. onViewCreated sets
 * things up in order: it builds the list from AppLanguage and the cached codes, then attaches the
 * adapter, then wires the buttons. Taps change only the local selection, and nothing is saved
 * until confirm.
 */
package com.meldatra.ui.my.common.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.LocaleHelper
import com.meldatra.sdk.databinding.CountrySelectorDialogBinding
import java.util.Locale

class CountrySelectorDialog : BottomSheetDialogFragment() {

    private var _binding: CountrySelectorDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: CountryAdapter
    private var countries = mutableListOf<CountryItem>()
    /**
     * Index into countries, which follows AppLanguage order; -1 means no saved language matched.
     */
    private var selectedPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CountrySelectorDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLanguageList()
        setupRecyclerView()
        setupClickListeners()
    }

    private fun initLanguageList() {
        val savedLanguage = CacheUtils.getString("language_language")
        val savedCountry = CacheUtils.getString("language_country")
        countries.clear()
        AppLanguage.values().forEachIndexed { index, lang ->
            val isSelected = lang.lang == savedLanguage && lang.country == savedCountry
            countries.add(CountryItem(lang.displayName, isSelected))
            if (isSelected) selectedPosition = index
        }
    }

    private fun setupRecyclerView() {
        // Rebuilds the list so that only the tapped row is selected, then submits a fresh list of
        // copies. The adapter's items are then separate objects from countries, and the diff sees
        // the change.
        adapter = CountryAdapter(
            onCountry = { position, _ ->
                countries = countries.mapIndexed { index, country ->
                    country.copy(selected = index == position)
                }.toMutableList()
                selectedPosition = position
                adapter.submitList(countries.map { it.copy() })
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.submitList(countries.map { it.copy() })
    }

    private fun setupClickListeners() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // With nothing selected, confirm just dismisses and leaves the language unchanged.
            if (selectedPosition >= 0) {
                val selectedCountry = countries[selectedPosition]
                // Maps back by display name, so each AppLanguage displayName must stay unique.
                val appLanguage = AppLanguage.findByDisplayName(selectedCountry.displayName)
                appLanguage?.let { applyLanguage(it) }
            }
            dismiss()
        }
    }

    private fun applyLanguage(appLanguage: AppLanguage) {
       val locale = Locale(appLanguage.lang, appLanguage.country)
        // Saves under the same keys that initLanguageList reads, so reopening the dialog shows
        // this choice selected.
        LocaleHelper.setLocale(requireContext().applicationContext, locale)
        CacheUtils.putString("language_language", appLanguage.lang)
        CacheUtils.putString("language_country", appLanguage.country)

        // Recreate activity to apply language changes
        activity?.recreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }

    enum class AppLanguage(val displayName: String, val lang: String, val country: String) {
        SIMPLIFIED("简体中文", "zh", "CN"),
        TRADITIONAL("繁體中文", "zh", "TW"),
        ENGLISH("English", "en", "US"),
        VIETNAMESE("Tiếng Việt", "vi", "VN");

        companion object {
            fun findByDisplayName(name: String): AppLanguage? {
                return values().find { it.displayName == name }
            }
        }
    }

    companion object
}
