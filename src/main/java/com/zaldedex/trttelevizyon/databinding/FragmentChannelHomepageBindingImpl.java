/*
 * Fills the abstract binding's view fields by walking the inflated tree once. A static table gives
 * each view with an id a slot number, and mapBindings returns an array holding the root at slot 0
 * and those views in their slots. The private constructor then casts each slot to its field's
 * type. With no variables, the single dirty flag only records whether the first pass is still
 * pending: invalidateAll sets it and executeBindings clears it.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view-only binding: no variables, nothing to bind.
 */
public class FragmentChannelHomepageBindingImpl extends FragmentChannelHomepageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indexes the constructor reads. For example, closeButton is
        // put at 9, mapBindings stores that view in bindings[9], and the constructor casts it to
        // FrameLayout for the closeButton field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channelRootLay, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.pullToRefreshLayout, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channelHeader, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channelLogo, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.title, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.secondTitle, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvStream, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvChannelHomepage, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.closeButton, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentChannelHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 is slot 0 for the root plus the nine id slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChannelHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.zaldedex.trttelevizyon.custom.ExoRecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The root is kept in its own private field, apart from the public ones. Clearing its tag
        // removes the marker mapBindings used to find it, and setRootTag then registers this
        // binding on the root so a later bind call on that view can find it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pass pending even though nothing is bound, so hasPendingBindings reports true
        // until executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for a full rebind. The lock stops this write
                // from interleaving with the clear in executeBindings.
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
        // Zero fields are observed, so no change notification can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because there are no data-driven view updates to run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
