/*
 * Fills the category card from a CategoryItem whenever its dirty bits ask for it. setCategory and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits, reads the category's image and title, and writes both into the
 * views. The constructor maps the three views, clears their tags, registers itself on the root and
 * forces a first full bind.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds category to its views. Dirty bits: 0x1 category, 0x2 full invalidate.
 */
public class ItemCategoryBindingImpl extends ItemCategoryBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds all three views
     * through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root card at index 0 of the mapped views; it is held only so its tag can be cleared.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of mapped views: index 0 is the card, 1 the image and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, which is why onFieldChange
        // always reports no change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tags were only needed to locate the views while mapping; clearing them leaves the
        // views' tags free.
        this.mboundView0.setTag(null);
        this.imgCategory.setTag(null);
        this.txtCategoryTitle.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // Marks bit 0x2 so the first executeBindings fills both views even if no category is ever
        // set, writing nulls in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment replaces the all-ones value from the field initializer and
                // any pending 0x1 bit; 0x2 alone already passes the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the initial ones, means a rebind is still owed.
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
        // Only this variable id is accepted; any other id leaves the state untouched and returns
        // false, so the caller can tell the variable is unknown here.
        if (4 == variableId) {
            setCategory((com.zaldedex.trttelevizyon.network.models.category.CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.zaldedex.trttelevizyon.network.models.category.CategoryItem Category) {
        // The reference is written outside the lock; only the flag update is synchronized.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding, using the same id that setVariable accepts,
        // before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter that runs after this
            // point sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both views are filled from the same object even if setCategory
        // runs meanwhile.
        com.zaldedex.trttelevizyon.network.models.category.CategoryItem category = mCategory;
        java.lang.Object categoryImage = null;
        java.lang.String categoryTitle = null;

        // 0x3 covers both bits: after setCategory the flags are 0x1 and 0x1 & 0x3 = 1, and after
        // invalidateAll 0x2 & 0x3 = 2, so either case reads the values.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null category leaves both values null, and nulls are then passed to the image
                // and text adapters rather than skipped.
                if (category != null) {
                    // read category.image
                    categoryImage = category.getImage();
                    // read category.title
                    categoryTitle = category.getTitle();
                }
        }
        // Same mask as the read step, so the views are written exactly when the values were read;
        // with flags at 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.XsetImage(this.imgCategory, categoryImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategoryTitle, categoryTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
