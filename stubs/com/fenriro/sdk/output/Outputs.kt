// Stand-in for com.fenriro.sdk.output (IOutput, SurfaceOutput, FrameOutput) of the face-effects SDK (not
// served): outputs that a Player renders into.
package com.fenriro.sdk.output

import android.view.SurfaceHolder
import com.fenriro.sdk.frame.FramePixelBuffer

interface IOutput {
    fun close()
}

class SurfaceOutput(holder: SurfaceHolder) : IOutput {
    override fun close() {}
}

class FrameOutput(provider: IFramePixelBufferProvider) : IOutput {
    override fun close() {}

    fun interface IFramePixelBufferProvider {
        fun onNext(output: IOutput, buffer: FramePixelBuffer?)
    }
}
