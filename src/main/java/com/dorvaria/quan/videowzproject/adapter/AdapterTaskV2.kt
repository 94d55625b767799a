/*
 * Renders the daily-task list in two row layouts, picked by each item's type, and reads task
 * progress and reward-claimed flags from SPFTaskRecord. convert first maps the item's sceneCode to
 * a progress count. It caps that count at qualifyNum for the bar and the "(n/m)" text, fills the
 * views that belong to the row type, and then picks the status button's text, background and text
 * color. The level row drawn by TYPE_1 reads levelBean, and assigning a different LevelBean
 * rebinds the last row, so callers push level progress by assigning a new value.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.bean.LevelBean
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.shortvideo.djll.R
import kotlin.properties.Delegates

class AdapterTaskV2(data: MutableList<BeanDailyTask>? = null) :
    BaseMultiItemQuickAdapter<BeanDailyTask, BaseViewHolder>(data) {

    /**
     * These values must match the item type each BeanDailyTask reports, because the base
     * multi-item adapter inflates the layout registered in init for that value.
     */
    companion object {
        val TYPE_0 = 0
        val TYPE_1 = 1
    }

    init {
        //子view点击
        addChildClickViewIds(R.id.tv_task_status)
        //添加 item type
        addItemType(TYPE_0, R.layout.adapter_daily_task_type_0)
        addItemType(TYPE_1, R.layout.adapter_daily_task_type_1)
    }


    //每日任务 等级奖赏
    // 在adapter中定义一个可观察对象，以跟踪levelBean的变化
    var levelBean: LevelBean by Delegates.observable(LevelBean(0, 0)) { _, old, new ->
        if (old != new) {
            // Only the last data row is rebound, so the level row is expected to sit at the end of
            // the list. headerLayoutCount shifts the index, so 4 items and 1 header rebind adapter
            // position 4. An empty or null list notifies nothing.
            val itemCount = data?.size
            if (!data.isNullOrEmpty()) {
                // 通知 RecyclerView 更新最后一项（位置算上头部）
                notifyItemChanged(itemCount!! - 1 + headerLayoutCount)
            }
        }
    }


    override fun convert(holder: BaseViewHolder, item: BeanDailyTask) {
        // All five views are looked up for every row, so both item layouts need these ids.
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val pbTask: ProgressBar = holder.getView(R.id.pb_task)
        val tvProgress: TextView = holder.getView(R.id.tv_progress)
        val tvTaskStatus: TextView = holder.getView(R.id.tv_task_status)
        val ivTaskStatus: ImageView = holder.getView(R.id.iv_task_status)


        //所有任务的 进度
        var taskProgress = when (item.sceneCode) {
            "kanjured_renwu" -> {
                SPFTaskRecord.lookVideoRedNum
            }

            "daily_withdrawal" -> {
                SPFTaskRecord.withCashNum
            }

            "daily_drama" -> {
                SPFTaskRecord.recommendNum
            }

            "daily_login" -> {
                // Login progress is binary: 1 once logged in, otherwise 0.
                if (SPFTaskRecord.isLogin) 1 else 0
            }

            "drama_watch" -> {
                SPFTaskRecord.taskDramaWatch
            }

            else -> {
                // Scene codes not listed above count as zero progress.
                0
            }
        }

        pbTask.max = item.qualifyNum

        // Progress past the goal is clamped: with qualifyNum 5 and a stored count of 7, the bar is
        // full and the text reads (5/5).
        if (taskProgress >= item.qualifyNum) {
            pbTask.progress = item.qualifyNum
            tvProgress.text = "(${item.qualifyNum}/${item.qualifyNum})"
        } else {
            pbTask.progress = taskProgress
            tvProgress.text = "(${taskProgress}/${item.qualifyNum})"
        }



        when(holder.itemViewType){
            //type0
            TYPE_0->{
                val tvCoinNum: TextView = holder.getView(R.id.tv_task_coin_num)
                tvCoinNum.text = String.format("%s元", item.rewardNum)


                // The title is treated as a format string with qualifyNum as its argument, so a
                // title "%d" with qualifyNum 3 shows "3". If formatting throws, the raw title is
                // shown instead.
                kotlin.runCatching {
                    tvTitle.text = String.format(item.title, item.qualifyNum)

                }.onFailure {
                    tvTitle.text = item.title
                }

            }

            //type1
            TYPE_1->{
                tvProgress.visibility = View.INVISIBLE
                val tvDesc: TextView = holder.getView(R.id.tv_desc)

                // Title and description are format strings filled from levelBean. With level 2 and
                // remainder 5, the description gets the arguments "5" and "3".
                tvTitle.text = String.format(item.title,levelBean.level.toString())
                tvDesc.text = String.format(item.desc,levelBean.remainder.toString(),(levelBean.level+1).toString())

                // This replaces the max set from qualifyNum above, so the level bar counts
                // remainder out of 8 instead of task progress.
                pbTask.max = 8

                pbTask.progress = levelBean.remainder
            }
        }




        // The color is reset to white on every bind because the drama_watch branch turns the text
        // red and rows are recycled.
        tvTaskStatus.setTextColor(Color.parseColor("#FFFFFF"))

        //设置按钮样式
        when (item.sceneCode) {
            "kanjured_renwu" -> {
                // For this scene code and the next two, the claimed flag is checked before
                // progress, so a claimed reward shows 已领奖 whatever the count. An unclaimed one
                // shows 去完成 below the goal and 去领奖 at or above it.
                if (SPFTaskRecord.taskLookVideoRewardGet) { //领过了
                    tvTaskStatus.text = "已领奖"
                    ivTaskStatus.setImageResource(R.drawable.bg_task_status_3)
                } else {

                    //进度任务
                    if (taskProgress < item.qualifyNum) {
                        tvTaskStatus.text = "去完成"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                    } else {
                        tvTaskStatus.text = "去领奖"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                    }

                }
            }

            "daily_withdrawal" -> {
                if (SPFTaskRecord.taskWithCashRewardGet) { //领过了
                    tvTaskStatus.text = "已领奖"
                    ivTaskStatus.setImageResource(R.drawable.bg_task_status_3)
                } else {

                    //进度任务
                    if (taskProgress < item.qualifyNum) {
                        tvTaskStatus.text = "去完成"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                    } else {
                        tvTaskStatus.text = "去领奖"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                    }

                }
            }

            "daily_drama" -> {
                if (SPFTaskRecord.taskRecommendRewardGet) { //领过了
                    tvTaskStatus.text = "已领奖"
                    ivTaskStatus.setImageResource(R.drawable.bg_task_status_3)
                } else {

                    //进度任务
                    if (taskProgress < item.qualifyNum) {
                        tvTaskStatus.text = "去完成"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                    } else {
                        tvTaskStatus.text = "去领奖"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                    }

                }
            }

            "daily_login" -> {
                // Login ignores the progress count and offers 立即领取 until its reward flag is set.
                if(SPFTaskRecord.taskLoginRewardGet){
                    tvTaskStatus.text = "已领奖"
                    ivTaskStatus.setImageResource(R.drawable.bg_task_status_3)
                }else{
                    tvTaskStatus.text = "立即领取"
                    ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)
                }
            }


            "drama_watch" -> {

                //去完成 去领奖 已领奖
                if (taskProgress < item.qualifyNum){
                    // Here progress is checked first. Below the goal the button shows 去完成 on its
                    // own background with red text, even if the claim flag is set. The claim flag
                    // is consulted only once the goal is reached.
                    tvTaskStatus.text = "去完成"
                    ivTaskStatus.setImageResource(R.drawable.bg_task_status_2)
                    tvTaskStatus.setTextColor(Color.parseColor("#FFFE454E"))

                }else{
                    if (SPFTaskRecord.taskDramaWatchRewardGet){
                        tvTaskStatus.text = "已领奖"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_3)
                    }else{
                        tvTaskStatus.text = "去领奖"
                        ivTaskStatus.setImageResource(R.drawable.bg_task_status_1)

                    }
                }
            }

        }
    }
}
