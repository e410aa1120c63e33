package com.meldatra.ui.common.widget

/**
 * 無參數的點擊回調（標題列返回、按鈕、搜尋列、彈窗選項等）
 */
typealias AllGroupsClickListener = () -> Unit
