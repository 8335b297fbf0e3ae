/*
 * Connects the social login layout to its binding by mapping eight slots to views. No data is
 * bound, so each rebind only clears the dirty flags and runs the included progress binding.
 * Invalidation, pending checks and the lifecycle owner are passed down to that child. A change
 * reported by the child sets bit 0x1, and onFieldChange returns true.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public class ActivitySocialLoginBindingImpl extends ActivitySocialLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the progress layout included under the root at slot 0; slots 2 to 7 are
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"layout_progress"}, new int[] {1}, new int[] {R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtDesc2, 2);
        sViewsWithIds.put(R.id.btnInfo, 3);
        sViewsWithIds.put(R.id.btnRegister, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
        sViewsWithIds.put(R.id.txtSkip, 6);
        sViewsWithIds.put(R.id.btnClose, 7);
    }
    /**
     * Root FrameLayout at slot 0, held privately because no public field exposes it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySocialLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument comes from the slot assigned above, for example btnClose from slot 7 and the
     * progress binding from slot 1.
     */
    private ActivitySocialLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progressLayout);
        setRootTag(root);
        // Ensures the first pass runs and the child binding is executed at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2, then invalidates the child and schedules a
                // rebind.
                mDirtyFlags = 0x2L;
        }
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
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored; the method returns true for any id and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true; any other field id is ignored.
     */
    private boolean onChangeProgressLayout(com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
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

    /**
     * Only clears the flags, because no view in this layout reads bound data, and then executes
     * the child binding.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(progressLayout);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
