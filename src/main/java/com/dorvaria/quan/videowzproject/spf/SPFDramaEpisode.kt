/*
 * Tracks episode lock state, the last free index and per-drama watch dates. Lock getters default
 * to true and setters write only false, so an episode stays locked until unlocked. Plain and
 * "ks_"-prefixed keys hold separate lock states for one episode.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFDramaEpisode : SPFDelegate() {

    override fun getSharedPreferencesName(): String {
        return "_app_drama_episode"
    }

    fun setEpisodeFree(episodeId: Long, episodeIndex: Int) {
        getPreferences().edit().putBoolean("$episodeId-$episodeIndex", false).apply()
    }

    fun isEpisodeLock(episodeId: Long, episodeIndex: Int): Boolean {
        // Reads the "id-index" key that setEpisodeFree writes, so (7, 2) uses "7-2".
        return getPreferences().getBoolean("$episodeId-$episodeIndex", true)
    }

    fun setEpisodeFreeKs(episodeId: Long, episodePosition: Int) {
        getPreferences().edit().putBoolean("ks_$episodeId-$episodePosition", false).apply()
    }

    fun isEpisodeLockKS(episodeId: Long, episodePosition: Int): Boolean {
        return getPreferences().getBoolean("ks_$episodeId-$episodePosition", true)
    }

    fun getEpisodeLastFreeIndex(episodeId: Long): Int {
        // Returns 4 when no index has been stored for this id.
        return getPreferences().getInt("last_free_$episodeId", 4)
    }

    fun setEpisodeLastFreeIndex(episodeId: Long, index: Int) {
        getPreferences().edit().putInt("last_free_$episodeId", index).apply()
    }

    fun isDramaWatchByDate(dramaId: Long, date: String): Boolean {
        // This is true only when the stored string exactly equals date, as last written by
        // setDramaWatchDate.
        return getPreferences().getString("drama_id_$dramaId", "").equals(date)
    }

    fun setDramaWatchDate(dramaId: Long, date: String) {
        getPreferences().edit().putString("drama_id_$dramaId", date).apply()
    }

}
