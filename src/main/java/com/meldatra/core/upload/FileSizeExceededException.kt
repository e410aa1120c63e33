package com.meldatra.core.upload

/**
 * 檔案超過大小限制；maxSize 為該類型的上限（位元組）。
 */
class FileSizeExceededException(val fileSize: Long, val maxSize: Long) :
    Exception("File size $fileSize exceeds the limit of $maxSize bytes")
