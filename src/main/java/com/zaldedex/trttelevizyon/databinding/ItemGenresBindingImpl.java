/*
 * Shows a Genre's title in a genre tile. setGenre or setVariable stores the Genre, marks it dirty
 * and schedules a rebind, and executeBindings copies the title into a private text view. The card
 * background is exposed to the superclass but never bound. Dirty bits live in mDirtyFlags, which
 * is guarded by the instance lock, and the constructor forces one initial pass.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds genre to its views. Dirty bits: 0x1 genre, 0x2 full invalidate.
 */
public class ItemGenresBindingImpl extends ItemGenresBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // cvGenreBg has no binding tag, so mapBindings finds it by id and places it at index 2.
        sViewsWithIds.put(R.id.cvGenreBg, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ItemGenresBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the title text at 1 and the card at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGenresBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the card reaches the superclass. The title text view stays private to this class.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        // The text view's tag is cleared after mapping. The card's tag is not, because it was
        // found by id rather than by tag.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x2 so that the first pass always writes the
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 9 is the id setGenre passes to notifyPropertyChanged. Any other id returns false.
        if (9 == variableId) {
            setGenre((com.zaldedex.trttelevizyon.network.models.header.Genre) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGenre(@Nullable com.zaldedex.trttelevizyon.network.models.header.Genre Genre) {
        // Sets the value before the dirty bit so that the pass reading bit 0x1 sees this Genre.
        this.mGenre = Genre;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            // The copy and the clear are atomic under the lock. A concurrent setGenre gets its own
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.header.Genre genre = mGenre;
        java.lang.String genreTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null Genre leaves the title null, which empties the text instead of keeping
                // the old one.
                if (genre != null) {
                    // read genre.title
                    genreTitle = genre.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever either bit 0x1 or 0x2 was set. For example, flags 0x2 after
            // construction write a null title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, genreTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
