// Stand-in for the PhotoSelector library's Photo (com.kelin.photoselector.model): one picked image, as a file path.
package com.kelin.photoselector.model

import java.io.File
import java.io.Serializable

class Photo(val uriS: String) : Serializable {
    val targetFile: File
        get() = File(uriS)
}
