/*
 * Matches only the child at index childCount - 2, the one before the final child.
 */
package com.code.app.sheetview

import android.view.View

internal class LastChildPredicate(private val childCount: Int) : (Int, View) -> Boolean {
    override fun invoke(index: Int, view: View): Boolean = isLastChild(index, view)

    fun isLastChild(index: Int, view: View): Boolean = index == childCount - 2
}
