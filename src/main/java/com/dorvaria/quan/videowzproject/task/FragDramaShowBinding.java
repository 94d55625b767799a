/*
 * Resolves every view the drama page uses from an already inflated ConstraintLayout tree and keeps
 * them in final fields, many of them under two names. bind runs a fixed sequence of id lookups,
 * binds the included episode layout through IncludeDramaEpisodeBinding, and casts the root. The
 * first lookup that returns null jumps to a single exit that throws NullPointerException with that
 * id's resource name. Only when every lookup passes does bind call the private constructor, which
 * copies each view into one field and most of them into a second alias field as well. The two
 * names of a pair therefore always refer to the same view, and nothing changes after construction.
 */
package com.dorvaria.quan.videowzproject.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvaria.quan.videowzproject.view.RoundProgressBar;
import com.shortvideo.djll.R;

/**
 * Holds the views of the drama page (frag_drama_show), looked up once by bind. The root view must be a
 * ConstraintLayout. Every field is non-null because bind only builds an instance after all its
 * lookups succeed.
 */
public final class FragDramaShowBinding implements ViewBinding {
  /**
   * Cast from the argument of bind; the same object is also held in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by cl_sign and exposed only under this name.
   */
  @NonNull
  public final FrameLayout signContainer;

  /**
   * Found by fl_drama_episode_click_holder; flDramaEpisodeClickHolder holds the same view.
   */
  @NonNull
  public final View dramaEpisodeClickHolder;

  /**
   * Binding for the included episode layout, not a view. Its root view is the one carrying
   * include_drama_episode.
   */
  @NonNull
  public final IncludeDramaEpisodeBinding dramaEpisode;

  /**
   * Found by iv_drama_coin; ivDramaCoin is the same view.
   */
  @NonNull
  public final ImageView dramaCoinIcon;

  /**
   * Found by iv_red; ivRed is the same view.
   */
  @NonNull
  public final LottieAnimationView redAnimation;

  /**
   * Found by iv_red_finish; ivRedFinish is the same view.
   */
  @NonNull
  public final LottieAnimationView redFinishAnimation;

  /**
   * Found by iv_share_friend; it has no second name.
   */
  @NonNull
  public final ImageView shareFriendIcon;

  /**
   * Found by iv_sign. Unlike iconOne, which comes from iv_1, it has no alias.
   */
  @NonNull
  public final ImageView ivSign;

  /**
   * redLayout1 to redLayout5 come from ll_red1 to ll_red5 in order, and llRed1 to llRed5 hold the
   * same five views.
   */
  @NonNull
  public final LinearLayout redLayout1;

  @NonNull
  public final LinearLayout redLayout2;

  @NonNull
  public final LinearLayout redLayout3;

  @NonNull
  public final LinearLayout redLayout4;

  @NonNull
  public final LinearLayout redLayout5;

  /**
   * Found by lottie_fu_dai; lottieFuDai is the same view.
   */
  @NonNull
  public final LottieAnimationView fuDaiAnimation;

  /**
   * redImage1 to redImage5 come from the ids red1 to red5 and are also exposed as the fields red1
   * to red5.
   */
  @NonNull
  public final ImageView redImage1;

  @NonNull
  public final ImageView redImage2;

  @NonNull
  public final ImageView redImage3;

  @NonNull
  public final ImageView redImage4;

  @NonNull
  public final ImageView redImage5;

  /**
   * Found by red_root; redRoot is the same view.
   */
  @NonNull
  public final ImageView redRootImage;

  /**
   * Found by rl_red_all; rlRedAll is the same view.
   */
  @NonNull
  public final RelativeLayout redAllLayout;

  /**
   * Found by rl_withdraw; it has no second name.
   */
  @NonNull
  public final RelativeLayout withdrawLayout;

  /**
   * The same object as the binding's root view, not a child of it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by rpb_sign; rpbSign is the same view.
   */
  @NonNull
  public final RoundProgressBar signProgressBar;

  /**
   * redStatusIcon1 to redStatusIcon5 come from status_red1 to status_red5, and statusRed1 to
   * statusRed5 hold the same views.
   */
  @NonNull
  public final ImageView redStatusIcon1;

  @NonNull
  public final ImageView redStatusIcon2;

  @NonNull
  public final ImageView redStatusIcon3;

  @NonNull
  public final ImageView redStatusIcon4;

  @NonNull
  public final ImageView redStatusIcon5;

  /**
   * Found by tv_cash_num; it has no second name.
   */
  @NonNull
  public final TextView cashNumText;

  /**
   * dramaDescText, dramaStatusText, dramaTitleText and dramaWithdrawText come from tv_drama_desc,
   * tv_drama_status, tv_drama_title and tv_drama_withdraw, each under one name only.
   */
  @NonNull
  public final TextView dramaDescText;

  @NonNull
  public final TextView dramaStatusText;

  @NonNull
  public final TextView dramaTitleText;

  @NonNull
  public final TextView dramaWithdrawText;

  /**
   * Found by tv_money; tvMoney is the same view.
   */
  @NonNull
  public final TextView moneyText;

  /**
   * Found by tv_num; tvNum is the same view.
   */
  @NonNull
  public final TextView numText;

  /**
   * Found by tv_remainder. Despite the similar name, remainderView is a different view.
   */
  @NonNull
  public final TextView remainderText;

  /**
   * Found by v_bottom_holder; remainderView holds this same view.
   */
  @NonNull
  public final View bottomDividerView;

  /**
   * Found by v_status_holder; it has no second name.
   */
  @NonNull
  public final View statusDividerView;

  // The names the drama page calls its views by. Most are the views above under a second name.
  @NonNull
  public final View flDramaEpisodeClickHolder;

  /**
   * The same binding object as dramaEpisode, not a second bind of the include.
   */
  @NonNull
  public final IncludeDramaEpisodeBinding includeDramaEpisode;

  /** The sign icon inside cl_sign. */
  @NonNull
  public final ImageView iconOne;

  /**
   * Same view as dramaCoinIcon.
   */
  @NonNull
  public final ImageView ivDramaCoin;

  /** The red envelope filling while an episode plays (iv_red). */
  @NonNull
  public final LottieAnimationView ivRed;

  /** The finished red envelope waiting to be claimed (iv_red_finish). */
  @NonNull
  public final LottieAnimationView ivRedFinish;

  /**
   * llRed1 to llRed5 mirror redLayout1 to redLayout5 one for one.
   */
  @NonNull
  public final LinearLayout llRed1;

  @NonNull
  public final LinearLayout llRed2;

  @NonNull
  public final LinearLayout llRed3;

  @NonNull
  public final LinearLayout llRed4;

  @NonNull
  public final LinearLayout llRed5;

  /**
   * Same view as fuDaiAnimation.
   */
  @NonNull
  public final LottieAnimationView lottieFuDai;

  /**
   * The fields red1 to red5 mirror redImage1 to redImage5 one for one.
   */
  @NonNull
  public final ImageView red1;

  @NonNull
  public final ImageView red2;

  @NonNull
  public final ImageView red3;

  @NonNull
  public final ImageView red4;

  @NonNull
  public final ImageView red5;

  /**
   * Same view as redRootImage.
   */
  @NonNull
  public final ImageView redRoot;

  /**
   * Same view as redAllLayout.
   */
  @NonNull
  public final RelativeLayout rlRedAll;

  /**
   * Same view as signProgressBar.
   */
  @NonNull
  public final RoundProgressBar rpbSign;

  /**
   * statusRed1 to statusRed5 mirror redStatusIcon1 to redStatusIcon5 one for one.
   */
  @NonNull
  public final ImageView statusRed1;

  @NonNull
  public final ImageView statusRed2;

  @NonNull
  public final ImageView statusRed3;

  @NonNull
  public final ImageView statusRed4;

  @NonNull
  public final ImageView statusRed5;

  /** The bottom bar that opens the episode panel (v_bottom_holder). */
  @NonNull
  public final View remainderView;

  /** The status-bar spacer (v_1). */
  @NonNull
  public final View firstDividerView;

  /** The tab strip of the episode panel, parent of each tab's own view. */
  @NonNull
  public final ViewGroup tabContainer;

  /**
   * Found by tv_highest, the last lookup in bind; it has only this name.
   */
  @NonNull
  public final TextView tvHighest;

  /**
   * Same view as moneyText.
   */
  @NonNull
  public final TextView tvMoney;

  /**
   * Same view as numText.
   */
  @NonNull
  public final TextView tvNum;

  /**
   * Only bind creates instances. Most parameters share a type, so swapping two of them at the call
   * in bind still compiles but binds fields to the wrong views. Keep the parameter order and the
   * argument order in step.
   */
  private FragDramaShowBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout signContainer,
      @NonNull View dramaEpisodeClickHolder, @NonNull FrameLayout contentLayout,
      @NonNull IncludeDramaEpisodeBinding dramaEpisode, @NonNull ImageView iconOne,
      @NonNull ImageView dramaCoinIcon, @NonNull LottieAnimationView redAnimation,
      @NonNull LottieAnimationView redFinishAnimation, @NonNull ImageView shareFriendIcon,
      @NonNull ImageView ivSign, @NonNull LinearLayout redLayout1,
      @NonNull LinearLayout redLayout2, @NonNull LinearLayout redLayout3,
      @NonNull LinearLayout redLayout4, @NonNull LinearLayout redLayout5,
      @NonNull LottieAnimationView fuDaiAnimation, @NonNull ImageView redImage1,
      @NonNull ImageView redImage2, @NonNull ImageView redImage3, @NonNull ImageView redImage4,
      @NonNull ImageView redImage5, @NonNull ImageView redRootImage,
      @NonNull RelativeLayout redAllLayout, @NonNull RelativeLayout withdrawLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull RoundProgressBar signProgressBar,
      @NonNull ImageView redStatusIcon1, @NonNull ImageView redStatusIcon2,
      @NonNull ImageView redStatusIcon3, @NonNull ImageView redStatusIcon4,
      @NonNull ImageView redStatusIcon5, @NonNull TextView cashNumText,
      @NonNull TextView dramaDescText, @NonNull TextView dramaStatusText,
      @NonNull TextView dramaTitleText, @NonNull TextView dramaWithdrawText,
      @NonNull TextView moneyText,
      @NonNull TextView numText, @NonNull TextView remainderText,
      @NonNull View firstDividerView, @NonNull View bottomDividerView,
      @NonNull View statusDividerView, @NonNull ViewGroup tabContainer,
      @NonNull TextView tvHighest) {
    // contentLayout, the fl_frag_sub_container view, is accepted but assigned to no field, so bind
    // only checks that it is present.
    this.rootView = rootView;
    this.signContainer = signContainer;
    this.dramaEpisodeClickHolder = dramaEpisodeClickHolder;
    this.dramaEpisode = dramaEpisode;
    this.dramaCoinIcon = dramaCoinIcon;
    this.redAnimation = redAnimation;
    this.redFinishAnimation = redFinishAnimation;
    this.shareFriendIcon = shareFriendIcon;
    this.ivSign = ivSign;
    this.redLayout1 = redLayout1;
    this.redLayout2 = redLayout2;
    this.redLayout3 = redLayout3;
    this.redLayout4 = redLayout4;
    this.redLayout5 = redLayout5;
    this.fuDaiAnimation = fuDaiAnimation;
    this.redImage1 = redImage1;
    this.redImage2 = redImage2;
    this.redImage3 = redImage3;
    this.redImage4 = redImage4;
    this.redImage5 = redImage5;
    this.redRootImage = redRootImage;
    this.redAllLayout = redAllLayout;
    this.withdrawLayout = withdrawLayout;
    this.rootLayout = rootLayout;
    this.signProgressBar = signProgressBar;
    this.redStatusIcon1 = redStatusIcon1;
    this.redStatusIcon2 = redStatusIcon2;
    this.redStatusIcon3 = redStatusIcon3;
    this.redStatusIcon4 = redStatusIcon4;
    this.redStatusIcon5 = redStatusIcon5;
    this.cashNumText = cashNumText;
    this.dramaDescText = dramaDescText;
    this.dramaStatusText = dramaStatusText;
    this.dramaTitleText = dramaTitleText;
    this.dramaWithdrawText = dramaWithdrawText;
    this.moneyText = moneyText;
    this.numText = numText;
    this.remainderText = remainderText;
    this.bottomDividerView = bottomDividerView;
    this.statusDividerView = statusDividerView;
    // From here each alias takes the same parameter as a field above. Both names of a pair point
    // at one view, and because both are final they can never drift apart.
    this.flDramaEpisodeClickHolder = dramaEpisodeClickHolder;
    this.includeDramaEpisode = dramaEpisode;
    this.iconOne = iconOne;
    this.ivDramaCoin = dramaCoinIcon;
    this.ivRed = redAnimation;
    this.ivRedFinish = redFinishAnimation;
    this.llRed1 = redLayout1;
    this.llRed2 = redLayout2;
    this.llRed3 = redLayout3;
    this.llRed4 = redLayout4;
    this.llRed5 = redLayout5;
    this.lottieFuDai = fuDaiAnimation;
    this.red1 = redImage1;
    this.red2 = redImage2;
    this.red3 = redImage3;
    this.red4 = redImage4;
    this.red5 = redImage5;
    this.redRoot = redRootImage;
    this.rlRedAll = redAllLayout;
    this.rpbSign = signProgressBar;
    this.statusRed1 = redStatusIcon1;
    this.statusRed2 = redStatusIcon2;
    this.statusRed3 = redStatusIcon3;
    this.statusRed4 = redStatusIcon4;
    this.statusRed5 = redStatusIcon5;
    // remainderView takes bottomDividerView, so it is the v_bottom_holder View and not the
    // tv_remainder TextView held by remainderText.
    this.remainderView = bottomDividerView;
    // firstDividerView, tabContainer and tvHighest have no earlier field, so these three lines are
    // their only assignments.
    this.firstDividerView = firstDividerView;
    this.tabContainer = tabContainer;
    this.tvHighest = tvHighest;
    this.tvMoney = moneyText;
    this.tvNum = numText;
  }

  /**
   * Returns the view passed to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated view tree. The tree must be a ConstraintLayout that contains every
   * id looked up below. Views are matched by id across the whole subtree. findViewById casts to
   * the declared local type, so a view that carries the right id but has a different class throws
   * ClassCastException at the assignment instead of being reported as missing.
   */
  @NonNull
  public static FragDramaShowBinding bind(@NonNull View rootView) {
    // Declared without a value. Reading it after the block compiles because every break follows an
    // assignment, and the block is otherwise left only by return.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw at the end. id is set
    // before each lookup, so after a break it holds the id that was not found. Lookups run in this
    // order, so the message names the first missing view in that order. A new lookup must assign
    // id first, or the message will name the wrong view.
    missingId: {
      id = R.id.cl_sign;
      // The lookup passes the resource id directly rather than through id. The preceding
      // assignment and this argument must name the same resource, or the error message will not
      // match the failed lookup.
      FrameLayout signContainer = rootView.findViewById(R.id.cl_sign);
      if (signContainer == null) {
        break missingId;
      }

      id = R.id.fl_drama_episode_click_holder;
      // Typed as plain View, so a view of any class carrying this id is accepted.
      View dramaEpisodeClickHolder = rootView.findViewById(R.id.fl_drama_episode_click_holder);
      if (dramaEpisodeClickHolder == null) {
        break missingId;
      }

      id = R.id.fl_frag_sub_container;
      FrameLayout contentLayout = rootView.findViewById(R.id.fl_frag_sub_container);
      if (contentLayout == null) {
        break missingId;
      }

      // The include tag's id is given to the included layout's root. That root is found first,
      // then wrapped in its own binding.
      id = R.id.include_drama_episode;
      View dramaEpisodeView = rootView.findViewById(R.id.include_drama_episode);
      if (dramaEpisodeView == null) {
        break missingId;
      }
      // This runs only after the include is found, so a missing include is reported under its own
      // id.
      IncludeDramaEpisodeBinding dramaEpisode = IncludeDramaEpisodeBinding.bind(dramaEpisodeView);

      // Nothing here catches what IncludeDramaEpisodeBinding.bind throws. Any exception from it
      // leaves bind at once, and this lookup and the ones below never run.
      id = R.id.iv_1;
      ImageView iconOne = rootView.findViewById(R.id.iv_1);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iv_drama_coin;
      ImageView dramaCoinIcon = rootView.findViewById(R.id.iv_drama_coin);
      if (dramaCoinIcon == null) {
        break missingId;
      }

      id = R.id.iv_red;
      LottieAnimationView redAnimation = rootView.findViewById(R.id.iv_red);
      if (redAnimation == null) {
        break missingId;
      }

      id = R.id.iv_red_finish;
      LottieAnimationView redFinishAnimation = rootView.findViewById(R.id.iv_red_finish);
      if (redFinishAnimation == null) {
        break missingId;
      }

      id = R.id.iv_share_friend;
      ImageView shareFriendIcon = rootView.findViewById(R.id.iv_share_friend);
      if (shareFriendIcon == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = rootView.findViewById(R.id.iv_sign);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.ll_red1;
      LinearLayout redLayout1 = rootView.findViewById(R.id.ll_red1);
      if (redLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_red2;
      LinearLayout redLayout2 = rootView.findViewById(R.id.ll_red2);
      if (redLayout2 == null) {
        break missingId;
      }

      // Trace: with ll_red1 and ll_red2 present and ll_red3 absent, id becomes ll_red3's value and
      // findViewById returns null. The message then names ll_red3, even if ll_red4 and ll_red5 are
      // also missing.
      id = R.id.ll_red3;
      LinearLayout redLayout3 = rootView.findViewById(R.id.ll_red3);
      if (redLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_red4;
      LinearLayout redLayout4 = rootView.findViewById(R.id.ll_red4);
      if (redLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_red5;
      LinearLayout redLayout5 = rootView.findViewById(R.id.ll_red5);
      if (redLayout5 == null) {
        break missingId;
      }

      id = R.id.lottie_fu_dai;
      LottieAnimationView fuDaiAnimation = rootView.findViewById(R.id.lottie_fu_dai);
      if (fuDaiAnimation == null) {
        break missingId;
      }

      id = R.id.red1;
      ImageView redImage1 = rootView.findViewById(R.id.red1);
      if (redImage1 == null) {
        break missingId;
      }

      id = R.id.red2;
      ImageView redImage2 = rootView.findViewById(R.id.red2);
      if (redImage2 == null) {
        break missingId;
      }

      id = R.id.red3;
      ImageView redImage3 = rootView.findViewById(R.id.red3);
      if (redImage3 == null) {
        break missingId;
      }

      id = R.id.red4;
      ImageView redImage4 = rootView.findViewById(R.id.red4);
      if (redImage4 == null) {
        break missingId;
      }

      id = R.id.red5;
      ImageView redImage5 = rootView.findViewById(R.id.red5);
      if (redImage5 == null) {
        break missingId;
      }

      id = R.id.red_root;
      ImageView redRootImage = rootView.findViewById(R.id.red_root);
      if (redRootImage == null) {
        break missingId;
      }

      id = R.id.rl_red_all;
      RelativeLayout redAllLayout = rootView.findViewById(R.id.rl_red_all);
      if (redAllLayout == null) {
        break missingId;
      }

      id = R.id.rl_withdraw;
      RelativeLayout withdrawLayout = rootView.findViewById(R.id.rl_withdraw);
      if (withdrawLayout == null) {
        break missingId;
      }

      // The root itself is exposed as rootLayout, so rootLayout and getRoot() return the same
      // object. The cast throws ClassCastException if the root is not a ConstraintLayout. Every id
      // checked above this line is checked before that cast can fail.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rpb_sign;
      // Reached only after the root cast above has succeeded, so from here on a failure can only
      // be a missing id.
      RoundProgressBar signProgressBar = rootView.findViewById(R.id.rpb_sign);
      if (signProgressBar == null) {
        break missingId;
      }

      id = R.id.status_red1;
      ImageView redStatusIcon1 = rootView.findViewById(R.id.status_red1);
      if (redStatusIcon1 == null) {
        break missingId;
      }

      id = R.id.status_red2;
      ImageView redStatusIcon2 = rootView.findViewById(R.id.status_red2);
      if (redStatusIcon2 == null) {
        break missingId;
      }

      id = R.id.status_red3;
      ImageView redStatusIcon3 = rootView.findViewById(R.id.status_red3);
      if (redStatusIcon3 == null) {
        break missingId;
      }

      id = R.id.status_red4;
      ImageView redStatusIcon4 = rootView.findViewById(R.id.status_red4);
      if (redStatusIcon4 == null) {
        break missingId;
      }

      id = R.id.status_red5;
      ImageView redStatusIcon5 = rootView.findViewById(R.id.status_red5);
      if (redStatusIcon5 == null) {
        break missingId;
      }

      id = R.id.tv_cash_num;
      TextView cashNumText = rootView.findViewById(R.id.tv_cash_num);
      if (cashNumText == null) {
        break missingId;
      }

      id = R.id.tv_drama_desc;
      TextView dramaDescText = rootView.findViewById(R.id.tv_drama_desc);
      if (dramaDescText == null) {
        break missingId;
      }

      id = R.id.tv_drama_status;
      TextView dramaStatusText = rootView.findViewById(R.id.tv_drama_status);
      if (dramaStatusText == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView dramaTitleText = rootView.findViewById(R.id.tv_drama_title);
      if (dramaTitleText == null) {
        break missingId;
      }

      id = R.id.tv_drama_withdraw;
      TextView dramaWithdrawText = rootView.findViewById(R.id.tv_drama_withdraw);
      if (dramaWithdrawText == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView moneyText = rootView.findViewById(R.id.tv_money);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView numText = rootView.findViewById(R.id.tv_num);
      if (numText == null) {
        break missingId;
      }

      id = R.id.tv_remainder;
      TextView remainderText = rootView.findViewById(R.id.tv_remainder);
      if (remainderText == null) {
        break missingId;
      }

      // This id, along with fl_frag_sub_container and iv_1, must exist in the layout for bind to
      // succeed. Removing any of them from the layout makes bind throw.
      id = R.id.v_1;
      View firstDividerView = rootView.findViewById(R.id.v_1);
      if (firstDividerView == null) {
        break missingId;
      }

      id = R.id.v_bottom_holder;
      View bottomDividerView = rootView.findViewById(R.id.v_bottom_holder);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.v_status_holder;
      View statusDividerView = rootView.findViewById(R.id.v_status_holder);
      if (statusDividerView == null) {
        break missingId;
      }

      id = R.id.tl_drama_episode;
      // Typed as ViewGroup, so any ViewGroup subclass carrying this id passes the cast, and
      // callers see only ViewGroup methods through tabContainer.
      ViewGroup tabContainer = rootView.findViewById(R.id.tl_drama_episode);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tv_highest;
      // Last lookup. If it passes, control reaches the return and never the throw.
      TextView tvHighest = rootView.findViewById(R.id.tv_highest);
      if (tvHighest == null) {
        break missingId;
      }

      // The first argument is the same object as rootLayout. Both are cast from the same root
      // view.
      return new FragDramaShowBinding((ConstraintLayout) rootView, signContainer, dramaEpisodeClickHolder,
          contentLayout, dramaEpisode, iconOne, dramaCoinIcon, redAnimation, redFinishAnimation,
          shareFriendIcon, ivSign, redLayout1, redLayout2, redLayout3, redLayout4, redLayout5,
          fuDaiAnimation, redImage1, redImage2, redImage3, redImage4, redImage5, redRootImage,
          redAllLayout, withdrawLayout, rootLayout, signProgressBar, redStatusIcon1,
          redStatusIcon2, redStatusIcon3, redStatusIcon4, redStatusIcon5, cashNumText,
          dramaDescText, dramaStatusText, dramaTitleText, dramaWithdrawText,
          moneyText, numText, remainderText, firstDividerView, bottomDividerView,
          statusDividerView, tabContainer, tvHighest);
    }
    // getResourceName returns the full "package:type/entry" name. The id always comes from R.id
    // here, so the lookup has a resource to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by throwing instead of returning null. Callers therefore never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
