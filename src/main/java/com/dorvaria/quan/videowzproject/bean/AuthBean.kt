package com.dorvaria.quan.videowzproject.bean

/**
 * 登录授权：服务器发给本用户的 Bearer 令牌
 */
data class AuthBean(val authorization: String)
