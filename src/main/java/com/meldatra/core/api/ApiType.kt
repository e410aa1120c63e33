package com.meldatra.core.api

/**
 * Only API and UPLOAD requests get their domain rewritten; NONE and FILE keep their URL.
 */
enum class ApiType {
    NONE,    // 無需配置：這類 API 不需要添加基礎 URL
    API,     // 主要 API 服務：用於一般業務接口
    FILE,    // 檔案服務：處理檔案操作的 API
    UPLOAD;  // 上傳服務：專門用於檔案上傳操作的 API
}
