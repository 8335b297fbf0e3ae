/*
 * Binds the channel list layout's views into the abstract binding's fields. A static table gives
 * each view with an id a slot, mapBindings walks the root tree once to fill an array of those
 * slots, and the private constructor casts each slot to its field. The root has an id of its own
 * and serves as a public field instead of a private one. One dirty bit records a pending first
 * pass, which executeBindings clears without updating any view.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view-only binding: no variables, nothing to bind.
 */
public class FragmentChannelsBindingImpl extends FragmentChannelsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here and the indexes read in the constructor must agree. For example,
        // txtTvTitle goes to slot 2, becomes bindings[2], and is cast to TextView for txtTvTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.closeButton, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtTvTitle, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvTvChannels, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtRadioTitle, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvRadioChannels, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtEducationTitle, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvEducationChannels, 7);
    }

    public FragmentChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is slot 0 for the root plus the seven id slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLay reads slot 0, which mapBindings fills with the root itself. That is why its id
        // is absent from the id table above.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the marker tag mapBindings used to find the root. setRootTag then stores this
        // binding on the root for later bind lookups.
        this.rootLay.setTag(null);
        setRootTag(root);
        // Marks one pass as pending, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it is written under the lock that executeBindings also
                // takes.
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
        // No fields are observed, so change notifications never mark anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is resetting the flag to zero, because no view depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
