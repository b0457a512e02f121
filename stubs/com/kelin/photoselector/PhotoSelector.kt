// Stand-in for the PhotoSelector library's entry point (com.kelin.photoselector), written from this app's callers:
// keeps the settings and builds the Intent that opens MediaSelectorActivity.
package com.kelin.photoselector

import android.content.Context
import android.content.Intent
import com.kelin.photoselector.model.AlbumType

object PhotoSelector {
    const val KEY_MAX_COUNT = "KEY_MAX_COUNT"
    private var fileProviderAuthority: String? = null
    private var defaultMaxCount = 9

    /** [flagA] and [flagB] are taken as the callers pass them; this stand-in has no use for them. */
    fun init(context: Context, fileProviderAuthority: String, flagA: Boolean, maxCount: Int, flagB: Boolean) {
        this.fileProviderAuthority = fileProviderAuthority
        defaultMaxCount = maxCount
    }

    /** Only photos are offered; [maxSize] and [maxDuration] do not limit them here. */
    fun buildIntent(context: Context, albumType: AlbumType, maxCount: Int, maxSize: Float, maxDuration: Int): Intent =
        Intent(context, MediaSelectorActivity::class.java)
            .putExtra(KEY_MAX_COUNT, if (maxCount > 0) maxCount else defaultMaxCount)
}
