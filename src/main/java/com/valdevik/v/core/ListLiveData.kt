/*
 * Wraps a LiveData that holds a mutable list and edits that same list in place, then re-posts it
 * with setValue so observers see the change. initList creates the list lazily on the first add or
 * replace; methods that skip it only act on a list that already exists. Because setValue is used,
 * calls belong on the main thread.
 */
package com.valdevik.v.core

import androidx.lifecycle.LiveData
import java.util.Collections

class ListLiveData<T> : LiveData<MutableList<T>>() {


    /**
     * 交換兩個數據的位置
     */
    fun swap(fromPosition: Int, toPosition: Int) {
        // Moves the item at fromPosition to toPosition by adjacent swaps, shifting the items
        // between by one place; e.g. 1 to 3 on [a,b,c,d] gives [a,c,d,b]. Observers are not
        // notified.
        if (fromPosition < toPosition) {
            var i = fromPosition
            while (i < toPosition) {
                Collections.swap(value, i, i + 1)
                i++
            }
        } else {
            var i = fromPosition
            while (i >= toPosition + 1) {
                Collections.swap(value, i, i - 1)
                i--
            }
        }
    }

    fun clear(refresh: Boolean = true) {
        value?.clear()
        if (refresh)
            super.setValue(value)
    }

    fun initList() {
        if (value == null) {
            value = ArrayList<T>()
        }


    }

    fun callback() {
        initList()
        super.setValue(value)
    }

    fun addData(t: List<T>) {
        initList()
        value?.addAll(t)
        super.setValue(value)
    }

    fun distinct() {
        val distinctValues = value?.distinct() ?: return
        value?.clear()
        value?.addAll(distinctValues)
    }


    /**重新設置值 清空原數據 重新添加 */
    fun setNewData(t: List<T>) {
        initList()
        value?.clear()
        value?.addAll(t)
        super.setValue(value)
    }

    fun addData(t: T, callback: Boolean = true) {
        initList()
        value?.add(t)
        if (callback) {
            super.setValue(value)
        }

    }

    fun remove(t: T) {
        value?.remove(t)
        super.setValue(value)
    }


    fun removeAt(index: Int) {
        value?.removeAt(index)
        super.setValue(value)
    }


}
