// Stand-in for the PhotoSelector library's Picture (com.kelin.photoselector.model): a media file and its details;
// callers read only the path.
package com.kelin.photoselector.model

@Suppress("UNUSED_PARAMETER")
class Picture(
    val path: String, size: Long, type: PictureType, duration: String, modifyDate: String,
    extra: String, selected: Boolean, width: Int, height: Int
)
