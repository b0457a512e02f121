package com.kelin.photoselector

import android.Manifest
import android.os.Build

/**
 * <p><b>Package:</b> com.kelin.photoselector </p>
 * <p><b>Project:</b> PhotoSelector </p>
 * <p><b>Classname:</b> OkPermission </p>
 */
class OkPermission {

    object permission_group {

        /**
         * <b>Summary:</b> 外部存储权限组。
         */
        val EXTERNAL_STORAGE: Array<String> by lazy {
            when {
                // From API 30 only MANAGE_EXTERNAL_STORAGE is requested, without the read/write
                // pair.
                Build.VERSION.SDK_INT >= 30 -> arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                // READ_EXTERNAL_STORAGE exists from API 16, so older versions request only the
                // write permission.
                Build.VERSION.SDK_INT >= 16 -> arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                else -> arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

        /**
         * <b>Summary:</b> 拍照/摄像权限组。
         */
        val CAMERA_FOR_PICTURE_OR_VIDEO: Array<String> by lazy {
            // Spreads the storage group first, so on API 30 this is MANAGE_EXTERNAL_STORAGE plus
            // CAMERA.
            arrayOf(*EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }

        /**
         * <b>Summary:</b> 录音权限组；
         */
        val RECORD_VOICE: Array<String> by lazy {
            arrayOf(*EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        }

        /**
         * <b>Summary:</b> 访问地理位置权限组；
         */
        val ACCESS_LOCATION: Array<String> by lazy {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

    }
}
