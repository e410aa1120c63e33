/*
 * Group creation screen state; by default not loading and with no error.
 */
package com.meldatra.ui.createGroup

data class CreateGroupUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
