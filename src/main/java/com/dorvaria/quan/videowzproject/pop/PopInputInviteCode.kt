/*
 * A popup where the user types an invite code and submits it. The action button hides the soft
 * keyboard, plays a tap sound, then hands the typed text to the listener under the key
 * "invite_code_input". The close view only dismisses the popup. show clears the field before each
 * display, so a reused instance starts empty.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.shortvideo.djll.R

/**
 * Function: 输入邀请码
 */
class PopInputInviteCode(context: Context) : PopBase(context) {
    /**
     * When null, a submit still hides the keyboard and plays the sound, but the code goes nowhere.
     */
    var iPopBtnActionListener: IPopBtnActionListener? = null
    private val editTextView: EditText

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_input_invite_code, null)
        contentView = view
        // The popup must be focusable for the EditText to take focus and receive keyboard input.
        this.isFocusable = true

        editTextView = view.findViewById(R.id.et_invite_code)

        view.findViewById<View>(R.id.tv_action)
                .setOnClickListener(
                        View.OnClickListener {
                            UtilCommon.hideSoftInput(context, view)
                            SoundPoolManager.showSound(R.raw.tap_button)
                            // The popup is not dismissed here, so closing it after a submit is
                            // left to the listener.
                            iPopBtnActionListener?.onPopActionClick("invite_code_input", editTextView.text?.toString())
                        })
        view
                .findViewById<View>(R.id.v_close)
                .setOnClickListener(View.OnClickListener { dismiss() })
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    fun show(parent: View) {
        // Clears any code left over from an earlier showing of this same instance.
        editTextView.setText("")
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
