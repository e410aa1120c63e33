/*
 * Turns a flat collect list into groups for display, filters a list by type, and flattens groups
 * back into one list. groupCollects first splits by the fromType/fromId pair, then by local
 * calendar day. It sorts each day's items newest first and orders all groups by their newest
 * timestamp, so the first group holds the most recent collect.
 */
package com.meldatra.ui.my.collect

import com.meldatra.core.entity.kotlin.Collect
import java.util.Calendar
import java.util.concurrent.TimeUnit

object CollectGrouper {

    /**
     * 将扁平收藏列表按 from 和日期分组，并按最新时间降序排列。
     */
    fun groupCollects(collects: List<Collect>): List<CollectGroup> {
        // The calendar uses the device's default time zone, and it is reused below as scratch
        // space to find each collect's day start.
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val todayTime = cal.timeInMillis / 1000
        val oneDay = TimeUnit.DAYS.toMillis(1) / 1000

        // The key joins fromType and fromId with an underscore, so type 1 with id 42 gives "1_42"
        // and equal ids of different types stay apart.
        val fromGroups = collects
            .groupBy { "${it.fromType}_${it.fromId}" }
            .values

        return fromGroups.flatMap { fromCollects ->
            fromCollects
                .groupBy {
                    // timeStamp is in seconds, so it is multiplied by 1000 and then cut to local
                    // midnight; two stamps on the same local day give one key. Reusing the shared
                    // cal is fine only because groupBy calls this lambda one item at a time.
                    cal.apply { timeInMillis = it.timeStamp * 1000 }
                    cal.set(Calendar.HOUR_OF_DAY, 0)
                    cal.set(Calendar.MINUTE, 0)
                    cal.set(Calendar.SECOND, 0)
                    cal.set(Calendar.MILLISECOND, 0)
                    cal.timeInMillis / 1000
                }
                .map { (_, dayCollects) ->
                    val sorted = dayCollects.sortedWith(CollectTimeComparator())
                    // The name comes from the newest item, and latestTime equals that item's
                    // stamp; an empty list would give "" and 0, though groupBy never yields empty
                    // groups.
                    CollectGroup(
                        name = sorted.firstOrNull()?.fromName.orEmpty(),
                        latestTime = dayCollects.maxOfOrNull { it.timeStamp } ?: 0L,
                        collects = sorted
                    )
                }
        }.sortedWith(GroupLatestTimeComparator())
    }

    /**
     * 按类型筛选。
     */
    fun filterByType(allCollects: List<Collect>, type: String): List<Collect> {
        // "all" returns the input list itself; any other string except "pic" matches type exactly,
        // so a type no collect has yields an empty list.
        return if (type == "all") allCollects
        else if (type == "pic")
            // 图片筛选包含 pic 和 video
            allCollects.filter {
                it.type == "pic" || it.type == "video"
            }
        else allCollects.filter { it.type == type }
    }

    /**
     * 将分组列表扁平化为收藏项列表。
     */
    fun flattenGroups(groups: List<CollectGroup>): List<Collect> {
        // Keeps group order and each group's inner order, so flattening groupCollects output puts
        // the newest group's items first.
        val result = mutableListOf<Collect>()
        groups.forEach { result.addAll(it.collects) }
        return result
    }

    private class GroupLatestTimeComparator : Comparator<CollectGroup> {
        override fun compare(o1: CollectGroup, o2: CollectGroup): Int {
            // The arguments are swapped for descending order; sortedWith is stable, so groups with
            // equal latestTime keep their flatMap order.
            return compareValues(o2.latestTime, o1.latestTime)
        }
    }

    private class CollectTimeComparator : Comparator<Collect> {
        override fun compare(o1: Collect, o2: Collect): Int {
            // Swapped arguments sort newest timestamp first.
            return compareValues(o2.timeStamp, o1.timeStamp)
        }
    }
}
