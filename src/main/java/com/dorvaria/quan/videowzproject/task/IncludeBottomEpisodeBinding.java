/*
 * Looks up four child views of the bottom episode layout by id and wraps its ConstraintLayout
 * root. bind checks each view in turn. It either returns a binding that exposes only the root
 * through getRoot or throws, naming the first id it could not find. Nothing is cached, so each
 * call to bind searches the tree again.
 */
package com.dorvaria.quan.videowzproject.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shortvideo.djll.R;

public final class IncludeBottomEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child views are checked in bind but not kept. Only the root is stored.
   */
  private IncludeBottomEpisodeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView iv1, @NonNull final TextView tvDramaDesc, @NonNull final View v1,
      @NonNull final View vBottomHolder) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Views are checked in the order iv_1, tv_drama_desc, v_1, v_bottom_holder; if both v_1 and
   * v_bottom_holder are absent, the error names v_1.
   */
  @NonNull
  public static IncludeBottomEpisodeBinding bind(@NonNull final View rootView) {
    final int id;
    // Stops at the first missing view and keeps its id for the error message below.
    miss: {
    int i = R.id.iv_1;
    final ImageView iv1 = rootView.findViewById(i);
    if (iv1 == null) {
      id = i;
      break miss;
    }
    i = R.id.tv_drama_desc;
    final TextView tvDramaDesc = rootView.findViewById(i);
    if (tvDramaDesc == null) {
      id = i;
      break miss;
    }
    i = R.id.v_1;
    final View v1 = rootView.findViewById(i);
    if (v1 == null) {
      id = i;
      break miss;
    }
    i = R.id.v_bottom_holder;
    final View vBottomHolder = rootView.findViewById(i);
    if (vBottomHolder == null) {
      id = i;
      break miss;
    }
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new IncludeBottomEpisodeBinding((ConstraintLayout) rootView, iv1, tvDramaDesc, v1,
        vBottomHolder);
    }
    // getResourceName gives the full name with package, type and entry, so the message ends in a
    // form like id/v_bottom_holder.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
