/*
 * Locates every view of the education detail layout, then copies the headline's mobile image url
 * into the show image and the category value into two text views. The setters record which inputs
 * changed as bits in a dirty mask and request a rebind. executeBindings later takes and clears
 * that mask under the lock, updates only the views whose inputs are dirty, and then runs the
 * included progress binding. A change reported by the included binding sets its own bit, so a
 * rebind is scheduled.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldedex.trttelevizyon.BR;

public class ActivityEducationDetailBindingImpl extends ActivityEducationDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, holds one included layout, layout_progress, whose binding goes into
        // slot 4 of the 20-slot bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {4},
            new int[] {com.zaldedex.trttelevizyon.R.layout.layout_progress});
        // Maps view ids to array slots for views that carry no binding expression; slots 1 to 3
        // are absent because those views receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyAppBar, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.lyCollapsing, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.prgVideo, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.logoHolder, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tab_season_2019, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tab_season_2019_text, 10);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tab_season_2020, 11);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tab_season_2020_text, 12);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tab_season_2021, 13);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.tab_season_2021_text, 14);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.scrimLayout, 15);
        // The toolbar id comes from the player library's R class rather than the app's.
        sViewsWithIds.put(com.bitmovin.player.R.id.toolbar, 16);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.backButton, 17);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rvEducationDetailComponetList, 18);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.btn_close, 19);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Views with binding expressions but no id, reachable only by their slot (2 and 3); both
     * receive the category value.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public ActivityEducationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills a 20-slot array using the two tables above;
        // the private constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityEducationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included progress binding, which is field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        this.imgShow.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.progressLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 stands for a full refresh; both masks tested in executeBindings include it,
                // so the next pass updates every view.
                mDirtyFlags = 0x8L;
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
        // Pending work in the included binding also counts as pending for this one.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than headline or category leaves state untouched and returns false; a value
        // of the wrong class for a matched id throws ClassCastException at the cast.
        if (BR.headline == variableId) {
            setHeadline((com.zaldedex.trttelevizyon.network.models.edu.EducationDetailHeadline) variable);
        }
        else if (BR.category == variableId) {
            setCategory((com.zaldedex.trttelevizyon.network.models.edu.EducationCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeadline(@Nullable com.zaldedex.trttelevizyon.network.models.edu.EducationDetailHeadline Headline) {
        this.mHeadline = Headline;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners with the headline id and then schedules a rebind; the views
        // change only when executeBindings runs.
        notifyPropertyChanged(BR.headline);
        super.requestRebind();
    }
    public void setCategory(@Nullable com.zaldedex.trttelevizyon.network.models.edu.EducationCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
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
    private boolean onChangeProgressLayout(com.zaldedex.trttelevizyon.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            // A change of the included binding, reported as _all, sets bit 0x1; returning true
            // tells the base class to schedule a rebind.
            case BR._all: {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the mask and clears it under the lock, so a setter running
            // during the update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.edu.EducationDetailHeadline headline = mHeadline;
        com.zaldedex.trttelevizyon.network.models.edu.EducationCategory category = mCategory;
        java.lang.String categoryValue = null;
        java.lang.String headlineMobileImageUrl = null;

        // 0xa is headline (0x2) or full refresh (0x8). After only setHeadline the mask is 0x2: 0x2
        // & 0xa is nonzero, so the image updates, while 0x2 & 0xc is zero, so the texts are
        // skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                if (headline != null) {
                    // read headline.mobileImageUrl
                    headlineMobileImageUrl = headline.getMobileImageUrl();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                if (category != null) {
                    // read category.value
                    categoryValue = category.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.setImageUrlV(this.imgShow, headlineMobileImageUrl);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both text views show the same category value, or null when category is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, categoryValue);
        }
        // Runs the included binding's pending updates on every pass, whichever bits were set.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): headline
        flag 2 (0x4L): category
        flag 3 (0x8L): null
    flag mapping end*/
}
