package com.meldatra.core.entity.kotlin

import com.meldatra.core.api.model.BaseParams

/**
 * The request body most endpoints take: the cached login's Token and UID (see BaseParams), plus
 * the fields of a subclass.
 */
typealias BaseRequest = BaseParams
