package com.zaldedex.trttelevizyon.screens

import java.security.Permission

/** Runs a block that calls System.exit and returns the status it asked for, without exiting. */
@Suppress("DEPRECATION", "removal")
object NoExit {
    private class Exit(val status: Int) : SecurityException()

    fun run(block: () -> Unit): Int? {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: Permission) {}
        })
        try {
            block()
            return null
        } catch (e: Exit) {
            return e.status
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
