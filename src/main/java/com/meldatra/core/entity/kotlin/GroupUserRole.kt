/*
 * Integer role codes matched against GroupUser.role; only admin and owner grant admin permission.
 */
package com.meldatra.core.entity.kotlin

object GroupUserRole {
    const val ROLE_MEMBER = 0
    
    const val ROLE_ADMIN = 9
    
    const val ROLE_OWNER = 10
    
    const val ROLE_BO = 11
}
