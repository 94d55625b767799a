/*
 * Mutable holder for a numeric result code and message text, both defaulted.
 */
package com.dorvaria.quan.videowzproject.bean

class WithdrawalResultBean {
    var code: Int= 0

    var msg: String= ""
}
