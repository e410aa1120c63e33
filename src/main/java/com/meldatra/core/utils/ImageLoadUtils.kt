package com.meldatra.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * 图片加载工具类
 * 支持drawable资源URI加载和网络图片两种来源
 */
abstract class ImageLoadUtils {

    /**
     * Placing the loaders in the companion lets callers invoke them on the abstract class without
     * creating an instance.
     */
    companion object {

        fun loadImage(
            context: Context,
            imageUrl: String?,
            imageView: ImageView,
            dontAnimate: Boolean = false,
            headImage: Int = com.meldatra.sdk.Drawable2.headimg, 
            defaultImage: Int = com.meldatra.sdk.Drawable2.def
        ) {
            Timber.d("displayImage: $imageUrl")
            // The if-expression below runs before the chained diskCacheStrategy call reads this
            // flag, so a VectorDrawable found there disables disk caching for the same request.
            var isCacheScalable = false
            // A null or empty URL, or one containing the default head image path, loads the
            // headImage resource and makes no network request.
            val requestManager = (if (imageUrl.isNullOrEmpty() || imageUrl.contains("contents/headimg.jpg")) {
                Glide.with(context).load(headImage)
            } else if (imageUrl.startsWith("drawable://")) {
                // 处理 drawable 资源（支持 VectorDrawable）
                val resourceName = imageUrl.substring("drawable://".length)
                val resourceId = context.resources.getIdentifier(
                    resourceName, "drawable", context.packageName
                )
                if (resourceId != 0) {
                    // 检查是否是 VectorDrawable，VectorDrawable 不应该使用磁盘缓存
                    try {
                        // Only the type check runs here. If it throws, the failure is logged and
                        // the flag stays false, which keeps DiskCacheStrategy.ALL.
                        val drawable = ContextCompat.getDrawable(context, resourceId)
                        isCacheScalable = drawable is VectorDrawable
                    } catch (e: Exception) {
                        Timber.d(e, "Error checking VectorDrawable: $resourceId")
                    }
                    Glide.with(context).load(resourceId)
                } else {
                    Timber.w("Drawable resource not found: $resourceName")
                    Glide.with(context).load(defaultImage)
                }
            } else {
                Glide.with(context).load(UrlUtils.getUrlWithCacheHost(imageUrl))
            }).diskCacheStrategy(if (isCacheScalable) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL).dontTransform().error(defaultImage).listener(DrawableLoadListener())
            
            // With animation allowed, a clone of the built request is loaded. Otherwise the
            // request gets dontAnimate, an override to the original size, and lock(), which
            // freezes those options.
            val glideRequest = if (!dontAnimate) requestManager.clone() else
                requestManager.apply(RequestOptions().dontAnimate().override(Target.SIZE_ORIGINAL).lock())
            glideRequest.into(imageView)
        }

        fun loadImageUri(
            context: Context,
            url: Uri, 
            imageView: ImageView,
            dontAnimate: Boolean,
            cacheScalable: Boolean
        ) {
            // A true cacheScalable skips both the disk cache and the memory cache. This path
            // attaches no listener, so failures here never trigger the domain check.
            val requestManager = Glide.with(context).load(url).diskCacheStrategy(if (cacheScalable) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL).skipMemoryCache(cacheScalable).error(com.meldatra.sdk.Drawable2.def)
            val glideRequest = if (!dontAnimate) requestManager.clone() else requestManager.apply(RequestOptions().dontAnimate().override(Target.SIZE_ORIGINAL).lock())
            glideRequest.into(imageView)
        }

        fun loadImageUrl(
            context: Context,
            imageUrl: String,
            imageView: ImageView,
            dontAnimate: Boolean = false,
            cacheScalable: Boolean = false
        ) {
            // imageUrl is non-null here, and the same head-image path and empty-string checks
            // route to the bundled placeholder.
            val requestManager = if (imageUrl.contains("contents/headimg.jpg") || imageUrl.isEmpty()) 
                Glide.with(context).load(com.meldatra.sdk.Drawable2.headimg) else
                Glide.with(context).load(UrlUtils.getUrlWithCacheHost(imageUrl))
            val requestOps = requestManager
                .diskCacheStrategy(if (cacheScalable) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
                .skipMemoryCache(cacheScalable).error(com.meldatra.sdk.Drawable2.def)
                .listener(DrawableFallbackListener())
            val glideRequest = if (!dontAnimate) requestOps.clone() else
                requestOps.apply(RequestOptions().dontAnimate().override(Target.SIZE_ORIGINAL).lock())
            glideRequest.into(imageView)
        }

        fun loadVideoFrame(
            videoPath: String,
            imageView: ImageView,
        ) {
            // Glide's frame option takes microseconds, so 1000000 asks for the video frame at the
            // one-second mark, decoded as a Bitmap.
            Glide.with(imageView.context)
                .asBitmap()
                .load(UrlUtils.getUrlWithCacheHost(videoPath))
                .apply(RequestOptions().frame(1000000))
                .listener(BitmapLoadListener())
                .into(imageView)
        }

        /**
         * Used only by loadVideoFrame. It logs the failure and runs the domain check, and
         * returning false lets Glide continue its normal failure handling.
         */
        private class BitmapLoadListener : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                Timber.d("[Glide] onLoadFailed: %s", e!!.message)
                DynamicDomainUtils.checkFileDomain()
                return false
            }
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }

        /**
         * Attached by loadImage. Returning false from both callbacks leaves Glide to set the
         * loaded image or the error drawable as usual.
         */
        private class DrawableLoadListener : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                Timber.d("[Glide] onLoadFailed: %s", e?.message)
                DynamicDomainUtils.checkFileDomain()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }

        /**
         * Attached by loadImageUrl. Its behavior matches DrawableLoadListener: it logs the
         * message, calls checkFileDomain on failure, and does not consume either event.
         */
        private class DrawableFallbackListener : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                Timber.d("[Glide] onLoadFailed: %s", e?.message)
                DynamicDomainUtils.checkFileDomain()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }
    }
}
