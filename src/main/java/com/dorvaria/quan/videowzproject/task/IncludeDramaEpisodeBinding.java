/*
 * Binds the drama episode panel: bind finds seven child views by id in a fixed order, casts the
 * root to ConstraintLayout and builds the binding, or throws a NullPointerException naming the
 * first missing id. The constructor keeps the tab layout, title, hide holder and pager, each under
 * two names. It drops the two image views and the line view once they are known to exist. Callers
 * reach views only through the public final fields and getRoot; nothing is looked up again after
 * bind.
 */
package com.dorvaria.quan.videowzproject.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.shortvideo.djll.R;

/**
 * Holds the views looked up from the drama episode layout. Only the root and four child views are
 * kept as fields.
 */
public final class IncludeDramaEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id tl_drama_episode; unlike the other kept views it has no second
   * name.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDramaEpisodeTitle;

  @NonNull
  public final View vDramaEpisodeHideHolder;

  @NonNull
  public final ViewPager2 vpDramaEpisode;

  /**
   * The names the drama page calls the title, the close view and the pager by; the same views as
   * tvDramaEpisodeTitle, vDramaEpisodeHideHolder and vpDramaEpisode.
   */
  @NonNull
  public final TextView dramaEpisodeTitle;

  @NonNull
  public final View closeView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * iv1, iv2 and vLine must exist for bind to succeed, but they are not stored.
   */
  private IncludeDramaEpisodeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView iv1, @NonNull final ImageView iv2,
      @NonNull final TabLayout tlDramaEpisode, @NonNull final TextView tvDramaEpisodeTitle,
      @NonNull final View vDramaEpisodeHideHolder, @NonNull final View vLine,
      @NonNull final ViewPager2 vp2DramaEpisode) {
    this.rootView = rootView;
    this.tabLayout = tlDramaEpisode;
    this.tvDramaEpisodeTitle = tvDramaEpisodeTitle;
    this.vDramaEpisodeHideHolder = vDramaEpisodeHideHolder;
    this.vpDramaEpisode = vp2DramaEpisode;
    // Each alias is set from the same parameter as its partner, and the fields are final, so both
    // names always point at the same view object.
    this.dramaEpisodeTitle = tvDramaEpisodeTitle;
    this.closeView = vDramaEpisodeHideHolder;
    this.viewPager = vp2DramaEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDramaEpisodeBinding bind(@NonNull final View rootView) {
    final int id;
    // Every lookup records its id and breaks out on the first missing view. That gives id exactly
    // one value before the throw, and success returns from inside the block.
    miss: {
    int i = R.id.iv_1;
    final ImageView iv1 = rootView.findViewById(i);
    if (iv1 == null) {
      id = i;
      break miss;
    }
    // If iv_2 is missing, iv1 was already found and the search ends here, so later ids such as
    // v_line are never checked.
    i = R.id.iv_2;
    final ImageView iv2 = rootView.findViewById(i);
    if (iv2 == null) {
      id = i;
      break miss;
    }
    i = R.id.tl_drama_episode;
    // findViewById is generic here, so a view with this id that is not a TabLayout fails with
    // ClassCastException at this assignment rather than reaching the null check.
    final TabLayout tlDramaEpisode = rootView.findViewById(i);
    if (tlDramaEpisode == null) {
      id = i;
      break miss;
    }
    i = R.id.tv_drama_episode_title;
    final TextView tvDramaEpisodeTitle = rootView.findViewById(i);
    if (tvDramaEpisodeTitle == null) {
      id = i;
      break miss;
    }
    i = R.id.v_drama_episode_hide_holder;
    final View vDramaEpisodeHideHolder = rootView.findViewById(i);
    if (vDramaEpisodeHideHolder == null) {
      id = i;
      break miss;
    }
    i = R.id.v_line;
    final View vLine = rootView.findViewById(i);
    if (vLine == null) {
      id = i;
      break miss;
    }
    i = R.id.vp_drama_episode;
    // The same cast rule holds here: vp_drama_episode must be a ViewPager2.
    final ViewPager2 vp2DramaEpisode = rootView.findViewById(i);
    if (vp2DramaEpisode == null) {
      id = i;
      break miss;
    }
    // The root is cast to ConstraintLayout, so any other root type throws ClassCastException.
    return new IncludeDramaEpisodeBinding((ConstraintLayout) rootView, iv1, iv2, tlDramaEpisode,
        tvDramaEpisodeTitle, vDramaEpisodeHideHolder, vLine, vp2DramaEpisode);
    }
    // Lookups run in a fixed order, so the message names only the first missing id.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
