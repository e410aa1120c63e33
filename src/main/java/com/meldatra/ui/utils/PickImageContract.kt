package com.meldatra.ui.utils

import androidx.activity.result.contract.ActivityResultContracts

/**
 * 從相簿選一個檔案（輸入 MIME 類型，如 image 開頭的類型），回傳其 Uri 或 null
 */
class PickImageContract : ActivityResultContracts.GetContent()
