// Stand-in for the PhotoSelector library's AlbumType (com.kelin.photoselector.model).
package com.kelin.photoselector.model

enum class AlbumType { PHOTO }
