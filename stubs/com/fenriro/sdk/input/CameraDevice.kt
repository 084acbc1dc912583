// Stand-in for com.fenriro.sdk.input (CameraDevice, CameraDeviceConfigurator, CameraInput, IInput) of the
// face-effects SDK (not served): keeps the lens and the started state; no camera is opened here.
package com.fenriro.sdk.input

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface IInput

class CameraDevice(context: Context, lifecycleOwner: LifecycleOwner) {
    private var started = false
    private var lens = CameraDeviceConfigurator.LensSelector.FRONT

    val configurator: CameraDeviceConfigurator get() = CameraDeviceConfigurator { lens = it }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun close() {
        started = false
    }
}

class CameraDeviceConfigurator internal constructor(private val apply: (LensSelector) -> Unit) {
    private var lens: LensSelector? = null

    fun setLens(lens: LensSelector): CameraDeviceConfigurator {
        this.lens = lens
        return this
    }

    fun commit() {
        lens?.let(apply)
    }

    enum class LensSelector { FRONT, BACK }
}

class CameraInput(val device: CameraDevice) : IInput
