/*
 * Abstract base for the older social login binding. It holds final references to a close image,
 * two buttons and a skip text from activity_old_social_login. Its static factories inflate or bind
 * that layout through ViewDataBinding and cast the result. The forms without a component supply
 * DataBindingUtil's default component.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_old_social_login. It declares no variables and only exposes the views with ids.
 */
public abstract class ActivityOldSocialLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final android.widget.Button btnRegister;
    @NonNull
    public final android.widget.TextView txtSkip;

    /**
     * The concrete subclass calls this with views already cast. _localFieldCount is the number of
     * observable fields, and ActivityOldSocialLoginBindingImpl passes 0.
     */
    protected ActivityOldSocialLoginBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView btnClose
        , android.widget.Button btnLogin
        , android.widget.Button btnRegister
        , android.widget.TextView txtSkip
    ) {
        // The fields are final and set once, so a binding keeps referring to the views of the tree
        // it was created for.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.txtSkip = txtSkip;
    }

    @NonNull
    public static ActivityOldSocialLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOldSocialLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast holds only if DataBindingUtil maps activity_old_social_login to this binding
        // type.
        return (ActivityOldSocialLoginBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_old_social_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOldSocialLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This inflates detached, with no parent to supply layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOldSocialLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (ActivityOldSocialLoginBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_old_social_login, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityOldSocialLoginBinding bind(@NonNull android.view.View view) {
        // Use this when the activity_old_social_login tree already exists, such as one already set
        // as the content view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOldSocialLoginBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of activity_old_social_login, or the cast fails.
        return (ActivityOldSocialLoginBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.activity_old_social_login);
    }
}
