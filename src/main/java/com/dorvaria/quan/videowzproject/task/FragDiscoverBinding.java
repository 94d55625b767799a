/*
 * Checks that an inflated layout holds every view it expects, then wraps the root and six of those
 * views in an immutable holder. The static bind method is the only way in. It looks up each id
 * under the given root in a fixed order, binds the included drama-episode layout through its own
 * binding, casts the root to ConstraintLayout, and passes everything to the private constructor.
 * Any lookup that returns null stops the sequence and becomes a NullPointerException naming that
 * id. A caller therefore gets either a fully populated binding or an exception.
 */
package com.dorvaria.quan.videowzproject.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvaria.quan.videowzproject.view.RoundProgressBar;
import com.shortvideo.djll.R;

/**
 * View binding for the frag_discover layout. It keeps the root and six views as fields; the other
 * views are looked up in bind() just to check that they exist.
 */
public final class FragDiscoverBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The six public fields are filled once from views found in bind, and being final they keep
     * pointing at those views for the binding's lifetime.
     */
    @NonNull
    public final LottieAnimationView ivRed;

    @NonNull
    public final LottieAnimationView ivRedFinish;

    @NonNull
    public final ImageView redRoot;

    @NonNull
    public final TextView tvHighest;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvNum;

    /**
     * Every view is passed in, but only the root and the six views assigned below are stored.
     */
    private FragDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout clSign,
                        @NonNull ConstraintLayout clWithdraw, @NonNull RelativeLayout ctRoot,
                        @NonNull View flDramaEpisodeClickHolder,
                        @NonNull FrameLayout flFragSubContainer,
                        @NonNull IncludeDramaEpisodeBinding includeDramaEpisode,
                        @NonNull LottieAnimationView ivRed,
                        @NonNull LottieAnimationView ivRedFinish,
                        @NonNull ImageView ivShareFriend, @NonNull ImageView ivSign,
                        @NonNull ImageView ivTaskCoin, @NonNull ImageView redRoot,
                        @NonNull ConstraintLayout ll, @NonNull RoundProgressBar rpbSign,
                        @NonNull TextView tvCashNum, @NonNull TextView tvHighest,
                        @NonNull TextView tvMoney, @NonNull TextView tvNum,
                        @NonNull TextView tvRedNum, @NonNull TextView tvRemainder,
                        @NonNull TextView tvTaskWithdraw, @NonNull View vStatusHolder) {
        // Only these assignments keep anything. clSign, the included binding and the other lookups
        // are dropped when the constructor returns, so reaching them later needs another
        // findViewById on the root.
        this.rootView = rootView;
        this.ivRed = ivRed;
        this.ivRedFinish = ivRedFinish;
        this.redRoot = redRoot;
        this.tvHighest = tvHighest;
        this.tvMoney = tvMoney;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragDiscoverBinding bind(@NonNull View rootView) {
        // Declared without a value. Reading it after the block compiles because every break
        // follows an assignment, and the block can otherwise only be left by return.
        int id;
        // id is set before each lookup, so breaking out reports the first missing view by its
        // resource name.
        missingId: {
            id = R.id.cl_sign;
            // findViewById casts its result to the local's type, so a view with this id but
            // another class throws ClassCastException here instead of taking the missing-view
            // path.
            FrameLayout clSign = rootView.findViewById(id);
            if (clSign == null) {
                break missingId;
            }

            id = R.id.cl_withdraw;
            ConstraintLayout clWithdraw = rootView.findViewById(id);
            if (clWithdraw == null) {
                break missingId;
            }

            id = R.id.ct_root;
            RelativeLayout ctRoot = rootView.findViewById(id);
            if (ctRoot == null) {
                break missingId;
            }

            id = R.id.fl_drama_episode_click_holder;
            View flDramaEpisodeClickHolder = rootView.findViewById(id);
            if (flDramaEpisodeClickHolder == null) {
                break missingId;
            }

            id = R.id.fl_frag_sub_container;
            FrameLayout flFragSubContainer = rootView.findViewById(id);
            if (flFragSubContainer == null) {
                break missingId;
            }

            // Binding the included layout here means a view missing from it throws from
            // IncludeDramaEpisodeBinding.bind(), before the remaining ids are checked.
            id = R.id.include_drama_episode;
            View includeDramaEpisode = rootView.findViewById(id);
            if (includeDramaEpisode == null) {
                break missingId;
            }
            // The returned binding is passed to the constructor, which does not store it, so the
            // lasting effect of this call is whatever IncludeDramaEpisodeBinding.bind itself
            // checks or throws.
            IncludeDramaEpisodeBinding binding_includeDramaEpisode = IncludeDramaEpisodeBinding.bind(includeDramaEpisode);

            id = R.id.iv_red;
            LottieAnimationView ivRed = rootView.findViewById(id);
            if (ivRed == null) {
                break missingId;
            }

            id = R.id.iv_red_finish;
            LottieAnimationView ivRedFinish = rootView.findViewById(id);
            if (ivRedFinish == null) {
                break missingId;
            }

            id = R.id.iv_share_friend;
            ImageView ivShareFriend = rootView.findViewById(id);
            if (ivShareFriend == null) {
                break missingId;
            }

            id = R.id.iv_sign;
            ImageView ivSign = rootView.findViewById(id);
            if (ivSign == null) {
                break missingId;
            }

            id = R.id.iv_task_coin;
            ImageView ivTaskCoin = rootView.findViewById(id);
            if (ivTaskCoin == null) {
                break missingId;
            }

            id = R.id.red_root;
            ImageView redRoot = rootView.findViewById(id);
            if (redRoot == null) {
                break missingId;
            }

            // ll is the root itself, not a child lookup. A root that is not a ConstraintLayout
            // makes this cast throw ClassCastException.
            ConstraintLayout ll = (ConstraintLayout) rootView;

            // Because the root cast sits just above, a root of the wrong class fails with
            // ClassCastException even when this id and the ones after it are also absent.
            id = R.id.rpb_sign;
            RoundProgressBar rpbSign = rootView.findViewById(id);
            if (rpbSign == null) {
                break missingId;
            }

            id = R.id.tv_cash_num;
            TextView tvCashNum = rootView.findViewById(id);
            if (tvCashNum == null) {
                break missingId;
            }

            id = R.id.tv_highest;
            TextView tvHighest = rootView.findViewById(id);
            if (tvHighest == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_red_num;
            TextView tvRedNum = rootView.findViewById(id);
            if (tvRedNum == null) {
                break missingId;
            }

            id = R.id.tv_remainder;
            TextView tvRemainder = rootView.findViewById(id);
            if (tvRemainder == null) {
                break missingId;
            }

            id = R.id.tv_task_withdraw;
            TextView tvTaskWithdraw = rootView.findViewById(id);
            if (tvTaskWithdraw == null) {
                break missingId;
            }

            id = R.id.v_status_holder;
            // This is the last lookup; passing it is the only way to reach the return below.
            View vStatusHolder = rootView.findViewById(id);
            if (vStatusHolder == null) {
                break missingId;
            }

            // This second cast of the root has already succeeded at ll, so it cannot fail here.
            return new FragDiscoverBinding((ConstraintLayout) rootView, clSign, clWithdraw, ctRoot,
                    flDramaEpisodeClickHolder, flFragSubContainer, binding_includeDramaEpisode,
                    ivRed, ivRedFinish, ivShareFriend, ivSign, ivTaskCoin, redRoot, ll,
                    rpbSign, tvCashNum, tvHighest, tvMoney, tvNum, tvRedNum, tvRemainder,
                    tvTaskWithdraw, vStatusHolder);
        }
        // This is reached only through break missingId, with id holding the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if every view exists except tv_num, the message ends with id/tv_num,
        // because getResourceName yields the package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
