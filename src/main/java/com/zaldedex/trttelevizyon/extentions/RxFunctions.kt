/*
 * Each function forwards to its extension counterpart, with the receiver passed as the first
 * argument. Both call forms therefore give the same scheduling and the same disposal behaviour.
 */
package com.zaldedex.trttelevizyon.extentions

import com.zaldedex.trttelevizyon.network.BaseScheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// The plain-call forms of RxExtensions.kt; they live in their own file because on the JVM each
// has the same signature as its extension twin.

fun <T> performOnBackOutOnMain(single: Single<T>, scheduler: BaseScheduler): Single<T> =
    single.performOnBackOutOnMain(scheduler)

fun addTo(disposable: Disposable, compositeDisposable: CompositeDisposable) {
    disposable.addTo(compositeDisposable)
}
