package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.meldatra.sdk.StringResources

/**
 * 多媒体文件类别实体类
 * 每个类别包含一个显示名称和对应的文件类型
 *
 * @param nameResId 类别的显示名称（字符串资源 ID，用于国际化）
 * @param fileType 与该类别关联的文件类型（对应 FileType 枚举）
 */
data class MultimediaFileCategory(
    val nameResId: Int,
    val fileType: FileType? = null
) : Parcelable {

    /**
     * 文件类型枚举
     * 定义支持的文件筛选维度：全部、图片、视频、文档
     */
    enum class FileType {
        ALL,      // 所有文件
        IMAGE,   // 仅图片文件
        VIDEO,    // 仅视频文件
        DOCUMENT  // 仅文档文件
    }

    // Parcelable 实现
    override fun describeContents(): Int = 0 // 无文件描述符，返回 0
    /**
     * The write order must match createFromParcel: nameResId, then a 0/1 null flag, then the enum
     * name only when the flag is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 序列化逻辑：将字段写入 Parcel
        dest.writeInt(nameResId) // 写入 int 类型的 nameResId
        if (fileType == null) {
            dest.writeInt(0) // null 标记
        } else {
            dest.writeInt(1) // 非 null 标记
            // Stored by name, so renaming a constant makes valueOf throw IllegalArgumentException
            // for parcels written earlier.
            dest.writeString(fileType.name) // 写入枚举名称（字符串）
        }
    }

    class Creator : Parcelable.Creator<MultimediaFileCategory> {
        // 反序列化入口：从 Parcel 读取数据并创建实例
        override fun createFromParcel(source: Parcel): MultimediaFileCategory {
            val nameResId = source.readInt() // 读取 int 类型的 nameResId
            // Any nonzero flag is read as "name follows".
            val fileTypeWasNull = source.readInt() == 0 // 读取 null 标记
            val fileType = if (fileTypeWasNull) null else FileType.valueOf(source.readString()!!) // 读取枚举名称并转换为枚举（fileType 可为 null）
            return MultimediaFileCategory(nameResId, fileType) // 构造实例
        }

        // 返回类型为 Array<MultimediaFileCategory?>，以匹配 CREATOR 接口的声明
        override fun newArray(size: Int): Array<MultimediaFileCategory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultimediaFileCategory> = Creator()

        /* 预定义的常量类别（供全局使用）
        * 提供四个常用的文件类别实例：全部、图片、视频、文档
        */
        val ALL = MultimediaFileCategory(
            nameResId = StringResources.all,
            fileType = FileType.ALL
        )
        val IMAGES = MultimediaFileCategory(
            nameResId = StringResources.picture,
            fileType = FileType.IMAGE
        )
        val VIDEOS = MultimediaFileCategory(
            nameResId = StringResources.multimedia_category_videos,
            fileType = FileType.VIDEO
        )

        val DOCUMENTS = MultimediaFileCategory(
            nameResId = StringResources.file,
            fileType = FileType.DOCUMENT
        )

        /*
               * 默认类别列表
               * @return 固定的四个类别列表：全部、图片、视频、文档
               */
        val DEFAULT_CATEGORIES = listOf(ALL, IMAGES, VIDEOS, DOCUMENTS)
    }
}
