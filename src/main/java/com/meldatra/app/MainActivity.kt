package com.meldatra.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.meldatra.app.databinding.ActivityMainBinding
import com.meldatra.sdk.VChatSDK

/**
 * The host's one screen: shows the chat SDK's main fragment. The vchat:// links that
 * push.JPushReceiver sends (chat by session or group id, friend requests) are deep links of the
 * SDK's navigation graph: its NavHostFragment opens the first one itself, later ones come here.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            val mainFragment = VChatSDK.ui().getMainFragment()
            // primary, so that the back button reaches the SDK's navigation
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, mainFragment)
                .setPrimaryNavigationFragment(mainFragment)
                .commitNow()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.data?.scheme != "vchat") return
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.childFragmentManager?.fragments
            ?.filterIsInstance<NavHostFragment>()
            ?.firstOrNull()
            ?.navController
            ?.handleDeepLink(intent)
    }
}
