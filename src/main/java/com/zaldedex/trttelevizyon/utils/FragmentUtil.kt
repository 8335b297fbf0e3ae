/*
 * Runs FragmentManager transactions for one container: add stacks f over the current fragment,
 * replace swaps it out, and the clearing variant pops the whole back stack first. Every
 * transaction goes through commit(), so it runs later on the main thread. The variants that take a
 * nullable activity do nothing when it is null.
 */
package com.zaldedex.trttelevizyon.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions of the screens; each back stack entry is named by its tag.
 */
object FragmentUtil {

    /**
     * Adds f over what the container shows.
     */
    fun addFragment(activity: FragmentActivity, containerId: Int, tag: String, f: Fragment, addToBackStack: Boolean = true) {
        val transaction = activity.supportFragmentManager.beginTransaction().add(containerId, f, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        // commit() throws IllegalStateException once the activity has saved its state.
        transaction.commit()
    }

    /**
     * Empties the back stack and shows f as its only entry, the root of a tab.
     */
    fun clearHistoryAndAddFragment(activity: FragmentActivity?, containerId: Int, tag: String, f: Fragment) {
        val manager = activity?.supportFragmentManager ?: return
        // The pop is queued ahead of the transaction committed next and runs first, so the new
        // root lands on an empty stack.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        manager.beginTransaction().replace(containerId, f, tag).addToBackStack(tag).commit()
    }

    /**
     * Shows f in place of what the container shows.
     */
    fun changeFragment(activity: FragmentActivity?, containerId: Int, tag: String, f: Fragment, addToBackStack: Boolean) {
        val transaction = activity?.supportFragmentManager?.beginTransaction()?.replace(containerId, f, tag) ?: return
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }
}
