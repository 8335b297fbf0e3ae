/*
 * RxJava helpers used by the fragments. One sets where a Single runs and where it delivers its
 * result; the other files a subscription into a CompositeDisposable, so clearing that container
 * cancels it.
 */
package com.zaldedex.trttelevizyon.extentions

import com.zaldedex.trttelevizyon.network.BaseScheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Runs the request on the io scheduler and delivers its result on the main one.
 */
fun <T> Single<T>.performOnBackOutOnMain(scheduler: BaseScheduler): Single<T> =
    subscribeOn(scheduler.io()).observeOn(scheduler.mainThread())

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
