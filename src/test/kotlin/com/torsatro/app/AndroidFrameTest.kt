/*
 * A Robolectric test inflates the gallery picker bottom sheet through its generated view binding,
 * under the app theme. It checks that the binding's views carry the R ids and that the app name
 * string resolves. A plain Application class is configured, so the app's own Application subclass
 * is not created for this test.
 */
package com.torsatro.app

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.databinding.BottomSheetGalleryPickerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The Android frame: aapt's resources, the committed R ids and a committed view binding inflate together. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AndroidFrameTest {
    @Test
    fun galleryPickerSheetInflatesWithItsViewBinding() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The theme is set before inflating, so theme attributes that the layout refers to can
        // resolve.
        context.setTheme(R.style.Theme_Taggy)
        val binding = BottomSheetGalleryPickerBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.llParent, binding.root.id)
        assertEquals(R.id.txt_camera, binding.txtCamera.id)
        assertEquals("Torsatro", context.getString(R.string.app_name))
    }
}
