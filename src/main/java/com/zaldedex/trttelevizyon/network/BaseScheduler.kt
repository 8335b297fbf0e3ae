/*
 * Declares the main-thread and io RxJava schedulers that an implementation must supply.
 */
package com.zaldedex.trttelevizyon.network

import io.reactivex.Scheduler

interface BaseScheduler {

    fun mainThread(): Scheduler

    fun io(): Scheduler

}
