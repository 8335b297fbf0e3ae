/*
 * Declares the registration screen's binding type: typed, non-null references to its name, mail
 * and password inputs, close image, register button, login text and the nested progress binding,
 * plus static ways to obtain one. The inflate methods turn activity_register into views and return
 * the binding that ViewDataBinding.inflateInternal builds for it, while bind wraps a view tree
 * that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms. ActivityRegisterBindingImpl
 * supplies the views through the protected constructor.
 */
package com.zaldedex.trttelevizyon.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_register. It declares no variables and only exposes the views with ids
 * and the included progress layout.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnRegister;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtMail;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtName;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtPassword;
    @NonNull
    public final android.widget.ImageView imgClose;
    /**
     * Holds the binding of the included progress layout rather than a view; the views inside it
     * are reached through that binding.
     */
    @NonNull
    public final com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilMail;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilName;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPassword;
    @NonNull
    public final android.widget.TextView txtLogin;

    /**
     * The subclass passes every view already cast; _localFieldCount is how many observed slots the
     * base class reserves, 1 in ActivityRegisterBindingImpl for progressLayout.
     */
    protected ActivityRegisterBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnRegister
        , com.google.android.material.textfield.TextInputEditText edtMail
        , com.google.android.material.textfield.TextInputEditText edtName
        , com.google.android.material.textfield.TextInputEditText edtPassword
        , android.widget.ImageView imgClose
        , com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding progressLayout
        , com.google.android.material.textfield.TextInputLayout tilMail
        , com.google.android.material.textfield.TextInputLayout tilName
        , com.google.android.material.textfield.TextInputLayout tilPassword
        , android.widget.TextView txtLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.edtMail = edtMail;
        this.edtName = edtName;
        this.edtPassword = edtPassword;
        this.imgClose = imgClose;
        this.progressLayout = progressLayout;
        this.tilMail = tilMail;
        this.tilName = tilName;
        this.tilPassword = tilPassword;
        this.txtLogin = txtLogin;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so a component set through DataBindingUtil applies without
        // the caller naming it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters for the new root view.
        return (ActivityRegisterBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates to the overload that inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // A null parent with false means the new root is not attached and its layout parameters
        // are not resolved against any parent; the caller must attach it.
        return (ActivityRegisterBinding) ViewDataBinding.inflateInternal(inflater, com.zaldedex.trttelevizyon.R.layout.activity_register, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull android.view.View view) {
        // Uses the default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of activity_register, or the cast fails.
        return (ActivityRegisterBinding) bind(bindingComponent, view, com.zaldedex.trttelevizyon.R.layout.activity_register);
    }
}
