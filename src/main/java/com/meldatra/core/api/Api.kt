package com.meldatra.core.api

/**
 * Only functions can carry this. Runtime retention keeps it readable by reflection while the app
 * runs.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Api(
    val serviceType: ServiceType = ServiceType.API,
    val value: ApiType = ApiType.API,
)
