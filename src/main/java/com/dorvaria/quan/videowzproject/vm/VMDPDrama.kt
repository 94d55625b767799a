/*
 * Loads short-drama listings from two sources, the DPSdk and a KS tube page, into mutable lists
 * held by this ViewModel, and hands them to the UI through LiveData. initDramaContent and
 * requestTube each page through their whole catalogue by calling themselves again, and report
 * progress through loadingLiveData. KS items are turned into DPDrama by transformToDP so that
 * labels, search and random picks can treat both sources as one list. getRequestHistory fills two
 * history sources, and historyResultLiveData merges them. Label results are kept in
 * dpDramaCacheMap, keyed by label title.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilKS
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import kotlinx.coroutines.runBlocking

class VMDPDrama: ViewModel() {
    /**
     * Created on first use, which is the first call to getRequestHistory or requestTube.
     */
    private val tubePage: KsTubePage by lazy { UtilKS.getKsTubePage() }
    val dramaEpisodeIndexPlaying = MutableLiveData<Int>()

    // 历史记录刷新value
    val dramaHistoryRefresh = MutableLiveData<Long>()
    private val dramaHistoryDataList = MutableLiveData<List<DPDrama>>()
    private val dramaHistoryKsDataList = MutableLiveData<List<KSTubeChannelData>>()
    private val ksHistoryTransformDataList = MutableLiveData<List<DPDrama>>()
    private var tubeKsList = mutableListOf<KSTubeChannelData>()
    private var tubeKsTransformList = mutableListOf<DPDrama>()
    /**
     * Merged history list. Only checkHistoryData writes it, and it runs whenever either of the two
     * sources below changes.
     */
    val historyResultLiveData = MediatorLiveData<List<DPDrama>>()
    init {
        historyResultLiveData.addSource(dramaHistoryDataList) {
            checkHistoryData()
        }
        historyResultLiveData.addSource(ksHistoryTransformDataList) {
            checkHistoryData()
        }
    }
    /**
     * Posts a merged list only once both sources have a value and at least one of them has
     * entries. For example, DP with 3 entries and KS still null posts nothing. When KS then
     * arrives empty, the 3 DP entries are posted. Two empty lists post nothing, so observers keep
     * their previous value.
     */
    private fun checkHistoryData() {
        val dpList = dramaHistoryDataList.value
        val ksList = ksHistoryTransformDataList.value
        val resultList = arrayListOf<DPDrama>()
        if (!dpList.isNullOrEmpty() && !ksList.isNullOrEmpty()) {
            resultList.addAll(dpList)
            resultList.addAll(ksList)
        } else if (!dpList.isNullOrEmpty() && ksList?.isEmpty() == true) {
            resultList.addAll(dpList)
        } else if (dpList?.isEmpty() == true && !ksList.isNullOrEmpty()) {
            resultList.addAll(ksList)
        }
        if (resultList.isNotEmpty()) {
            historyResultLiveData.postValue(resultList)
        }
    }
    /**
     * Progress codes sent through loadingLiveData. Values from 0 to 96 are the content-paging
     * percentage, 97 ends the hot-drama request, 98 ends the category requests and 100 ends KS
     * tube paging.
     */
    private val pbLoadingMax = 96
    private val pbLoadingCategory = 97
    private val pbLoadingKs = 98

    private val loadingLiveData = MutableLiveData<Int>()
    private val hotVideoStr = "热播"
    private val dramaTitles = arrayListOf("推荐", hotVideoStr)
    private val hotDramaTitle = arrayListOf(
        "龙神殿",
        "替嫁娇妻深深爱", "无上战神", "重回1990",
        "绝世战神归来", "最强神豪归来",
        "女霸总的贴身神医", "女总裁的神豪老公",
        "傲世战神", "妻子的同学聚会",
        "都市之长生一万年", "仙尊归来",
        "都市药王医仙", "医道至上", "无上千金",
        "亿万总裁爱上我", "医武小天师",
        "傲世战神归来", "同学聚会别太装",
        "极品隐婿", "天师神医",
        "都市之万神战尊",
        "镇北神殿", "隐世壕少",
        "都市之镇国战神",
        "美女总裁的护花高手",
        "都市之豪门弃少", "重启1999", "医仙神主",
        "重回1990", "想做姐姐的小狼狗",
        "豪气遮天", "第一豪门阔少",
        "龙王嫁到"
    )
    private var hotDramaId = mutableListOf<Long>()
    private var dramaDataInitLiveData = MutableLiveData<Boolean>()
    var changerTextTopLiveData = MutableLiveData<Boolean>()
    var goTopLiveData = MutableLiveData<Boolean>()
    val dramaLabelDataList = MutableLiveData<List<DPDrama>>()
    val searchResult = MutableLiveData<List<DPDrama>>()
    val searchRecommendResult = MutableLiveData<List<DPDrama>>()
    private var dramaContentList = mutableListOf<DPDrama>()
    private var searchFilterResultList = mutableListOf<DPDrama>()
    private var dramaNewestList = mutableListOf<DPDrama>()
    private var dramaOtherList = mutableListOf<DPDrama>()  // 其他标签内容集合

    private val dpDramaCacheMap = hashMapOf<String,List<DPDrama>>()
    /**
     * Read once when the ViewModel is built. The !! throws at construction if the config is null.
     */
    private val otherCategory = SPFAppConfig.otherDrama!!.split(",")
    /**
     * Page counters only move forward, so a later call resumes at the next page rather than the
     * first.
     */
    private var dramaContentPage = 1
    private var dramaContentCnt = 20
    private var dramaContentPageKs = 1
    private var dramaContentCntKs = 30

    fun getDramaHistoryDataList() = dramaHistoryDataList
    fun getDramaHistoryKsDataList() = dramaHistoryKsDataList
    fun getKsHistoryTransformDataList() = ksHistoryTransformDataList
    /**
     * Looks in the KS history first, then in the tube pages loaded so far; throws
     * NoSuchElementException when the id is in neither.
     */
    fun getKsItemData(id: Long) = (dramaHistoryKsDataList.value.orEmpty() + tubeKsList).first { it.tubeId == id }
    fun getLoadingLiveData() = loadingLiveData
    fun getDramaTitles() = dramaTitles
    fun getHotDramaTitle() = hotDramaTitle
    fun getHotDramaId() = hotDramaId
    fun getDramaDataInitLiveData() = dramaDataInitLiveData
    fun getDramaContentList() = dramaContentList
    fun getSearchFilterResultList() = searchFilterResultList
    fun getDramaNewestList() = dramaNewestList
    fun getDramaOtherList() = dramaOtherList
    /**
     * Returns the live map, not a copy; callers that change it change the label cache that
     * retrieveDramaByLabel reads.
     */
    fun getDpDramaCacheMap() = dpDramaCacheMap
    fun getOtherCategory() = otherCategory

    /**
     * The setters swap the list references. Cached label entries and posted values may still point
     * at the old lists.
     */
    fun setDramaDataInitLiveData(dramaDataInitLiveData: MutableLiveData<Boolean>) {
        this.dramaDataInitLiveData = dramaDataInitLiveData
    }

    fun setDramaContentList(dramaContentList: MutableList<DPDrama>) {
        this.dramaContentList = dramaContentList
    }

    fun setSearchFilterResultList(searchFilterResultList: MutableList<DPDrama>) {
        this.searchFilterResultList = searchFilterResultList
    }

    fun setDramaNewestList(dramaNewestList: MutableList<DPDrama>) {
        this.dramaNewestList = dramaNewestList
    }

    fun setDramaOtherList(dramaOtherList: MutableList<DPDrama>) {
        this.dramaOtherList = dramaOtherList
    }

    fun setHotDramaId(hotDramaId: MutableList<Long>) {
        this.hotDramaId = hotDramaId
    }

    /**
     * Copies the KS tube fields onto a new DPDrama. The watched episode count goes into index, and
     * scriptAuthor is set to "KS" to mark where the item came from. Order and size match the
     * input.
     */
    fun transformToDP(ksTubeList: List<KSTubeChannelData>): List<DPDrama> {
        val dp = mutableListOf<DPDrama>()
        ksTubeList.forEach {
            val data = DPDrama()
            data.id = it.tubeId
            data.coverImage = it.coverUrl
            data.title = it.tubeName
            data.total = it.totalEpisodeCount
            data.index = it.watchEpisodeNum
            data.type = it.secondChannelName
            data.scriptAuthor = "KS"
            dp.add(data)
        }
        return dp
    }

    /**
     * Sends one request per configured category, page 1 with 20 items each. Successful results are
     * appended to dramaOtherList in whatever order the callbacks arrive.
     */
    fun filterDramaByCategory() {
        // 遍历分类标签，请求标签内容
        otherCategory.forEach { category ->
            DPSdk.factory().requestDramaByCategory(category, 1, 20, object: IDPWidgetFactory.DramaCallback {
                override fun onError(p0: Int, p1: String?) {
                    loadingLiveData.postValue(pbLoadingKs)
                }

                override fun onSuccess(p0: List<DPDrama>?, p1: MutableMap<String, Any>?) {
                    p0?.let { dramaOtherList.addAll(it) }
                }
            })
        }
        // Posted right after the requests are sent, before any callback, so 98 does not mean the
        // category lists are filled.
        loadingLiveData.postValue(pbLoadingKs)
    }

    /**
     * Hot ids are removed from the content list first. The fetched hot dramas are then inserted at
     * position 0 of both lists, so they lead without duplicates. An entry that is not a number
     * (the empty config before it arrives) is skipped.
     */
    fun filterDramaRecommendContent() {
        // 过滤掉热播内容
        val hotList = SPFAppConfig.hotDrama!!.split(",")
        val iterator = dramaContentList.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (hotList.contains(data.id.toString())) {
                iterator.remove()
            }
        }
        // For example, a config of "12,ab,34" yields ids [12, 34].
        val dpList = mutableListOf<Long>()
        hotList.forEach {
            it.toLongOrNull()?.let { id -> dpList.add(id) }
        }
        DPSdk.factory().requestDrama(dpList, object: IDPWidgetFactory.DramaCallback {
            override fun onError(p0: Int, p1: String?) {
                loadingLiveData.postValue(pbLoadingCategory)
            }

            override fun onSuccess(p0: List<DPDrama>?, p1: MutableMap<String, Any>?) {
                p0?.let {
                    // Inserting at 0 keeps the fetched order and puts it ahead of the existing
                    // entries.
                    dramaNewestList.addAll(0, it)
                    dramaContentList.addAll(0, it)
                }
                // 97 is posted on both success and error, so the loading stage always ends.
                loadingLiveData.postValue(pbLoadingCategory)
            }
        })
    }

    fun getRequestHistory() {
        // DP history, offset 0 and 10 items. Errors are ignored, so that mediator source keeps its
        // previous value or stays unset.
        DPSdk.factory().getDramaHistory(
            0, 10, object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(
                    dataList: List<DPDrama>?,
                    info: MutableMap<String, Any>?
                ) {
                    dramaHistoryDataList.postValue(dataList)
                }

                override fun onError(code: Int, msg: String?) {

                }

            }
        )
        // KS history, page 1 with 30 items, also with errors ignored.
        tubePage.requestTubeHistory(1, 30, object : KSTubeLoadListener {
            override fun onError(p0: Int, p1: String?) {
            }

            override fun onSuccess(result: KSTubeResult?) {
                runBlocking {
                    val tube = result?.tubeList
                    val hasData = tube?.isNotEmpty() ?: false
                    val ksList = tube?.let { transformToDP(it) }
                    // The raw KS list is kept for getKsItemData to look up by tubeId. The
                    // converted list feeds the merged history. When tubeList is null, both values
                    // are posted as null.
                    dramaHistoryKsDataList.postValue(tube)
                    ksHistoryTransformDataList.postValue(ksList)
                }
            }
        })
    }

    /**
     * Clears searchFilterResultList, the same list that search() fills; a search result already
     * posted is a copy and stays. An empty pool throws, because random() has an empty range. Any count
     * other than 1 takes two independent picks, which may be the same drama.
     */
    fun getRecommendVideo(count: Int): List<DPDrama> {
        searchFilterResultList.clear()
        searchFilterResultList.addAll(dramaContentList)
        searchFilterResultList.addAll(tubeKsTransformList)
        searchFilterResultList.shuffle()
        val resultList = arrayListOf<DPDrama>()
        if (count == 1) {
            val randomOut = (0 until searchFilterResultList.size).random()
            resultList.add(searchFilterResultList[randomOut])
        } else {
            val randomOut = (0 until searchFilterResultList.size).random()
            resultList.add(searchFilterResultList[randomOut])
            searchFilterResultList.shuffle()
            val randomInner = (0 until searchFilterResultList.size).random()
            resultList.add(searchFilterResultList[randomInner])
        }
        return resultList
    }

    fun initDramaContent() {
        // 内容 & 标签
        // 页码
        DPSdk.factory().requestAllDrama(
            dramaContentPage,
            dramaContentCnt,
            true,
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(
                    dataList: List<DPDrama>?,
                    p1: MutableMap<String, Any>?
                ) {
                    // The page size of 20 comes from dramaContentCnt. The total from the info map
                    // defaults to 1 when it is missing. It is parsed with toString().toInt(),
                    // which throws if the value is not an integer string.
                    val total = p1?.get("total") ?: 1
                    dataList?.let {drama ->
                        drama.forEach {
                            // A type becomes a tab title only if it is not one of the "other"
                            // categories and is not already listed. Titles keep the order in which
                            // they are first seen, after "推荐" and the hot title.
                            if (otherCategory.any { it1 -> it1 == it.type }) {
                                // skip
                            } else if (dramaTitles.any { it1 -> it1 == it.type }) {
                                // skip
                            } else {
                                dramaTitles.add(it.type)
                            }
                        }
                        dramaContentList.addAll(drama)
                    }
                    // If fewer than the total have been loaded, the next page is requested. For
                    // example, with a total of 200 and 60 loaded, 60/200*96 = 28.8, which becomes
                    // 28.
                    if (dramaContentList.size < total.toString().toInt()) {
                        dramaContentPage ++
                        initDramaContent()
                        var percent = ((dramaContentList.size / (total.toString().toFloat())) * pbLoadingMax).toInt()
                        if (percent > pbLoadingMax) {
                            percent = pbLoadingMax - 1
                        }
                        loadingLiveData.postValue(percent)
                    } else {
                        // get category all data and fill data reflush category
                        dramaTitles.add("其他")
                        log("标签总个数：${dramaTitles.size} 标签内容:${dramaTitles}", "morgan")
                        loadingLiveData.postValue(pbLoadingMax)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    log("$code $msg", "drama detail load error : ")
                    // An error also posts 96, so progress ends at the page that failed, with the
                    // entries loaded so far.
                    loadingLiveData.postValue(pbLoadingMax)
                }

            })
    }

    fun requestTube() {
        // Pages of 30 tubes. Each page is added both raw and converted, so tubeKsList and
        // tubeKsTransformList stay the same length and in the same order.
        tubePage.requestTube(dramaContentPageKs, dramaContentCntKs, object : KSTubeLoadListener {
            override fun onError(p0: Int, p1: String?) {
                // The hot tab is removed only when no KS tube has been loaded at all. Pages that
                // loaded before an error keep it.
                if (dramaTitles.contains(hotVideoStr) && tubeKsList.size == 0) {
                    dramaTitles.remove(hotVideoStr)
                }
                loadingLiveData.postValue(100)
            }

            override fun onSuccess(result: KSTubeResult?) {
                val tube = result?.tubeList
                val hasMore = result?.hasMore
                tube?.let {
                    if (it.isNotEmpty()) {
                        tubeKsTransformList.addAll(transformToDP(it))
                        tubeKsList.addAll(it)
                    }
                }
                // A null result or a null hasMore stops paging the same way false does, and posts
                // 100.
                if (hasMore == true) {
                    dramaContentPageKs ++
                    requestTube()
                } else {
                    loadingLiveData.postValue(100)
                }
            }

        })
    }

    fun retrieveDramaByLabel(title: String) {
        // "猎奇" is looked up under "其他剧情", so both titles share one cache entry.
        val topTitle = if (title == "猎奇") {
            "其他剧情"
        } else {
            title
        }
        // The cache is checked first, so a cached label is served even if the special cases below
        // would build it differently.
        if (dpDramaCacheMap[topTitle] != null) {
            dramaLabelDataList.postValue(dpDramaCacheMap[topTitle])
            return
        }
        if (topTitle == "推荐") {
            // "推荐" and "其他" are never cached and always post the current list, including pages
            // added later.
            dramaLabelDataList.postValue(dramaContentList)
            return
        }
        if (topTitle == "其他") {
            dramaLabelDataList.postValue(dramaOtherList)
            return
        }
        if (topTitle == "最新") {
            // The cached value is the list object itself, so later inserts into dramaNewestList
            // appear the next time this label is opened.
            dpDramaCacheMap[topTitle] = dramaNewestList
            dramaLabelDataList.postValue(dramaNewestList)
            return
        }
        if (topTitle == hotVideoStr) {
            dpDramaCacheMap[topTitle] = tubeKsTransformList
            dramaLabelDataList.postValue(tubeKsTransformList)
            return
        }
        // 手动过滤标签
        val cacheList = dramaContentList.filter { it.type == topTitle }
        dpDramaCacheMap[topTitle] = cacheList
        dramaLabelDataList.postValue(cacheList)
    }

    fun search(inputText: String) {
        // searchFilterResultList is shared with getRecommendVideo, so each search replaces the
        // pool that call builds.
        searchFilterResultList.clear()
        // The match is a case-sensitive substring test on type or title. An empty input matches
        // every item, because contains("") is true. DP matches come before KS matches.
        val filterList = dramaContentList.filter {
            it.type.contains(inputText) || it.title.contains(inputText)
        }
        searchFilterResultList.addAll(filterList)
        val ksFilter = tubeKsTransformList.filter {
            it.type.contains(inputText) || it.title.contains(inputText)
        }
        searchFilterResultList.addAll(ksFilter)
        if (searchFilterResultList.isEmpty()) {
            // 搜索无结果，为你推荐
            if (dramaNewestList.size >= 9) {
                // When nothing matches, up to the first 9 newest dramas are posted. subList is a
                // view backed by dramaNewestList, not a copy.
                searchRecommendResult.postValue(dramaNewestList.subList(0, 9))
            } else {
                searchRecommendResult.postValue(dramaNewestList.subList(0, dramaNewestList.size))
            }
        } else {
            // Posted as a copy, so later changes to the shared filter list do not change what
            // observers already hold.
            searchResult.postValue(searchFilterResultList.toList())
        }
    }
}
