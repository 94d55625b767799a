/*
 * Settings screen that shows the player's level, avatar, nickname and ID, and offers contact,
 * terms, privacy, about and logout actions. getData registers LiveData observers, and lazyLoad
 * sends the user-content request and wires the click handlers, so the level text appears once that
 * request posts a value. Every action except close plays the button sound first. Both the back key
 * and the close button end in close, which removes this fragment only when the host is
 * ActivityHome.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.activity.ActivityStart
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.android.material.imageview.ShapeableImageView

class FragSetting(@LayoutRes layoutRes: Int = com.shortvideo.djll.R.layout.frag_setting) : FragmentBase(layoutRes) {

    companion object {
        fun newInstance(): FragSetting {
            val arg = Bundle()
            val frag = FragSetting().apply {
                arguments = arg
            }
            return frag
        }
    }

    override fun getData() {
        // The fragment itself is the lifecycle owner here, and each update looks its views up
        // through requireView.
        vmFixedSceneReward.userContent.observe(this) {
            val currentLevel = it.userSave.curLevel
            // The saved curLevel is mapped through SetToLevelUtils, and only the mapped level is
            // displayed, prefixed with "LV.".
            val lInfo = SetToLevelUtils().getLevel(currentLevel)
            requireView().findViewById<TextView>(R.id.tv_level).text = "LV.${lInfo.level}"
        }
        // If vmUserInfo is null, no avatar or name is ever bound; null values posted to this
        // LiveData are ignored.
        vmUserInfo?.weChatUserInfo?.observe(this) {
            if (it == null) return@observe
            // 62 dp is converted to pixels, Glide loads the avatar at that square size, and
            // app_icon_yz is shown while it loads.
            val headImgWidth = ExtensionCommon.getDp(62f).toInt()
            Glide.with(this)
                    .load(it.records.headImgUrl)
                    .placeholder(com.shortvideo.djll.R.mipmap.app_icon_yz)
                    .override(headImgWidth, headImgWidth)
                    .into(requireView().findViewById<ShapeableImageView>(R.id.siv_avatar))
            requireView().findViewById<TextView>(R.id.tv_nickname).text = it.records.nickname
            requireView().findViewById<TextView>(R.id.tv_user_id).text = String.format("ID: %s", it.records.id)
            // The same ID shown on screen is also set as the mmo_user_id user property.
            UtilEvent.setUserProperty("mmo_user_id", it.records.id)
        }
    }

    override fun showView(type: String, oj: Any) = Unit

    override fun lazyLoad() {
        // This sends the request whose result feeds the userContent observer registered in
        // getData.
        vmFixedSceneReward.getUserContentInfo()
        requireView().findViewById<ImageView>(R.id.v_close_holder).setOnClickListener {
            // Unlike the other controls, close plays no sound.
            close()
        }
        requireView().findViewById<TextView>(R.id.tv_contact).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            // SPFAppConfig.qqGroupKey must be set by now, because the !! throws on null.
            UtilCommon.joinQQGroup(context, SPFAppConfig.qqGroupKey!!)
        }
        requireView().findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            UtilCommon.openTermOfUse(context)
        }
        requireView().findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            UtilCommon.openPrivacy(context)
        }
        requireView().findViewById<TextView>(R.id.tv_about).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            // The about screen is not opened here. FRAG_SHOW_ABOUT_US is posted to the shared
            // fragment-operation LiveData for its observer to act on, and nothing happens if
            // vmFragOpera is null.
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_ABOUT_US)
        }
        requireView().findViewById<TextView>(R.id.tv_quit).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            activity?.let {
                // The stored authorization is cleared before ActivityStart.start runs; when the
                // fragment has no activity, neither step happens.
                SPFNetAuth.authorization = ""
                ActivityStart.start(it, true)
            }
        }
    }

    override fun statusBar() = Unit

    override fun onKeyCodeBack(): Boolean {
        // Back reuses the close button's handler and always reports the key as consumed.
        requireView().findViewById<ImageView>(R.id.v_close_holder).performClick()
        return true
    }

    private fun close() {
        val parent = activity
        // Removal is keyed by this class's name; under any other host activity, close does
        // nothing.
        if (parent is ActivityHome) parent.removeFullScreenFrag(this::class.java.name)
    }
}

