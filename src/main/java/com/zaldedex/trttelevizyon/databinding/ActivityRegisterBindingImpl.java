/*
 * Fills the registration screen's binding and keeps its included progress layout's bindings in
 * step with its own. mapBindings places the root in slot 0, the layout_progress include in slot 1
 * and the views with ids in slots 2 to 10. The private constructor casts them into the parent's
 * fields and registers progressLayout as a contained binding. Changes reported by progressLayout
 * arrive through onFieldChange as local field 0 and set bit 0x1L, while invalidateAll sets 0x2L
 * and also invalidates the child. executeBindings clears the flags and then has the child execute
 * its own pending bindings.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no data of its own; it keeps the included layout in step. Bit 0x2L marks a full
 * invalidate, lower bits a change in an included layout.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 11 matches the length of the bindings array given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include sits under the root (index 0) and receives slot 1, which the constructor
        // casts to progressLayout.
        sIncludes.setIncludes(0,
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {com.zaldedex.trttelevizyon.R.layout.layout_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.imgClose, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tilName, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.edtName, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tilMail, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.edtMail, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tilPassword, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.edtPassword, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.btnRegister, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtLogin, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root at 0, the include at 1, and the nine ids at 2 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, the one progressLayout reports through as local
        // field 0; btnRegister, for example, comes from slot 9, where its id was mapped.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of progressLayout, so the include is rebound through
        // this binding's passes.
        setContainedBinding(this.progressLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means a full invalidate also rebinds the included layout,
        // not only this one.
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, since this binding's pass is what runs it.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot the constructor reserved; any other id is reported as no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // Only field id 0 marks this binding dirty; for example, flags of 0x2L become 0x3L. Other
        // field ids return false and leave the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change reported during
            // the pass sets a bit again instead of being wiped.
            mDirtyFlags = 0;
        }
        // The child executes its pending bindings here, as part of this binding's pass.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
