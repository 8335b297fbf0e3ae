/*
 * Supplies the Android main-thread scheduler for delivering results and the RxJava io scheduler
 * for blocking work.
 */
package com.zaldedex.trttelevizyon.network

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppScheduler : BaseScheduler {

    override fun mainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }
}
