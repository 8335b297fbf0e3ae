/*
 * Declares the abstract binding type for the profile layout, with ten views as final fields and
 * one bindable UserResponse. The setter for that user is abstract, while getUser only returns the
 * stored reference. The inflate and bind helpers all resolve against R.layout.fragment_profile,
 * using either the default component or a supplied one, and cast the result to this type.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.network.models.profile.UserResponse;

/**
 * Binding for R.layout.fragment_profile, with the user variable. ProfileFragment reaches its own
 * views (rvMyShowList, btnEditList, btnSignIn, btnSettings, emptyListMessage) by id instead.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView continueWatching;
    @NonNull
    public final android.widget.ImageView myFavourites;
    @NonNull
    public final android.widget.LinearLayout deleteUser;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView logout;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView myListText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView profileRecyclerViews;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView usernameText;
    @NonNull
    public final android.widget.LinearLayout view1;

    @Bindable
    protected UserResponse mUser;

    /**
     * Each view argument is stored unchanged in the field of the same name; because four of them
     * share the AppCompatTextView type, passing them out of order still compiles but swaps those
     * fields.
     */
    protected FragmentProfileBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView continueWatching
        , android.widget.ImageView myFavourites
        , android.widget.LinearLayout deleteUser
        , androidx.appcompat.widget.AppCompatTextView logout
        , android.view.View line
        , androidx.appcompat.widget.AppCompatTextView myListText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.recyclerview.widget.RecyclerView profileRecyclerViews
        , androidx.appcompat.widget.AppCompatTextView usernameText
        , android.widget.LinearLayout view1
    ) {
        // The base class is set up before the final view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.continueWatching = continueWatching;
        this.myFavourites = myFavourites;
        this.deleteUser = deleteUser;
        this.logout = logout;
        this.line = line;
        this.myListText = myListText;
        this.rootLayout = rootLayout;
        this.profileRecyclerViews = profileRecyclerViews;
        this.usernameText = usernameText;
        this.view1 = view1;
    }

    /**
     * Abstract, so the layout's implementation decides how the change is recorded; null is allowed
     * by the annotation.
     */
    public abstract void setUser(@Nullable UserResponse user);

    @Nullable
    public UserResponse getUser() {
        // Returns the reference last stored in mUser, which is null until a subclass stores one.
        return mUser;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which can be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // With attachToRoot false, root only provides layout parameters, and the caller must add
        // the returned view.
        return (FragmentProfileBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return (FragmentProfileBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.fragment_profile, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull android.view.View view) {
        // Wraps an existing view, using the default component, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of fragment_profile, or the cast fails.
        return (FragmentProfileBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.fragment_profile);
    }
}
