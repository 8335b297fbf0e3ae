/*
 * Contract for pages that own an RxJava CompositeDisposable, handle Throwable errors and clear
 * disposables.
 */
package com.zaldedex.trttelevizyon.base

import io.reactivex.disposables.CompositeDisposable

interface ServicePageContract {

    var compositeDisposable: CompositeDisposable

    fun handleError(error : Throwable)

    fun clearDisposable(compositeDisposable: CompositeDisposable)
}
