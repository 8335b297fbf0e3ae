/*
 * Fills FragmentBrowseBinding's fields from a fragment_browse view tree. mapBindings walks the
 * tree using sViewsWithIds, and the private constructor casts each array slot into the matching
 * parent field. With no variables, the cycle of invalidateAll, requestRebind and executeBindings
 * only sets and clears one bit and touches no view. The root CoordinatorLayout is kept in its own
 * field.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view-only binding: no variables, nothing to bind.
 */
public class FragmentBrowseBindingImpl extends FragmentBrowseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids take 1 to 19. The constructor must pick each view by
        // these numbers, not by the parent's parameter order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyAppBar, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.imgSearchIcon, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.etSearch, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.imgCloseIcon, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.nsvCategory, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtSearchResult, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyCategories, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvCategories, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvGenres, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvChannels, 10);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyOldSearch, 11);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvOldSearch, 12);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lySearchResults, 13);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtShowSearchTitle, 14);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvSearchShowResult, 15);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtEpisodeSearchTitle, 16);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvSearchEpisodeResult, 17);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.txtChannelSearchTitle, 18);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvSearchChannelResult, 19);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentBrowseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus nineteen views with ids. This must rise if an id is added to the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentBrowseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: the first parameter, etSearch, receives bindings[3] because
        // R.id.etSearch maps to 3. lyAppBar, fourth in the list, receives bindings[1]. Zero local
        // fields are observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Drops the tag the root carried for mapping; setRootTag then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1L is the only flag this class uses, so hasPendingBindings is true just
                // between this call and executeBindings.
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
        // No variable ids are declared, yet every id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
