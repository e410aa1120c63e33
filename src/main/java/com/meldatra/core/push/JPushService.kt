package com.meldatra.core.push

import cn.jpush.android.service.JCommonService

/**
 * JPush 核心后台服务，基于 JCommonService
 */
class JPushService : JCommonService()
