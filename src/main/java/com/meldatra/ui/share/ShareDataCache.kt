/*
 * Process-wide holder for one pending share payload, kept as one of four untyped lists. Each
 * setter stores its list and nulls the other three, so at most one of data, ids, items and uris is
 * non-null at a time, and clear empties all of them.
 */
package com.meldatra.ui.share

/**
 * 分享數據緩存單例
 *
 * 用於存放多類型分享數據。
 * 只能選擇其中一類設置，設置新的會自動清空其他三類緩存。
 */
object ShareDataCache {

    /**
     * Elements are unchecked (List<*>), so readers must cast to whatever element type the writer
     * stored.
     */
    private var idList: List<*>? = null
    private var dataList: List<*>? = null
    private var itemList: List<*>? = null
    private var uriList: List<*>? = null

    val data: List<*>? get() = dataList
    val ids: List<*>? get() = idList
    val items: List<*>? get() = itemList
    val uris: List<*>? get() = uriList

    fun clear() {
        idList = null
        dataList = null
        itemList = null
        uriList = null
    }

    fun setIds(ids: List<*>) {
        idList = ids
        dataList = null
        itemList = null
        uriList = null
    }

    fun setUris(uris: List<*>) {
        uriList = uris
        dataList = null
        idList = null
        itemList = null
    }

    fun setData(data: List<*>) {
        dataList = data
        idList = null
        itemList = null
        uriList = null
    }

    fun setItems(items: List<*>) {
        itemList = items
        dataList = null
        idList = null
        uriList = null
    }
}
