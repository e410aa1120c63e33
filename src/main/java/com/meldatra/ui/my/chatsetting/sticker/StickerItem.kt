/*
 * Models the grid's rows: either the add tile or one wrapped sticker.
 */
package com.meldatra.ui.my.chatsetting.sticker

import com.meldatra.core.entity.kotlin.Sticker

sealed class StickerItem {
    object AddItem : StickerItem()
    data class StickerData(val sticker: Sticker) : StickerItem()
}
