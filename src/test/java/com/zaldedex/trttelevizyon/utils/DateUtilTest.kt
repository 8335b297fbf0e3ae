package com.zaldedex.trttelevizyon.utils

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilTest {

    @Test
    fun differenceIsInWholeSecondsAndEpgHourIsTakenAsWritten() {
        assertEquals(12L, DateUtil.getDifferenceDate(Date(1_000), Date(13_900)))
        assertEquals(-2L, DateUtil.getDifferenceDate(Date(3_000), Date(1_000)))
        assertEquals("21:30", DateUtil.getHour24byT("2024-05-01T21:30:00+03:00"))
    }
}
