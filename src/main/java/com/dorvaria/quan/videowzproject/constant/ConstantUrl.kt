/*
 * Web addresses of the terms-of-use and privacy-policy pages, kept as compile-time constants.
 */
package com.dorvaria.quan.videowzproject.constant

object ConstantUrl{
    const val URL_TERM_OF_USE : String = "http://file.example/docs/useragreement.html"
    const val URL_PRIVACY : String = "http://file.example/docs/privacypolicy.html"

}
