// Stand-in for com.fenriro.sdk.frame.FramePixelBuffer (face-effects SDK, not served): one rendered frame.
package com.fenriro.sdk.frame

import java.nio.ByteBuffer

class FramePixelBuffer(val buffer: ByteBuffer, val height: Int, val bytesPerRow: Int, val bytesPerPixel: Int)
