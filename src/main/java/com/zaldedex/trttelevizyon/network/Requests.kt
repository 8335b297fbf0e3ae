/*
 * Declares HTTP endpoints for Retrofit to implement; each method builds one request from its
 * annotations and returns an RxJava Single that emits the parsed body once, or fails with an
 * error. Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. Many calls take a nullable session token, and Retrofit leaves a null query value out
 * of the URL, so such requests go out without the token.
 */
package com.zaldedex.trttelevizyon.network

import com.zaldedex.trttelevizyon.network.models.category.CategoryResponse
import com.zaldedex.trttelevizyon.network.models.edu.EduPageResponse
import com.zaldedex.trttelevizyon.network.models.edu.EducationDetailResponse
import com.zaldedex.trttelevizyon.network.models.epg.EPGResponse
import com.zaldedex.trttelevizyon.network.models.fcm.FcmRegisterRequest
import com.zaldedex.trttelevizyon.network.models.google.GoogleAccessTokenRequest
import com.zaldedex.trttelevizyon.network.models.google.GoogleAccessTokenResponse
import com.zaldedex.trttelevizyon.network.models.header.HeaderResponse
import com.zaldedex.trttelevizyon.network.models.header.MenuResponse
import com.zaldedex.trttelevizyon.network.models.header.VersionInfoResponse
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageResponse
import com.zaldedex.trttelevizyon.network.models.livestream.BrowseChannelResponse
import com.zaldedex.trttelevizyon.network.models.livestream.LiveStreamResponse
import com.zaldedex.trttelevizyon.network.models.livestream.LivestreamDetailResponse
import com.zaldedex.trttelevizyon.network.models.profile.LoginRequest
import com.zaldedex.trttelevizyon.network.models.profile.LoginResponse
import com.zaldedex.trttelevizyon.network.models.profile.LogoutRequest
import com.zaldedex.trttelevizyon.network.models.profile.MyListResponse
import com.zaldedex.trttelevizyon.network.models.profile.RegisterRequest
import com.zaldedex.trttelevizyon.network.models.profile.RegisterResponse
import com.zaldedex.trttelevizyon.network.models.profile.SocialLoginRequest
import com.zaldedex.trttelevizyon.network.models.profile.UserResponse
import com.zaldedex.trttelevizyon.network.models.search.SearchResponse
import com.zaldedex.trttelevizyon.network.models.show.ShowResponse
import com.zaldedex.trttelevizyon.network.models.videodetail.DrmKeyResponse
import com.zaldedex.trttelevizyon.network.models.videodetail.VideoDetailResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface Requests {

    /**
     * The season is sent as a query value, so season "2" requests edupage?season=2.
     */
    @GET("edupage")
    fun getEduPage(@Query("season") season: String): Single<EduPageResponse>

    @GET("header")
    fun getHeader(): Single<HeaderResponse>

    @GET("menu")
    fun getMenu(): Single<MenuResponse>

    @GET("homepage")
    fun getHomePage(@Query("sessionToken") sessionToken: String?): Single<HomepageResponse>

    /**
     * The genre is percent-encoded into the path and the fixed limit=1000 stays in the query, so
     * genre "drama" requests genre/drama?limit=1000.
     */
    @GET("genre/{genre}?limit=1000")
    fun getGenreShows(@Path("genre") genre: String): Single<CategoryResponse>

    @GET("categorymobile/{category}?limit=1000")
    fun getCategoryShows(@Path("category") category: String): Single<CategoryResponse>

    /**
     * A null sessionToken or season is dropped from the query, so a call with only a path requests
     * category/{path} alone.
     */
    @GET("category/{path}")
    fun getEduCategoryDetail(
        @Path("path") path: String,
        @Query("sessionToken") sessionToken: String?,
        @Query("season") season: String?
    ): Single<EducationDetailResponse>

    /**
     * The keyword is percent-encoded as one path segment, so "a b" becomes search/a%20b, and the
     * limit is passed as text in the query.
     */
    @GET("search/{keyword}")
    fun getSearchResult(
        @Path("keyword") keyword: String,
        @Query("limit") limit: String
    ): Single<SearchResponse>

    @GET("channeldetail")
    fun getChannelHomePage(
        @Query("sessionToken") sessionToken: String?,
        @Query("slug") slug: String
    ): Single<BrowseChannelResponse>

    @GET("livestream")
    fun getLivestream(): Single<LiveStreamResponse>

    /**
     * Uses the same livestream endpoint as getLivestream, but adds a path query and parses the
     * body into LivestreamDetailResponse.
     */
    @GET("livestream")
    fun getLivestreamDetail(@Query("path") path: String): Single<LivestreamDetailResponse>

    @GET("epg")
    fun getEPG(): Single<EPGResponse>

    @GET("check_mytune")
    fun getVersionInfo(): Single<VersionInfoResponse>

    /**
     * Retrofit appends these parameters after the fixed limit, giving
     * show?limit=1000&path=x&sessionToken=t.
     */
    @GET("show?limit=1000")
    fun getShowDetail(
        @Query("path") path: String,
        @Query("sessionToken") sessionToken: String?
    ): Single<ShowResponse>

    @GET("video")
    fun getVideoDetail(
        @Query("sessionToken") sessionToken: String?,
        @Query("path") path: String
    ): Single<VideoDetailResponse>

    @GET("mylist")
    fun getMyList(@Query("sessionToken") sessionToken: String?): Single<MyListResponse>

    /**
     * Adding to the list and deleting from it both use GET with the show id in the query, and both
     * emit only a Boolean.
     */
    @GET("mylist/add")
    fun addMyList(
        @Query("sessionToken") sessionToken: String?,
        @Query("showId") showId: String
    ): Single<Boolean>

    @GET("mylist/delete")
    fun deleteMyList(
        @Query("sessionToken") sessionToken: String?,
        @Query("showId") showId: String
    ): Single<Boolean>

    /**
     * Reports playback progress to cw; the video id, duration and status are sent exactly as the
     * caller formats them as strings.
     */
    @GET("cw")
    fun heartbeat(
        @Query("sessionToken") sessionToken: String?,
        @Query("videoId") id: String,
        @Query("duration") duration: String,
        @Query("status") status: String
    ): Single<Boolean>

    /**
     * The body is parsed straight into a list of Content, with no wrapper object.
     */
    @GET("usercwlist")
    fun getContinueWatchingList(@Query("sessionToken") sessionToken: String?): Single<List<Content>>

    @GET("getdrmkey")
    fun getDrmKey(@Query("contentId") contentId: String): Single<DrmKeyResponse>

    /**
     * Login and register both send their request object as the body with the fixed consumer=izle
     * query, and both parse the reply into RegisterResponse.
     */
    @POST("api/user/login?consumer=izle")
    fun login(@Body request: LoginRequest?): Single<RegisterResponse>

    @POST("api/user/logout")
    fun logout(@Body request: LogoutRequest?): Single<Boolean>

    @POST("api/user/register?consumer=izle")
    fun register(@Body request: RegisterRequest?): Single<RegisterResponse>

    @POST("api/user/registersocial")
    fun signInSocial(@Body requestSocial: SocialLoginRequest?): Single<LoginResponse>

    @GET("user")
    fun getUser(@Query("sessionToken") sessionToken: String?): Single<UserResponse>

    @POST
    fun getGoogleAccessToken(@Url url: String?, @Body request: GoogleAccessTokenRequest?): Single<GoogleAccessTokenResponse>

    @POST
    fun registerFCM(
        @Url url: String?,
        @Body request: FcmRegisterRequest
    ): Single<Boolean>
}
