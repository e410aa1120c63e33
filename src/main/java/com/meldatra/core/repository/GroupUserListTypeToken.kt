package com.meldatra.core.repository

import com.google.gson.reflect.TypeToken
import com.meldatra.core.entity.kotlin.GroupUser

/**
 * Type token for deserializing `List<GroupUser>` from JSON.
 */
class GroupUserListTypeToken : TypeToken<List<GroupUser>>()
