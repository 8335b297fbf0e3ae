package com.zaldedex.trttelevizyon.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesUtilTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun tokenMarksTheUserSignedInUntilRemoved() {
        assertFalse(SharedPreferencesUtil.isExistUserToken(context))
        assertEquals("", SharedPreferencesUtil.getUserToken(context))
        SharedPreferencesUtil.setUserToken(context, "abc")
        SharedPreferencesUtil.setUserID(context, "u1")
        assertTrue(SharedPreferencesUtil.isExistUserToken(context))
        SharedPreferencesUtil.removeUserToken(context)
        assertFalse(SharedPreferencesUtil.isExistUserToken(context))
        assertEquals("", SharedPreferencesUtil.getUserId(context))
    }

    @Test
    fun firstRunAndUpdateAreReportedOnce() {
        assertTrue(SharedPreferencesUtil.isFirstRun(context))
        assertFalse(SharedPreferencesUtil.isFirstRun(context))

        assertTrue(SharedPreferencesUtil.checkUpdateVersion(context))
        assertFalse(SharedPreferencesUtil.checkUpdateVersion(context))
        @Suppress("DEPRECATION")
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionCode = 92
        assertTrue(SharedPreferencesUtil.checkUpdateVersion(context))
        assertFalse(SharedPreferencesUtil.checkUpdateVersion(context))
    }

    @Test
    fun searchHistoryRemovesAnEqualEntry() {
        SharedPreferencesUtil.setSearchList(context, SearchSharedModel("0", "belgesel"))
        SharedPreferencesUtil.setSearchList(context, SearchSharedModel("u1", "dizi"))
        SharedPreferencesUtil.removeSearchQuery(context, SearchSharedModel("0", "belgesel"))
        assertEquals(listOf(SearchSharedModel("u1", "dizi")), SharedPreferencesUtil.getSearchList(context))
    }
}
