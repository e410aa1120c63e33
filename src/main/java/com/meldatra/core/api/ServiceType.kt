package com.meldatra.core.api

/**
 * API 服務類型
 * 用於定義請求路徑前綴
 */
enum class ServiceType(val pathPrefix: String) {
    /** 主 API 服務，最常用的服務路徑 */
    API("/Api/"),

    /** 第一版 API 路由 */
    V1_API("/v1/api/"),

    /** 第三版 API 路由（新API） */
    V3("/v3/"),

    /** 無路徑修改，表示不需要添加路徑前綴 */
    NONE("")
}
