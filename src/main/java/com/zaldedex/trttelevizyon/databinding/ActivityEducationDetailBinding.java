/*
 * Typed handle to the inflated education detail layout. It exposes each view that has an id as a
 * final field, keeps the headline and category objects the layout binds to, and offers static
 * factories that either inflate the layout or bind an existing view. The concrete subclass stores
 * values through the abstract setters and pushes them into the views. Callers create an instance
 * through inflate or bind, then call setHeadline and setCategory; the getters return whatever was
 * last set.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.edu.EducationCategory;
import com.zaldedex.trttelevizyon.network.models.edu.EducationDetailHeadline;

public abstract class ActivityEducationDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final AppCompatImageView imgShow;

  @NonNull
  public final FrameLayout logoHolder;

  @NonNull
  public final AppBarLayout lyAppBar;

  @NonNull
  public final CollapsingToolbarLayout lyCollapsing;

  @NonNull
  public final ProgressBar prgVideo;

  /**
   * The included progress layout has its own binding, which the subclass registers as a contained
   * binding so that it is invalidated and executed together with this one.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final RecyclerView rvEducationDetailComponetList;

  @NonNull
  public final View scrimLayout;

  @NonNull
  public final FrameLayout tabSeason2019;

  @NonNull
  public final TextView tabSeason2019Text;

  @NonNull
  public final FrameLayout tabSeason2020;

  @NonNull
  public final TextView tabSeason2020Text;

  @NonNull
  public final FrameLayout tabSeason2021;

  @NonNull
  public final TextView tabSeason2021Text;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by getHeadline and written by the subclass setter; when it is null, the subclass passes a
   * null image url to the image view.
   */
  @Bindable
  protected EducationDetailHeadline mHeadline;

  @Bindable
  protected EducationCategory mCategory;

  /**
   * Only stores the views; the subclass finds them in the inflated tree and passes them in, and
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected ActivityEducationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, FrameLayout btnClose, AppCompatImageView imgShow,
      FrameLayout logoHolder, AppBarLayout lyAppBar, CollapsingToolbarLayout lyCollapsing,
      ProgressBar prgVideo, LayoutProgressBinding progressLayout,
      RecyclerView rvEducationDetailComponetList, View scrimLayout, FrameLayout tabSeason2019,
      TextView tabSeason2019Text, FrameLayout tabSeason2020, TextView tabSeason2020Text,
      FrameLayout tabSeason2021, TextView tabSeason2021Text, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.btnClose = btnClose;
    this.imgShow = imgShow;
    this.logoHolder = logoHolder;
    this.lyAppBar = lyAppBar;
    this.lyCollapsing = lyCollapsing;
    this.prgVideo = prgVideo;
    this.progressLayout = progressLayout;
    this.rvEducationDetailComponetList = rvEducationDetailComponetList;
    this.scrimLayout = scrimLayout;
    this.tabSeason2019 = tabSeason2019;
    this.tabSeason2019Text = tabSeason2019Text;
    this.tabSeason2020 = tabSeason2020;
    this.tabSeason2020Text = tabSeason2020Text;
    this.tabSeason2021 = tabSeason2021;
    this.tabSeason2021Text = tabSeason2021Text;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind instead of updating the
   * views at once.
   */
  public abstract void setHeadline(@Nullable EducationDetailHeadline headline);

  @Nullable
  public EducationDetailHeadline getHeadline() {
    return mHeadline;
  }

  public abstract void setCategory(@Nullable EducationCategory category);

  @Nullable
  public EducationCategory getCategory() {
    return mCategory;
  }

  /**
   * Uses the default binding component; attachToRoot has the usual LayoutInflater meaning of
   * adding the new tree to root.
   */
  @NonNull
  public static ActivityEducationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEducationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEducationDetailBinding>inflateInternal(inflater, R.layout.activity_education_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root element's layout params are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityEducationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEducationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEducationDetailBinding>inflateInternal(inflater, R.layout.activity_education_detail, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_education_detail; the cast assumes the view came
   * from that layout.
   */
  public static ActivityEducationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEducationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEducationDetailBinding)bind(component, view, R.layout.activity_education_detail);
  }
}
