/*
 * Confirms that an inflated ConstraintLayout root holds the episode click holder, a container, a
 * guideline, two included layouts, a lottie view and a status holder, then keeps only the root.
 * bind looks up the ids in a fixed order and binds each include through its own binding class as
 * soon as it is found. It leaves through one throw naming the first missing id. A caller gets
 * either a binding whose getRoot returns the given view, or an exception.
 */
package com.dorvaria.quan.videowzproject.task;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.shortvideo.djll.R;

public final class FragDramaShowKsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the child views or nested bindings are kept. Only the root is stored.
   */
  private FragDramaShowKsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View flDramaEpisodeClickHolder, @NonNull final FrameLayout container,
      @NonNull final Guideline guideline2,
      @NonNull final IncludeBottomEpisodeBinding includeBottomEpisode,
      @NonNull final IncludeDramaEpisodeBinding includeDramaEpisode,
      @NonNull final LottieAnimationView lottieFuDai,
      @NonNull final ConstraintLayout llFragDramaShowFuDai, @NonNull final View vStatusHolder) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDramaShowKsBinding bind(@NonNull final View rootView) {
    // Declared final and assigned only just before each break, so it is written exactly once on
    // any path that reaches the throw. i carries the id of the lookup in progress.
    final int id;
    miss: {
    int i = R.id.fl_drama_episode_click_holder;
    final View flDramaEpisodeClickHolder = rootView.findViewById(i);
    if (flDramaEpisodeClickHolder == null) {
      id = i;
      break miss;
    }
    i = R.id.fl_frag_drama_show_ks_container;
    final FrameLayout container = rootView.findViewById(i);
    if (container == null) {
      id = i;
      break miss;
    }
    i = R.id.guideline2;
    final Guideline guideline2 = rootView.findViewById(i);
    if (guideline2 == null) {
      id = i;
      break miss;
    }
    i = R.id.include_bottom_episode;
    final View bottomEpisode = rootView.findViewById(i);
    if (bottomEpisode == null) {
      id = i;
      break miss;
    }
    // The nested bind runs straight away. A view missing inside the included layout throws from
    // there with its own id, before the ids below are checked.
    final IncludeBottomEpisodeBinding includeBottomEpisode = IncludeBottomEpisodeBinding.bind(bottomEpisode);
    i = R.id.include_drama_episode;
    final View dramaEpisode = rootView.findViewById(i);
    if (dramaEpisode == null) {
      id = i;
      break miss;
    }
    // Same as above: inner views of this include are checked before the lottie and status views.
    final IncludeDramaEpisodeBinding includeDramaEpisode = IncludeDramaEpisodeBinding.bind(dramaEpisode);
    i = R.id.lottie_fu_dai;
    final LottieAnimationView lottieFuDai = rootView.findViewById(i);
    if (lottieFuDai == null) {
      id = i;
      break miss;
    }
    // This is the root itself, not a lookup, so it can never be the missing view.
    final ConstraintLayout llFragDramaShowFuDai = (ConstraintLayout) rootView;
    // A root that is not a ConstraintLayout has already failed with ClassCastException at the cast
    // above, after the first six ids were checked but before this one.
    i = R.id.v_status_holder;
    final View vStatusHolder = rootView.findViewById(i);
    if (vStatusHolder == null) {
      id = i;
      break miss;
    }
    // The root is cast again for the first argument and also passed as llFragDramaShowFuDai, but
    // the constructor keeps only the first.
    return new FragDramaShowKsBinding((ConstraintLayout) rootView, flDramaEpisodeClickHolder, container, guideline2, includeBottomEpisode, includeDramaEpisode, lottieFuDai, llFragDramaShowFuDai, vStatusHolder);
    }
    // Names only the first missing id in lookup order. Later missing views are not reported.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
