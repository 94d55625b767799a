/*
 * Lets presenters such as ApiPresent report results to a screen as a string tag plus a payload.
 */
package com.dorvaria.quan.videowzproject.net

interface IActionListener {
    interface ViewAction {
        fun showView(type: String, oj: Any)
    }
}
