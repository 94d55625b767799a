package com.dorvaria.quan.videowzproject.utils

import android.content.Context
import com.shortvideo.djll.R
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the bundled contribution texts line by line into the shared list.
suspend fun initPresentTxt(context: Context) = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher. Each call appends every line again, and nothing clears the list
    // first.
    InputStreamReader(context.resources.openRawResource(R.raw.friend_contribute)).use { reader ->
        for (line in reader.readLines()) {
            UtilFriendContribute.contentList.add(line)
        }
    }
}
