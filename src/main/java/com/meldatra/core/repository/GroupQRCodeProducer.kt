/*
 * Sends a group's QR code into a producer channel. Any non-empty cached code is sent first, then a
 * freshly fetched and stored code is sent only if it differs, and null is sent when nothing could
 * be shown.
 */
package com.meldatra.core.repository

import com.meldatra.core.core.VChatCore
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class GroupQRCodeProducer(
  private val groupInfoCacheRepository: GroupInfoCacheRepository,
  private val forceRefresh: Boolean,
  private val groupId: Long
) {
  suspend fun ProducerScope<String?>.emitQrCode() {
    val ownerId = VChatCore.accountManager.currentUserId()
    // Without a logged-in account nothing can be read or fetched, so one null is sent and the
    // producer stops.
    if (ownerId <= 0L) {
      Timber.w("getGroupQRCode: Invalid ownerId, user not logged in")
      send(null)
      return
    }

    var localQrCode: String?
    var hasLocalData = false

    if (!forceRefresh) {
      localQrCode = groupInfoCacheRepository.groupInfoCacheDao.getQrCode(ownerId, groupId)
      groupInfoCacheRepository.groupInfoCacheDao.getQrCodeUpdatedAt(ownerId, groupId)

      if (!localQrCode.isNullOrEmpty()) {
        hasLocalData = true
        Timber.d("getGroupQRCode: Emitting cached QR code for groupId=$groupId")
        send(localQrCode)
      }
    } else {
      localQrCode = null
    }

    try {
      val remoteQrCode = groupInfoCacheRepository.fetchAndSaveGroupQRCode(ownerId, groupId)
      // Example: with cached "A", a remote "A" sends nothing more and a remote "B" sends "B". With
      // forceRefresh the local value is null, so any non-null remote code is sent.
      if (remoteQrCode != null && remoteQrCode != localQrCode) {
        Timber.d("getGroupQRCode: QR code changed, emitting updated data for groupId=$groupId")
        send(remoteQrCode)
      } else if (!hasLocalData && remoteQrCode == null) {
        send(null)
      }
    } catch (e: Exception) {
      Timber.e(e, "getGroupQRCode: Failed to fetch QR code for groupId=$groupId")
      // If a cached code was already sent, a failed fetch leaves it as the last value.
      if (!hasLocalData) {
        send(null)
      }
    }
  }
}
