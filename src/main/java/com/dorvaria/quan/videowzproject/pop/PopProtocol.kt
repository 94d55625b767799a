/*
 * Presents the user-agreement consent popup with agree and refuse buttons, above a body in which
 * two bracketed document titles are tappable links. The constructor inflates the layout, builds
 * the styled text once through initContent and wires the buttons; show only displays the popup.
 * Button results go to the hosting Context when it implements IProtocolActionListener; otherwise
 * the popup just closes. The title links open the terms or privacy page through UtilCommon and do
 * not close the popup.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.shortvideo.djll.R

class PopProtocol(private val mContext: Context) : PopBase(mContext) {
    private val tvProtocolContent: TextView

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_protocol_v2, null)
        super.setContentView(contentView)
        tvProtocolContent = this.contentView.findViewById(R.id.tv_content)
        initContent()
        contentView.findViewById<View>(R.id.tv_protocol_agree)
            .setOnClickListener(View.OnClickListener {
                // A click that isFastClick() flags returns before the sound, the callback and
                // dismiss, so none of them run.
                if (UtilFastClickAbort.isFastClick()) return@OnClickListener
                SoundPoolManager.showSound(R.raw.tap_button)
                // The listener is the Context itself. It is notified before the popup is
                // dismissed.
                if (mContext is IProtocolActionListener) {
                    mContext.onAgreeClickListener()
                }
                dismiss()
            })
        contentView.findViewById<View>(R.id.tv_protocol_refuse)
            .setOnClickListener(View.OnClickListener {
                if (UtilFastClickAbort.isFastClick()) return@OnClickListener
                SoundPoolManager.showSound(R.raw.tap_button)
                if (mContext is IProtocolActionListener) {
                    mContext.onRefuseClickListener()
                }
                dismiss()
            })
    }

    private fun initContent() {
        val protocolSpanned = SpannableStringBuilder()
        // The resource is a format string with one placeholder, filled with the app name. The
        // result must contain the app name and both bracketed titles: indexOf gives -1 when a text
        // is absent, and setSpan rejects a negative start.
        val content = mContext.getString(R.string.protocol_content1)
        val contentFormat = String.format(content, mContext.getString(R.string.app_name))
        val spanAppName = mContext.getString(R.string.app_name)
        // Only the first occurrence of each text is found, so only that occurrence gets styled or
        // made clickable.
        val indexName = contentFormat.indexOf(spanAppName)
        val indexService = contentFormat.indexOf("《用户协议》")
        val indexPrivacy = contentFormat.indexOf("《隐私政策》")
        val serviceClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                UtilCommon.openTermOfUse(mContext)
            }
        }

        //指定点击私有政策字符段的点击事件
        val privacyClickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                UtilCommon.openPrivacy(mContext)
            }
        }
        val serviceForeground = ForegroundColorSpan(mContext.resources.getColor(R.color.main_color))
        val privacyForeground = ForegroundColorSpan(mContext.resources.getColor(R.color.main_color))
        val appNameStyle = StyleSpan(Typeface.BOLD)
        val privacyStyle = StyleSpan(Typeface.BOLD)
        //设置显示
        protocolSpanned.append(contentFormat)
        // The length 6 is the character count of each bracketed title, brackets included. For
        // example, a title found at index 20 covers 20 to 26.
        protocolSpanned.setSpan(
            serviceClickable,
            indexService,
            indexService + 6,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        protocolSpanned.setSpan(
            privacyClickable,
            indexPrivacy,
            indexPrivacy + 6,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        protocolSpanned.setSpan(
            serviceForeground,
            indexService,
            indexService + 6,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        protocolSpanned.setSpan(
            privacyForeground,
            indexPrivacy,
            indexPrivacy + 6,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        //自定义span
        protocolSpanned.setSpan(
            appNameStyle,
            indexName,
            indexName + spanAppName.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

//点击事件必须要设置
        tvProtocolContent.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the TextView does not route touches to
        // ClickableSpan.onClick. The transparent highlight color set above hides the background
        // that a pressed link would otherwise show.
        tvProtocolContent.movementMethod = LinkMovementMethod.getInstance()

        tvProtocolContent.text = protocolSpanned
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Implemented by the Context passed to the constructor to receive the button results. Each
     * method is called once per accepted click, just before the popup closes.
     */
    interface IProtocolActionListener {
        fun onAgreeClickListener()
        fun onRefuseClickListener()
    }
}
