package com.meldatra.ui.share

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.utils.extension.navigateToDestination

/**
 * 统一分享跳转工具。
 *
 * 入口：
 * - 消息 data -> share_type=1
 * - 收藏 ids  -> share_type=2
 * - 外部文件 uris -> share_type=3
 * - URL items -> share_type=4
 */
object UnifiedShareNavigationHelper {

    /**
     * 通过 Fragment 导航跳转到统一分享页面
     *
     * @param navController NavController 实例
     * @param messages 要分享的消息列表
     */
    fun navigateForMessages(
        navController: NavController,
        messages: List<Any>
    ) {
        // The payload goes through ShareDataCache rather than the Bundle. It is stored before
        // navigating so the destination can read it.
        ShareDataCache.setData(messages)
        val args = Bundle().apply {
            // The key must stay "share_type" to match UnifiedShareFragmentArgs. Here 1 means
            // messages, 2 means collect ids and 4 means URL items.
            putInt("share_type", 1)
        }
        navController.navigateToDestination(
            destinationId = ResourceIds.unifiedShareFragment,
            args = args,
            navOptions = navOptions {
                // If the share screen is already on top of the stack, it is reused instead of a
                // second copy being pushed.
                launchSingleTop = true
            }
        )
    }

    /**
     * 通过 Fragment 导航跳转到统一分享页面
     *
     * @param navController NavController 实例
     * @param collectIds 要分享的收藏 ID 列表
     */
    fun navigateForCollects(
        navController: NavController,
        collectIds: List<Long>
    ) {
        ShareDataCache.setIds(collectIds)
        val args = Bundle().apply {
            putInt("share_type", 2)
        }
        navController.navigateToDestination(
            destinationId = ResourceIds.unifiedShareFragment,
            args = args,
            navOptions = navOptions {
                launchSingleTop = true
            }
        )
    }

    /**
     * 通过 Fragment 导航跳转到统一分享页面
     *
     * @param navController NavController 实例
     * @param uris 其他 App 分享进来的文件 URI 列表
     */
    fun navigateForUris(
        navController: NavController,
        uris: List<Any>
    ) {
        ShareDataCache.setUris(uris)
        val args = Bundle().apply {
            putInt("share_type", 3)
        }
        navController.navigateToDestination(
            destinationId = ResourceIds.unifiedShareFragment,
            args = args,
            navOptions = navOptions {
                launchSingleTop = true
            }
        )
    }

    /**
     * 通过 Fragment 导航跳转到统一分享页面
     *
     * @param navController NavController 实例
     * @param urlItems 要分享的 URL 列表
     */
    fun navigateForUrls(
        navController: NavController,
        urlItems: List<Any>
    ) {
        ShareDataCache.setItems(urlItems)
        val args = Bundle().apply {
            putInt("share_type", 4)
        }
        navController.navigateToDestination(
            destinationId = ResourceIds.unifiedShareFragment,
            args = args,
            navOptions = navOptions {
                launchSingleTop = true
            }
        )
    }
}
