/*
 * Declares six no-argument callbacks returning nothing, all of which any implementing class must
 * supply.
 */
package unnamed

interface MediaPickerInterface {
    fun pickerImageCamera()

    fun pickVideoCamera()

    fun pickImageGallery()

    fun pickVideoGallery()

    fun pickPdf()

    fun dismissed()
}
