/*
 * Callback for popup buttons: position names the button that was clicked, and params carries
 * optional extra data.
 */
package com.dorvaria.quan.videowzproject.appInterface

interface IPopBtnActionListener {
    fun onPopActionClick(position: String, params: Any? = null)
}
