/*
 * Stores per-drama progress in the BaseSp store "drama". It keeps red-envelope counts, per-episode
 * received and watched flags, and a watched-episode count, each under its own key prefix.
 */
package com.dorvaria.quan.videowzproject.spf

/**
 * 短剧相关功能缓存到SPF
 */
object SPFDrama : BaseSp("drama"){

    /**
     * 设置剧集获得的红包数量
     */
    fun setRedNum(key: String, redNum: Int) {
        // The key is the prefix plus the raw id, so "abc" maps to "keyabc".
        setValue("key$key" ,redNum)
    }

    /**
     * 获取剧集获得的红包数量
     */
    fun getRedNum(key: String): Int {
        return getIntValue("key$key" ,0)
    }

    /**
     * 设置某一集是否已经获得了红包
     */
    fun setReceivedRedEnvelope(key: String, episodeIndex: Int) {
        // ("abc", 3) becomes "receivedabc-3"; only true is written here.
        setValue("received$key-${episodeIndex}" ,true)
    }

    /**
     * 获取某一集是否已经获得了红包
     */
    fun getReceivedRedEnvelope(key: String, episodeIndex: Int): Boolean {
        return getBooleanValue("received$key-${episodeIndex}" ,false)
    }



    /**
     * 剧集是否已经看过
     */
    fun isDramaEpisodesWatched(key: String, episodeIndex: Int): Boolean {
        return getBooleanValue("episodes_watched$key-${episodeIndex}" ,false)
    }

    /**
     * 设置剧集已经看过
     */
    fun setDramaEpisodesWatched(key: String, episodeIndex: Int) {
        setValue("episodes_watched$key-${episodeIndex}" ,true)
    }


    /**
     * 获取剧集已经看了多少集了
     */
    fun getDramaEpisodesWatchedNum(key: String): Int {
        // Defaults to 1, not 0, when nothing is stored.
        return getIntValue("episodes_watched_num$key" ,1)
    }

    /**
     * 设置剧集看了多少集
     */
    fun setDramaEpisodesWatchedNum(key: String, episodeIndex: Int) {
        // The index is stored as the count that getDramaEpisodesWatchedNum reads.
        setValue("episodes_watched_num$key" ,episodeIndex)
    }


}
