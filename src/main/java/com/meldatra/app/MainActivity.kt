package com.meldatra.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.meldatra.app.databinding.ActivityMainBinding
import com.meldatra.sdk.VChatSDK
import com.meldatra.ui.share.UnifiedShareNavigationHelper

/**
 * The host's one screen: shows the chat SDK's main fragment. The vchat:// links that
 * push.JPushReceiver sends (chat by session or group id, friend requests) are deep links of the
 * SDK's navigation graph: its NavHostFragment opens the first one itself, later ones come here.
 * Files shared from another app (ACTION_SEND / SEND_MULTIPLE) open the SDK's share screen.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /** The intent that started this screen, shared once the SDK's navigation exists (onStart). */
    private var pendingShare: Intent? = null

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
            pendingShare = intent
        }
    }

    override fun onStart() {
        super.onStart()
        pendingShare?.let { openShare(it) }
        pendingShare = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openShare(intent)
        if (intent.data?.scheme != "vchat") return
        navController()?.handleDeepLink(intent)
    }

    private fun navController(): NavController? =
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.childFragmentManager?.fragments
            ?.filterIsInstance<NavHostFragment>()
            ?.firstOrNull()
            ?.navController

    /** Hands the shared files to the share screen, as the SDK's own share sources do (once logged in). */
    private fun openShare(intent: Intent) {
        val uris = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java))
            Intent.ACTION_SEND_MULTIPLE ->
                IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java).orEmpty()
            else -> return
        }
        if (uris.isEmpty()) return
        navController()?.let { UnifiedShareNavigationHelper.navigateForUris(it, uris) }
    }
}
