/*
 * Describes one function-bar button: its diff id, icon and text resources, and its type.
 */
package functionbutton

import com.meldatra.ui.chat.room.input.functionBar.ButtonType

data class FunctionButton(
    val id: Int,
    val iconRes: Int,
    val textRes: Int,
    val type: ButtonType
)
