package com.zaldedex.trttelevizyon.network

import com.zaldedex.trttelevizyon.network.models.profile.LogoutRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiUtilsTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("api.base.url")
        System.clearProperty("sso.base.url")
        server.shutdown()
    }

    @Test
    fun bothClientsFollowTheirUrlSettings() {
        server.enqueue(MockResponse().setBody("true"))
        server.enqueue(MockResponse().setBody("true"))
        System.setProperty("api.base.url", server.url("/tv/v3/").toString())
        System.setProperty("sso.base.url", server.url("/sso/").toString())

        assertTrue(ApiUtils.requests.addMyList("tok", "42").blockingGet())
        assertEquals("/tv/v3/mylist/add?sessionToken=tok&showId=42", server.takeRequest().path)
        assertTrue(ApiUtils.requestsSSO.logout(LogoutRequest("tok")).blockingGet())
        val logout = server.takeRequest()
        assertEquals("/sso/api/user/logout", logout.path)
        assertEquals("{\"userToken\":\"tok\"}", logout.body.readUtf8())
    }
}
