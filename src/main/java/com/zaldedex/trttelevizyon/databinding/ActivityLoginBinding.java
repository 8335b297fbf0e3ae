/*
 * Abstract base of the login binding. It holds a final reference to each view with an id in
 * activity_login and to the nested binding of the included progress layout, all set once by the
 * protected constructor. The static inflate and bind methods are the entry points. Each form
 * without a component passes DataBindingUtil's default component to the deprecated form, which
 * asks ViewDataBinding to inflate or bind activity_login and casts the result. Instances come from
 * a subclass such as ActivityLoginBindingImpl.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_login. It declares no variables and only exposes the views with ids
 * and the included progress layout.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout btnFacebook;
    @NonNull
    public final android.widget.TextView btnFacebookTv;
    @NonNull
    public final android.widget.LinearLayout btnGoogle;
    @NonNull
    public final android.widget.TextView btnGoogleTv;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtMail;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtPassword;
    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final android.widget.LinearLayout lyRegister;
    /**
     * This is not a view but the binding of the included layout_progress, so that layout's views
     * are reached through it.
     */
    @NonNull
    public final com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilMail;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPassword;
    @NonNull
    public final android.widget.TextView txtForgotPassword;
    @NonNull
    public final android.widget.TextView txtRegister;

    /**
     * _localFieldCount is how many observable fields the subclass tracks. The subclass passes the
     * views already cast, in this parameter order, so adding a view means changing both classes
     * together.
     */
    protected ActivityLoginBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout btnFacebook
        , android.widget.TextView btnFacebookTv
        , android.widget.LinearLayout btnGoogle
        , android.widget.TextView btnGoogleTv
        , android.widget.Button btnLogin
        , com.google.android.material.textfield.TextInputEditText edtMail
        , com.google.android.material.textfield.TextInputEditText edtPassword
        , android.widget.ImageView imgClose
        , android.widget.LinearLayout lyRegister
        , com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout
        , com.google.android.material.textfield.TextInputLayout tilMail
        , com.google.android.material.textfield.TextInputLayout tilPassword
        , android.widget.TextView txtForgotPassword
        , android.widget.TextView txtRegister
    ) {
        // super must run first. It registers the component, the root and the local field count
        // with ViewDataBinding before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFacebook = btnFacebook;
        this.btnFacebookTv = btnFacebookTv;
        this.btnGoogle = btnGoogle;
        this.btnGoogleTv = btnGoogleTv;
        this.btnLogin = btnLogin;
        this.edtMail = edtMail;
        this.edtPassword = edtPassword;
        this.imgClose = imgClose;
        this.lyRegister = lyRegister;
        this.progressLayout = progressLayout;
        this.tilMail = tilMail;
        this.tilPassword = tilPassword;
        this.txtForgotPassword = txtForgotPassword;
        this.txtRegister = txtRegister;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root is only used
        // for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal inflates through DataBindingUtil, which returns the binding made for
        // activity_login. The cast fails if the layout resolves to another binding type.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the result is detached and the caller attaches it, for example
        // through setContentView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Passing null and false means the layout's root parameters are not resolved against a
        // parent.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_login, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull android.view.View view) {
        // Use this on an already inflated activity_login tree. The default component supplies any
        // binding adapters.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of activity_login, or the cast fails.
        return (ActivityLoginBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.activity_login);
    }
}
