/*
 * Concrete binding for the settings layout with no variables. It maps the layout into 10 slots and
 * passes nine views to the parent. It keeps the root at slot 0 privately, because the parent has
 * no field for it. It then calls invalidateAll; executeBindings only clears the dirty flag.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.top_layout, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.backButton, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.buttons, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyEditProfile, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyContactUs, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lySignOut, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyTermsOfUse, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyPrivacyPolicy, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyCookiePolicy, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 must be one more than the highest slot, which is 9 for lyCookiePolicy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: slot 2 (backButton) first and
        // slot 1 (top_layout) last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            );
        // The root view is held only here, not exposed through the parent.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit keeps hasPendingBindings true until the first pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
