/*
 * Caches the signed-in user's own profile in a local table and refreshes it from the network.
 * getMyProfile emits the stored row first. It then takes a shared mutex and calls
 * fetchAndSaveMyProfile, which loads user info and then the QR code, writes a merged row and
 * returns it. The fresh row is emitted only when it differs from the stored one. The Response
 * methods map that flow to UI types, observeMyProfile only reads the table, and the update and
 * clear methods write the table without network calls.
 */
package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.MyProfileCacheDao
import com.meldatra.core.database.entity.MyProfileCacheEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.entity.kotlin.ResponseUserQRCode
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 我的资料缓存 Repository
 * 
 * 设计原则:
 * 1. 同一时刻只有一个请求在刷新
 * 2. 手动更新缓存时，不会发起 API 请求
 * 3. 登出时清理所有缓存
 * 4. 缓存过期时间 = 7天
 * 5. 支持返回 ResponseUserInfo/ResponseUserQRCode 与 UI 层对接
 */
class MyProfileCacheRepository(
    private val myProfileCacheDao: MyProfileCacheDao,
    private val networkService: NetworkService
) {

    /** 仓库内部使用的 CoroutineScope */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 防止并发刷新的互斥锁 */
    private val refreshMutex = Mutex()

    /** 缓存过期时间：7天 */
    private val cacheExpirationMs = 7 * 24 * 60 * 60 * 1000L

    /**
     * 将 MyProfileCacheEntity 转换为 ResponseUserInfo
     */
    private fun entityToResponse(cache: MyProfileCacheEntity): ResponseUserInfo {
        // Only profile columns are copied into UserInfo; qrCode, ownerId and updatedAt are left
        // out of this view.
        return ResponseUserInfo(
            userInfo = UserInfo(
                uid = cache.uid,
                email = cache.email,
                telCode = cache.telCode,
                phone = cache.phone,
                nickName = cache.nickName,
                headImg = cache.headImg,
                birthDay = cache.birthDay,
                gender = cache.gender,
                country = cache.country,
                province = cache.province,
                city = cache.city,
                sign = cache.sign,
                lastLoginTime = cache.lastLoginTime,
                onLine = cache.onLine,
                pcOnLine = cache.pcOnLine,
                vChatId = cache.vChatId,
                type = cache.type
            )
        )
    }

    /**
     * 获取我的资料（带缓存）
     * @param forceRefresh 是否强制刷新
     * @return Flow<MyProfileCacheEntity?> 返回流式数据
     */
    fun getMyProfile(forceRefresh: Boolean = false): Flow<MyProfileCacheEntity?> = channelFlow {
        // The body runs once per collection, so the owner id is read when the flow is collected,
        // not when getMyProfile is called.
        val ownerId = VChatCore.core.currentUserId()
        // A zero or negative id is treated as logged out: one null is emitted and the flow
        // completes without touching the cache or network.
        if (ownerId <= 0) {
            Timber.w("getMyProfile: Invalid ownerId, user not logged in")
            send(null)
            return@channelFlow
        }

        // 1. 先读取本地缓存
        val cachedEntity = if (forceRefresh) null else myProfileCacheDao.getById(ownerId)
        
        // 2. 如果有缓存，立即发送
        if (cachedEntity != null) {
            Timber.d("getMyProfile: Emitting cached data for ownerId=$ownerId")
            send(cachedEntity)
        }

        // 3. 获取锁，如果已有请求在刷新则等待其完成
        refreshMutex.withLock {
            try {
                // 从 API 获取最新数据
                val freshEntity = fetchAndSaveMyProfile(ownerId)
                if (freshEntity != null) {
                    // 只有数据有变化时才发送
                    if (cachedEntity == null || isDataChanged(cachedEntity, freshEntity)) {
                        Timber.d("getMyProfile: Data changed, emitting updated data")
                        send(freshEntity)
                    } else {
                        Timber.d("getMyProfile: Data unchanged")
                    }
                } else if (cachedEntity == null) {
                    // 获取失败且无缓存，发送 null
                    send(null)
                }
            } catch (e: Exception) {
                Timber.e(e, "getMyProfile: Failed to refresh")
                // 失败且无缓存时发送 null
                if (cachedEntity == null) {
                    send(null)
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 获取我的资料（返回 ResponseUserInfo）
     * 与 UI 层对接用
     */
    fun getMyProfileAsResponse(forceRefresh: Boolean = false): Flow<ResponseUserInfo?> {
        // Each emission is mapped one to one, and null stays null.
        return getMyProfile(forceRefresh).map { entity ->
            entity?.let { entityToResponse(it) }
        }
    }

    /**
     * 获取我的二维码
     * @return Flow<ResponseUserQRCode?> 返回二维码数据
     */
    fun getMyQRCodeAsResponse(): Flow<ResponseUserQRCode?> {
        // Uses the non-forced profile flow. It can emit twice, the cached code and then the
        // refreshed one, whenever any compared profile field changed, even if the QR code itself
        // is equal.
        return getMyProfile().map { entity ->
            entity?.let {
                ResponseUserQRCode(qrCode = it.qrCode)
            }
        }
    }

    /**
     * 仅观察缓存的变化（不触发网络请求）
     */
    fun observeMyProfile(): Flow<MyProfileCacheEntity?> {
        // The owner id is fixed when this method is called, so the returned flow keeps watching
        // that owner even if the session changes later.
        val ownerId = VChatCore.core.currentUserId()
        if (ownerId <= 0) {
            Timber.w("observeMyProfile: Invalid ownerId")
            return flowOf(null)
        }
        // flowOn moves the DAO flow's upstream work onto the IO dispatcher.
        return myProfileCacheDao.observeById(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * 主动刷新个人资料
     * @return MyProfileCacheEntity? 刷新后的数据，失败返回 null
     */
    suspend fun refreshMyProfile(): MyProfileCacheEntity? {
        val ownerId = VChatCore.core.currentUserId()
        if (ownerId <= 0) {
            Timber.w("refreshMyProfile: Invalid ownerId")
            return null
        }

        // This path does not take refreshMutex, so it can run alongside a refresh started by
        // getMyProfile. getUserInfo errors already become null inside fetchAndSaveMyProfile, so
        // this catch mainly covers the DAO reads and writes.
        return withContext(Dispatchers.IO) {
            try {
                fetchAndSaveMyProfile(ownerId)
            } catch (e: Exception) {
                Timber.e(e, "refreshMyProfile: Failed")
                null
            }
        }
    }

    /**
     * 更新缓存（手动保存）
     * ⚠️ 不会发起 API 请求
     */
    suspend fun updateCache(entity: MyProfileCacheEntity) {
        // The entity is stored as given, including its ownerId and updatedAt; it is not checked
        // against the current user.
        withContext(Dispatchers.IO) {
            myProfileCacheDao.insertOrUpdate(entity)
            Timber.d("updateCache: Updated cache")
        }
    }

    /**
     * 从 API 获取并保存到本地
     */
    private suspend fun fetchAndSaveMyProfile(ownerId: Long): MyProfileCacheEntity? {
        // 1. 调用 getUserInfo API
        val userInfoResponse = try {
            // A one-value cold flow lets the request pass through retryOnCertainErrors and
            // handleApiResponse. first() takes that single value and throws if none arrives.
            flow {
                val userRequest = BaseRequest()
                emit(networkService.getUserInfo(userRequest))
            }.retryOnCertainErrors(1).handleApiResponse().first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveMyProfile: getUserInfo API failed")
            // Cancellation is logged but not shown. Any other error with a non-null message is
            // shown as an error snackbar through a new MainScope; the method then returns null
            // without writing.
            if (e !is CancellationException) {
                // 在主线程提示错误信息
                MainScope().launch {
                    e.message?.let {
                        SnackbarHelper.show(VChatCore.core.appContext(), it, SnackType.ERROR)
                    }
                }
            }
            return null
        }

        // Both a success flag and a non-null userInfo are required; otherwise nothing is written
        // and null is returned.
        if (userInfoResponse.isSuccess && userInfoResponse.userInfo != null) {
            val userInfo = userInfoResponse.userInfo!!

            // 2. 获取二维码（二维码接口失败不影响主流程）
            var qrCode: String? = myProfileCacheDao.getById(ownerId)?.qrCode
            try {
                val qrRequest = BaseRequest()
                // A failed or throwing QR call keeps the code cached earlier, if any.
                val qrResponse = networkService.getUserQRCode(qrRequest)
                // On success the response's code replaces the stored one unconditionally.
                qrCode = if (qrResponse.isSuccess) qrResponse.qrCode else qrCode
            } catch (e: Exception) {
                Timber.w(e, "fetchAndSaveMyProfile: getUserQRCode exception")
            }

            // 3. 保存到数据库
            val entity = MyProfileCacheEntity(
                ownerId = ownerId,
                uid = userInfo.uid,
                nickName = userInfo.nickName,
                headImg = userInfo.headImg,
                sign = userInfo.sign,
                email = userInfo.email,
                telCode = userInfo.telCode,
                phone = userInfo.phone,
                birthDay = userInfo.birthDay,
                gender = userInfo.gender,
                country = userInfo.country,
                province = userInfo.province,
                city = userInfo.city,
                vChatId = userInfo.vChatId,
                type = userInfo.type,
                onLine = userInfo.onLine,
                pcOnLine = userInfo.pcOnLine,
                lastLoginTime = userInfo.lastLoginTime,
                qrCode = qrCode,
                updatedAt = System.currentTimeMillis()
            )

            myProfileCacheDao.insertOrUpdate(entity)
            Timber.d("fetchAndSaveMyProfile: Saved cache for ownerId=$ownerId")
            return entity
        } else {
            Timber.w("fetchAndSaveMyProfile: getUserInfo failed or no data")
            return null
        }
    }

    /**
     * 判断数据是否有变化
     */
    private fun isDataChanged(old: MyProfileCacheEntity, new: MyProfileCacheEntity): Boolean {
        // Compares display fields and qrCode only. For example, rows differing only in
        // lastLoginTime, onLine, pcOnLine, uid, telCode or updatedAt return false.
        return old.nickName != new.nickName ||
               old.headImg != new.headImg ||
               old.sign != new.sign ||
               old.email != new.email ||
               old.phone != new.phone ||
               old.birthDay != new.birthDay ||
               old.gender != new.gender ||
               old.country != new.country ||
               old.province != new.province ||
               old.city != new.city ||
               old.vChatId != new.vChatId ||
               old.type != new.type ||
               old.qrCode != new.qrCode
    }

    /**
     * 登出时清理缓存
     */
    suspend fun onLogout() {
        val ownerId = VChatCore.core.currentUserId()
        // This method must run while currentUserId still returns the departing user. Once the id
        // is zero or negative it returns without clearing anything.
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            myProfileCacheDao.clearByOwner(ownerId)
            Timber.d("onLogout: Cleared all cache for ownerId=$ownerId")
        }
    }

    /**
     * 清理过期缓存
     */
    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            // With cacheExpirationMs equal to 604,800,000 ms, the cutoff is now minus seven days.
            // The log divides the same value by 1000, 60, 60 and 24 to print 7. clearExpired
            // receives no owner id.
            val expiredBefore = System.currentTimeMillis() - cacheExpirationMs
            myProfileCacheDao.clearExpired(expiredBefore)
            Timber.d("cleanExpiredCache: Cleaned cache older than ${cacheExpirationMs / 1000 / 60 / 60 / 24} days")
        }
    }

    /**
     * 更新部分字段
     */
    suspend fun updateNickName(nickName: String) {
        val ownerId = VChatCore.core.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            // Only the local row changes, stamped with the current time; no request is sent. If no
            // row exists for the owner, the effect depends on the DAO.
            myProfileCacheDao.updateNickName(ownerId, nickName, System.currentTimeMillis())
            Timber.d("updateNickName: Updated")
        }
    }

    suspend fun updateHeadImg(headImg: String) {
        val ownerId = VChatCore.core.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            // Same local-only partial write as updateNickName, for the avatar field.
            myProfileCacheDao.updateHeadImg(ownerId, headImg, System.currentTimeMillis())
            Timber.d("updateHeadImg: Updated")
        }
    }
}
