package com.torsatro.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torsatro.app.permissions.camera.CameraViewModel
import com.torsatro.app.permissions.locationModule.LocationViewModel
import com.torsatro.app.permissions.storage.StorageViewModel

/**
 * Holds the permission view models of the activity: camera and storage are created with the
 * activity, location is set by the subclass that uses it.
 */
abstract class BaseActivity : AppCompatActivity() {

    @get:JvmName("locationViewModelValue")
    var locationViewModel: LocationViewModel? = null

    @get:JvmName("cameraViewModelValue")
    var cameraViewModel: CameraViewModel? = null

    @get:JvmName("storageViewModelValue")
    var storageViewModel: StorageViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraViewModel = CameraViewModel(registry = activityResultRegistry, activity = this)
        storageViewModel = StorageViewModel(registry = activityResultRegistry, activity = this)
    }

    fun getLocationViewModel(): LocationViewModel = locationViewModel!!

    fun getCameraViewModel(): CameraViewModel? = cameraViewModel

    fun getStorageViewModel(): StorageViewModel? = storageViewModel
}
