/*
 * Gates gallery and camera image picks behind permission requests made through storageViewModel
 * and cameraViewModel, all as MainActivity extensions. Each pick resolves the returned content URI
 * to a file path with FileManager, and images are compressed on the IO dispatcher by
 * ReduceImageSize. Results go back to the caller's ImageType listener on the Main dispatcher.
 * showPictureDialog turns the user's choice into galleryImage or cameraImage calls on a listener.
 * pickImage supplies such a listener, which performs the pick and the compression itself.
 */
package com.torsatro.app.permissions

import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torsatro.app.R
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.permissions.camera.CameraViewModel
import com.torsatro.app.permissions.storage.StorageViewModel
import com.torsatro.app.utility.FileManager
import com.torsatro.app.utility.ReduceImageSize
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This utility provide camera and gallery operations with permission
 * 1. Gallery image and camera image
 * 2. Gallery image only, single or multiple
 * 3. Video only
 */

/**
 * Ask for storage permission, then open the gallery and call the listener with the compressed image uri
 */
fun MainActivity.pickImageOnlyGallery(imageType: ImageType) {
    // When storageViewModel is null the safe call skips everything, so the listener is never
    // invoked.
    storageViewModel?.waitForPermission(this) { isGranted ->
        storageViewModel?.pickImageFromGallery(this){
            val photoPath = FileManager.getPath(this, it)
            // A URI that FileManager cannot resolve yields null, and the pick is then dropped
            // without any callback.
            photoPath?.let {
                // Compression is file work, so it runs off the main thread; the listener is called
                // only after switching back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val tempImage = File(it)
                    val compressedImage =  ReduceImageSize.compressImageNew(tempImage, this@pickImageOnlyGallery)
                    withContext(Dispatchers.Main){
                        imageType.imageUri(Uri.fromFile(compressedImage),compressedImage.absolutePath)
                    }
                }
            }
        }
    }
}

/**
 * Ask for storage permission, then pick several images and call the listener once per compressed image
 */
fun MainActivity.pickImageOnlyGalleryMultipule(imageType: ImageType) {
    storageViewModel?.waitForPermission(this) { isGranted ->
        storageViewModel?.pickImageFromGalleryMultiple(this){list->
                CoroutineScope(Dispatchers.IO).launch {
                    // All picked URIs are handled one after another in a single coroutine. For
                    // example, with three picks where one path fails to resolve, imageUri is
                    // called twice.
                    list.forEach {
                        val photoPath = FileManager.getPath(this@pickImageOnlyGalleryMultipule, it)
                        photoPath?.let {
                            val tempImage = File(it)
                            val compressedImage =  ReduceImageSize.compressImageNew(tempImage, this@pickImageOnlyGalleryMultipule)
                            // withContext suspends the loop until the callback returns, so
                            // callbacks arrive in the same order as the picked list.
                            withContext(Dispatchers.Main){
                                imageType.imageUri(Uri.fromFile(compressedImage),compressedImage.absolutePath)
                            }
                        }
                    }
                }

        }
    }
}



/**
 * Ask for storage permission, then open the gallery and call the listener with the video uri and path
 */
fun MainActivity.pickVideoOnlyGallery(imageType: ImageType) {
    storageViewModel?.waitForPermission(this) { isGranted ->
        storageViewModel?.pickVideoFromGallery(this){ uri ->
            val photoPath = FileManager.getPath(this, uri)
            photoPath?.let {
                // Videos are not compressed; the listener receives the original URI together with
                // its resolved path.
                CoroutineScope(Dispatchers.Main).launch {
                    imageType.videoUri(uri,it)
                }
            }
        }
    }
}


/**
 * Show a bottom dialog asking for camera or gallery
 */
fun MainActivity.showPictureDialog(imageType: ImageType) {

    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
    val view = layoutInflater.inflate(R.layout.bottom_sheet_gallery_picker, null)

    // Tapping anywhere on the sheet background hides the soft keyboard.
    view.findViewById<LinearLayout>(R.id.llParent)?.setOnClickListener {
        hideSoftKeyboard()
    }

    // The !! throws if the inflated layout lacks any of these views.
    val ivClose = view.findViewById<ImageView>(R.id.img_close)!!
    val txt_gallary = view.findViewById<TextView>(R.id.txt_gallary)!!
    val txt_camera = view.findViewById<TextView>(R.id.txt_camera)!!

    txt_gallary.setOnClickListener {
        storageViewModel?.waitForPermission(this) { isGranted ->
            imageType.galleryImage()
        }
        // The dialog closes at once, before the permission result arrives.
        dialog.dismiss()
    }
    txt_camera.setOnClickListener {
        storageViewModel?.waitForPermission(this) { isGranted ->
            cameraViewModel?.waitForPermission(this){ isGranted ->
                if(isGranted) {
                    imageType.cameraImage()
                    // The dialog closes only when camera access is granted, so after a denial the
                    // sheet stays open for another choice.
                    dialog.dismiss()
                }
            }
        }
    }
    // Both this listener and the one after it dismiss the dialog; the later assignment replaces
    // this one.
    ivClose.setOnClickListener {
        dialog.dismiss()
    }

    ivClose.setOnClickListener {
        dialog.dismiss()
    }

    // The sheet can be dismissed with back or by tapping outside, and then no listener method is
    // called.
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.setContentView(view)
    dialog.show()

}

/**
 * Show the picker dialog and call the listener with the compressed gallery or camera image
 */
fun MainActivity.pickImage(imageType: ImageType) {
    showPictureDialog(object : ImageType {
        override fun galleryImage() {
            // Storage permission has already been requested by the dialog before galleryImage
            // runs.
            storageViewModel?.pickImageFromGallery(this@pickImage){
                val photoPath = FileManager.getPath(this@pickImage, it)
                photoPath?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        val compressedImage =  ReduceImageSize.compressImageNew(File(it), this@pickImage)
                        withContext(Dispatchers.Main){
                            imageType.imageUri(Uri.fromFile(compressedImage),compressedImage.absolutePath)
                        }
                    }
                }
            }
        }
        override fun cameraImage() {
            // The captured image URI goes through the same path resolution and compression as a
            // gallery pick.
            cameraViewModel?.takeImageNow(this@pickImage){
                val photoPath = FileManager.getPath(this@pickImage, it)
                photoPath?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        val compressedImage =  ReduceImageSize.compressImageNew(File(it), this@pickImage)
                        withContext(Dispatchers.Main){
                            imageType.imageUri(Uri.fromFile(compressedImage),compressedImage.absolutePath)
                        }
                    }
                }
            }
        }

    })
}

/**
 * Returns null for files already uploaded; otherwise fileUrl is cast with as String, which throws
 * if the value is not a non-null String.
 */
fun PickedFile.getOnlyIfNotUploaded() : String? {
    return if(isUploaded) null
    else fileUrl as String
}
