/*
 * Checks two groups of extensions. performOnBackOutOnMain must do the work off the main thread and
 * deliver the result only when the main looper runs. The image URL helpers must set the w and q
 * query parameters.
 */
package com.zaldedex.trttelevizyon.extentions

import android.os.Looper
import com.zaldedex.trttelevizyon.App
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExtentionsTest {

    @Test
    fun requestRunsInTheBackgroundAndDeliversOnTheMainLooper() {
        val disposables = CompositeDisposable()
        var workedOn: Thread? = null
        var deliveredOn: Looper? = null
        Single.fromCallable { workedOn = Thread.currentThread() }
            .performOnBackOutOnMain(App.scheduler)
            .subscribe { _ -> deliveredOn = Looper.myLooper() }
            .addTo(disposables)
        // The sleep lets the background work finish. The result must still be undelivered because
        // the main looper has not been idled yet.
        Thread.sleep(300)
        assertNull(deliveredOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), deliveredOn)
        assertNotSame(Looper.getMainLooper().thread, workedOn)
        // addTo registered the subscription, so the composite holds exactly one disposable.
        assertEquals(1, disposables.size())
    }

    @Test
    fun imageUrlsAskForWidthAndQuality() {
        assertEquals("https://img.example/a.jpg?w=720&q=75", "https://img.example/a.jpg".to720().toq75())
        // An existing w is replaced rather than duplicated: w=1920 is dropped, x=1 stays and w=960
        // is appended. The line above shows that chained helpers append in call order.
        assertEquals("https://img.example/a.jpg?x=1&w=960", "https://img.example/a.jpg?w=1920&x=1".to960())
        // A null receiver gives null and does not throw.
        assertNull((null as String?).to720())
    }
}
