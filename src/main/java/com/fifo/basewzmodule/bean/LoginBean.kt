/*
 * Response shape for login: a status code, a message and a nullable Records holding two token
 * strings.
 */
package com.fifo.basewzmodule.bean

/**
 * 微信登录结果。records.st 是 Base64 令牌（ApiUtils.setLoginSuccess 由它推出签名密钥），
 * records.authorization 是之后请求的 Bearer 令牌；失败时 records 为空
 */
data class LoginBean(
    val code: Int,
    val msg: String,
    val records: Records?
) {
    data class Records(
        val st: String,
        val authorization: String
    )
}
