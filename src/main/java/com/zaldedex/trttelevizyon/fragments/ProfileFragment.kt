/*
 * Shows the signed-in user's profile and a three-column grid of their saved shows, or a sign-in
 * button when no session token exists. onViewCreated sets visibility from the login state and
 * wires the settings, sign-in and edit buttons. It then fills the grid and the user binding,
 * either from the list and user cached on App or by fetching them with the stored token. Each
 * fetch is an Rx chain added to compositeDisposable, which onDestroyView clears so callbacks stop
 * once the views are gone. onResume and onActivityResult fetch again when App flags or an activity
 * result ask for it, and the adapter reports deletions back through onItemDeleted.
 */
package com.zaldedex.trttelevizyon.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.GridItemDecoration
import com.zaldedex.trttelevizyon.adapter.MyShowListAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.FragmentProfileBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.clickWithDebounce
import com.zaldedex.trttelevizyon.extentions.getDp
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.profile.MyListResponse
import com.zaldedex.trttelevizyon.network.models.profile.UserResponse
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import com.zaldedex.trttelevizyon.utils.SnackMessageUtil
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_profile.*

class ProfileFragment : BaseFragment<FragmentProfileBinding>(), ServicePageContract, MyShowListAdapter.ItemDeleteListener {

    // Created in onViewCreated before any fetch starts; getShowList and loadMyShowList call into
    // it, so they must not run before that point.
    private lateinit var showListAdapter: MyShowListAdapter
    // Tracks the adapter's edit state. Both are flipped together in the edit button click, so they
    // stay in step only while that click is the sole caller of toggleEditMode.
    private var isEditMode = false

    companion object {

        /**
         * Stores fromPage under "source_path". onViewCreated reads that key with a non-null String
         * cast, so every instance must be built through this factory.
         */
        fun newInstance(
                fromPage: String
        ) = ProfileFragment().apply {
            arguments = Bundle().apply {
                putString("source_path", fromPage)
            }
        }
    }

    override var compositeDisposable: CompositeDisposable = CompositeDisposable()
    // Passed to SettingsFragment when the settings button is tapped.
    private var username: String = "Profil"

    // clear disposes the current subscriptions but leaves the container usable, so fetches added
    // after this are still tracked.
    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun handleError(error: Throwable) {
        Log.e("GetMyList", error.localizedMessage ?: error.toString())
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_profile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Visibility here comes only from the login state; loadMyShowList can later override it,
        // hiding btnSignIn and showing the grid once a non-empty list arrives.
        if (SSOUtil.isLoggedIn(requireContext())) {
            rvMyShowList.visibility = View.VISIBLE
            btnEditList.visibility = View.VISIBLE
            btnSignIn.visibility = View.GONE
        } else {
            rvMyShowList.visibility = View.GONE
            btnEditList.visibility = View.GONE
            btnSignIn.visibility = View.VISIBLE
        }

        showListAdapter = MyShowListAdapter(requireActivity(), this)

        activity?.window?.let { win ->
            ScreenUtil.clearLightStatusBar(win)
            ScreenUtil.clearStatusBar(win)
        }

        // Push the content below the status bar.
        (rootLayout.layoutParams as FrameLayout.LayoutParams).topMargin =
            ScreenUtil.getStatusBarHeight(requireContext()) + 40.getDp()
        // Changing the topMargin field in place does not trigger a new layout pass, so one is
        // requested explicitly.
        rootLayout.requestLayout()

        // An empty source path skips the screen_view analytics event.
        val sourcePath = requireArguments().get("source_path") as String
        if (sourcePath.isNotEmpty()) {
            FAUtils.event("screen_view_trt", "path", TabPath.PROFILE.key,
                    "source_path", sourcePath)
        }

        btnSettings.setOnClickListener {
            FragmentUtil.changeFragment(
                    activity,
                    R.id.controller_container,
                    "Settings",
                    SettingsFragment.newInstance(username),
                    true
            )
        }

        // Debounced so rapid taps do not start several onboarding screens. The intent asks for
        // mandatory sign-up and passes the profile path and the last tab as its source.
        btnSignIn.clickWithDebounce {
            val intent = Intent(requireContext(),OnBoardingActivity::class.java)
            intent.putExtra("mandatorySignUp", true)
            intent.putExtra("path", TabPath.PROFILE.key)
            intent.putExtra("source_path", App.lastTab)
            requireContext().startActivity(intent)
        }

        // Each tap toggles the mode. While editing, the button reads "ok" in white; otherwise it
        // reads "edit" in the dimmer white_60.
        btnEditList.setOnClickListener {
            isEditMode = !isEditMode
            showListAdapter.toggleEditMode()

            if (isEditMode) {
                btnEditList.text = getString(R.string.ok)
                btnEditList.setTextColor(ContextCompat.getColor(it.context, R.color.white))
            } else {
                btnEditList.text = getString(R.string.edit)
                btnEditList.setTextColor(ContextCompat.getColor(it.context, R.color.white_60))
            }
        }

        (rvMyShowList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The span count of 3 matches the column count given to GridItemDecoration; change both
        // together.
        rvMyShowList.layoutManager = GridLayoutManager(requireActivity(), 3)
        rvMyShowList.adapter = showListAdapter
        rvMyShowList.addItemDecoration(GridItemDecoration(6.getPx(), 3))

        val userToken = SharedPreferencesUtil.getUserToken(requireContext())

        // With no token, nothing is loaded and the views keep their login-based visibility. An
        // empty cached list triggers a fetch with the loading state, while a non-empty cache is
        // rendered with no network call. A cached user is bound directly instead of being fetched.
        if (!userToken.isNullOrEmpty()) {
            if (App.myShowList.size == 0) {
                getShowList(userToken, true)
            } else {
                loadMyShowList(App.myShowList)
            }

            if (App.user == null) {
                getUser(userToken)
            } else {
                btnSignIn.visibility = View.GONE
                binding.user = App.user
            }
        }
    }

    // When showLoading is true, the grid and the edit button are hidden while the request runs;
    // loadMyShowList shows them again only for a non-empty list. A null response shows the empty
    // message. An error shows the empty message and hides the edit button.
    private fun getShowList(session: String, showLoading: Boolean) {
        ApiUtils.requests.getMyList(session)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
                emptyListMessage?.visibility = View.GONE
                if (showLoading) {
                    rvMyShowList.visibility = View.GONE
                    btnEditList?.visibility = View.GONE
                }
            }
            .doFinally {
            }
            .subscribe({ myList: MyListResponse? ->
                if (myList != null) {
                    // Caching the result on App lets a later onViewCreated render without fetching
                    // again.
                    App.myShowList = myList
                    loadMyShowList(myList)
                } else {
                    emptyListMessage.visibility = View.VISIBLE
                }
            }, { error ->
                handleError(error)
                emptyListMessage?.visibility = View.VISIBLE
                btnEditList?.visibility = View.GONE
            }).addTo(compositeDisposable)
    }

    // For a list of size 0, only the empty message is shown and the grid keeps its earlier
    // visibility; the adapter still receives the empty list, so old items are replaced.
    private fun loadMyShowList(list:MyListResponse){
        if(list.size == 0){
            emptyListMessage?.visibility = View.VISIBLE
        } else {
            emptyListMessage?.visibility = View.GONE
            rvMyShowList.visibility = View.VISIBLE
            btnEditList?.visibility = View.VISIBLE
            btnSignIn.visibility = View.GONE
        }

        showListAdapter.setShowList(list)
    }

    // The whole rootLayout is hidden and a loader shown while the request runs. rootLayout is made
    // visible again only when a non-null user arrives; the error branch shows btnSignIn instead.
    private fun getUser(session: String) {
        ApiUtils.requests.getUser(session)
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
                btnSignIn.visibility = View.GONE
                rootLayout.visibility = View.GONE
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({ user: UserResponse? ->
                if (user != null) {
                    // If the fragment is detached, the stored user ID and analytics tags are
                    // skipped, but App.user and the binding below are still updated.
                    context?.let {
                        SharedPreferencesUtil.setUserID(it, user.id)
                        App.mFirebaseAnalytics?.setUserId(user.id)
                        App.sentryUtil.setTag("userID",user.id)
                        App.setObsalioUser(user)
                    }
                    // Setting this flag makes the home page reload, since profile data has
                    // changed.
                    App.forceRefreshHomePage = true
                    App.user = user
                    binding.user = user
                    rootLayout?.visibility = View.VISIBLE
                }
            }, { error ->
                btnSignIn.visibility = View.VISIBLE
                handleError(error)
            }).addTo(compositeDisposable)
    }

    // Called by the adapter with the show's ID. Nothing is sent without a token. A true result
    // shows a success message and flags the home page for refresh; App.myShowList is not modified
    // here.
    override fun onItemDeleted(showId: String) {
        val userToken = SharedPreferencesUtil.getUserToken(requireContext())

        if (userToken != null) {
            ApiUtils.requests.deleteMyList(userToken, showId)
                .performOnBackOutOnMain(App.scheduler)
                .subscribe({
                    if(it){
                        SnackMessageUtil.showMessage(requireContext(),"Başarıyla silindi.")
                        App.forceRefreshHomePage = true
                    }
                }, {

                }).addTo(compositeDisposable)
        }
    }

    override fun onResume() {
        super.onResume()
        // A list refresh takes priority; in that branch a pending username refresh stays flagged
        // until a later resume. Each flag is reset before fetching, so repeated resumes do not
        // fetch again. The list reloads without hiding the grid.
        if (App.forceRefreshMyList) {
            App.forceRefreshMyList = false
            context?.let {
                SharedPreferencesUtil.getUserToken(it)?.let { token ->
                    getShowList(token, false)
                    if (App.user == null) {
                        getUser(token)
                    } else {
                        btnSignIn.visibility = View.GONE
                        binding.user = App.user
                    }
                }
            }
        } else if (App.forceRefreshUserName) {
            App.forceRefreshUserName = false
            context?.let {
                if(!SharedPreferencesUtil.getUserToken(it).isNullOrEmpty()){
                    // The token is checked for null or empty just above, which is what the
                    // non-null assertion relies on.
                    getUser(SharedPreferencesUtil.getUserToken(it)!!)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1461 with RESULT_OK and IS_SUCCESS set, LOGIN fetches both user and
        // list, while SIGN_UP fetches only the user. Both rely on the token already being saved.
        // Any other request or result code reloads the list with the loading state when a token
        // exists.
        if (requestCode == 1461 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra("IS_SUCCESS", false)) {
                    if(data.getStringExtra("SSO_ACTION") == "LOGIN"){
                        getUser(SharedPreferencesUtil.getUserToken(requireContext())!!)
                        getShowList(SharedPreferencesUtil.getUserToken(requireContext())!!, true)
                        SnackMessageUtil.showMessage(requireContext(),"Başarıyla giriş yapıldı.")
                    } else if(data.getStringExtra("SSO_ACTION") == "SIGN_UP"){
                        getUser(SharedPreferencesUtil.getUserToken(requireContext())!!
                        )
                        SnackMessageUtil.showMessage(requireContext(),"Başarıyla hesap oluşturuldu.")
                    }
                }
            }
        } else {
            context?.let {
                SharedPreferencesUtil.getUserToken(it)?.let { token ->
                    getShowList(token, true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops pending fetches from touching the synthetic view references after
        // the view hierarchy is destroyed.
        clearDisposable(compositeDisposable)
    }
}
