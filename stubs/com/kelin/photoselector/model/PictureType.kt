// Stand-in for the PhotoSelector library's PictureType (com.kelin.photoselector.model).
package com.kelin.photoselector.model

enum class PictureType { PHOTO }
