/*
 * Holds numeric file limits that Gson reads from capitalised JSON keys, split into general,
 * per-user and head-image limits for video, audio and image files.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson leaves any
 * missing key at 0.
 */
data class FileLimits(
    @SerializedName("FileLimit")
    val fileLimit: Int = 0,
    
    @SerializedName("VideoFileLimit")
    val videoFileLimit: Int = 0,
    
    @SerializedName("AudioFileLimit")
    val audioFileLimit: Int = 0,
    
    @SerializedName("ImageFileLimit")
    val imageFileLimit: Int = 0,
    
    @SerializedName("UserFileLimit")
    val userFileLimit: Int = 0,
    
    @SerializedName("UserVideoFileLimit")
    val userVideoFileLimit: Int = 0,
    
    @SerializedName("UserAudioFileLimit")
    val userAudioFileLimit: Int = 0,
    
    @SerializedName("UserImageFileLimit")
    val userImageFileLimit: Int = 0,
    
    @SerializedName("HeadImageFileLimit")
    val headImageFileLimit: Int = 0
)
