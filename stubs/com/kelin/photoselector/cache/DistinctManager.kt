// Stand-in for the PhotoSelector library's DistinctManager (com.kelin.photoselector.cache): remembers the last
// picked files, which MediaSelectorActivity shows as already checked; removeAll forgets them.
package com.kelin.photoselector.cache

class DistinctManager private constructor() {
    val picked = LinkedHashSet<String>()

    fun removeAll() = picked.clear()

    companion object {
        private val sInstance = DistinctManager()

        fun getInstance(): DistinctManager = sInstance
    }
}
