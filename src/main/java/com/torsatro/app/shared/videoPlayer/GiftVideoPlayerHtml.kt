/*
 * Builds self-contained HTML pages that autoplay a gift video inside a platform web view and
 * report its size, duration, completion and errors back to native code. buildGiftVideoHtml picks
 * the Android or iOS builder. Both builders escape the URL with escapeHtmlAttribute, take the
 * source type from giftVideoMimeType, and write the muted flag into both the video tag and the
 * script. The Android page shows the video element itself and fades it in once frames arrive. The
 * iOS page keeps the video hidden and redraws each frame through WebGL, and on both platforms a
 * completed flag lets completion be reported at most once.
 */
package com.torsatro.app.shared.videoPlayer

/**
 * The same url and muted flag reach whichever builder is chosen. Muted defaults to false, so the
 * page asks for audio at volume 1 unless the caller opts out.
 */
fun buildGiftVideoHtml(
    videoUrl: String,
    platform: GiftVideoPlatform,
    muted: Boolean = false,
): String = when (platform) {
    // The Android page calls methods on a JavaScript object named AndroidGiftVideo: onComplete(),
    // onVideoSize(w,h), onDuration(ms) and onError(msg). The hosting web view must expose that
    // object before the script runs, because the script does not check that it exists.
    GiftVideoPlatform.ANDROID -> buildAndroidGiftVideoHtml(videoUrl, muted)
    // The iOS page posts objects to window.webkit.messageHandlers.iOSGiftVideo, each carrying a
    // type field: 'complete', 'videoSize' with width and height, 'duration' with durationMs, or
    // 'error' with message.
    GiftVideoPlatform.IOS -> buildIosGiftVideoHtml(videoUrl, muted)
}

/**
 * The hosting view must expose AndroidGiftVideo for any of the page's notifications to reach
 * native code.
 */
private fun buildAndroidGiftVideoHtml(
    videoUrl: String,
    muted: Boolean,
): String {
    // Only the URL is escaped, since it goes inside a double-quoted src attribute; the MIME type
    // always comes from a fixed set of literals.
    val safeUrl = escapeHtmlAttribute(videoUrl)
    // The type is derived from the raw URL rather than the escaped one, so entity text such as
    // &amp; never affects extension parsing.
    val mimeType = giftVideoMimeType(videoUrl)
    // Muting is applied twice, as the HTML attribute that is present before the script runs and as
    // the JS property set at startup. Setting both keeps autoplay starting muted whether or not
    // the script has executed yet.
    val mutedAttr = if (muted) " muted" else ""
    val mutedJs = if (muted) "true" else "false"
    // Volume is 0 when muted and 1 otherwise. There is no partial volume.
    val volumeJs = if (muted) "0" else "1"
    // The video starts at opacity 0 and gains the show class on playing, on canplay, or on a
    // timeupdate with currentTime > 0. Completion fires on ended, or when currentTime comes within
    // 0.15 s of duration, checked on timeupdate and by a 100 ms interval. For example, with
    // duration 4.0 s, reaching 3.85 s counts as done. Duration is reported in ms after rounding,
    // so 3.4567 s becomes 3457. A rejected play() promise is reported as an error.
    return """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width,initial-scale=1.0,maximum-scale=1.0">
            <style>
                html,body{margin:0;padding:0;width:100%;height:100%;background:transparent!important;overflow:hidden}
                video{width:100%;height:100%;object-fit:contain;background:transparent!important;opacity:0;transition:opacity 120ms ease-in}
                video.show{opacity:1}
                video::-webkit-media-controls,
                video::-webkit-media-controls-enclosure,
                video::-webkit-media-controls-start-playback-button,
                video::-webkit-media-controls-overlay-play-button{display:none!important}
            </style>
        </head>
        <body>
            <video id="giftVideo" autoplay playsinline webkit-playsinline preload="auto"$mutedAttr>
                <source src="$safeUrl" type="$mimeType">
            </video>
            <script>
            (function(){
                var video=document.getElementById('giftVideo');
                var completed=false;
                video.muted=$mutedJs;
                video.volume=$volumeJs;
                function notifyComplete(){if(completed)return;completed=true;AndroidGiftVideo.onComplete();}
                function notifyVideoSize(w,h){AndroidGiftVideo.onVideoSize(w,h);}
                function notifyDuration(ms){AndroidGiftVideo.onDuration(ms);}
                function notifyError(msg){AndroidGiftVideo.onError(msg);}
                function show(){video.classList.add('show');}
                function meta(){
                    if(video.videoWidth>0&&video.videoHeight>0)notifyVideoSize(video.videoWidth,video.videoHeight);
                    if(video.duration>0&&isFinite(video.duration))notifyDuration(Math.round(video.duration*1000));
                }
                video.addEventListener('loadedmetadata',meta);
                video.addEventListener('durationchange',meta);
                video.addEventListener('playing',show);
                video.addEventListener('canplay',show);
                video.addEventListener('timeupdate',function(){
                    if(video.currentTime>0)show();
                    if(!completed&&video.duration>0&&video.currentTime>=video.duration-0.15)notifyComplete();
                });
                video.addEventListener('ended',notifyComplete);
                video.addEventListener('error',function(){
                    notifyError(video.error?video.error.message:'playback failed');
                });
                setInterval(function(){
                    if(!completed&&video.duration>0&&video.currentTime>=video.duration-0.15)notifyComplete();
                },100);
                video.play().catch(function(e){notifyError(e.message||'autoplay failed');});
            })();
            </script>
        </body>
        </html>
    """.trimIndent()
}

// iOS path: the video is drawn into a WebGL canvas whose fragment shader
// makes dark and magenta-ish pixels transparent.
private fun buildIosGiftVideoHtml(
    videoUrl: String,
    muted: Boolean,
): String {
    // Same escaping as the Android builder: the URL ends up only in the double-quoted src
    // attribute.
    val safeUrl = escapeHtmlAttribute(videoUrl)
    // The source type is parsed from the unescaped URL.
    val mimeType = giftVideoMimeType(videoUrl)
    // The attribute form of muting takes effect before the script sets v.muted.
    val mutedAttr = if (muted) " muted" else ""
    val mutedJs = if (muted) "true" else "false"
    // Volume is likewise either 0 or 1.
    val volumeJs = if (muted) "0" else "1"
    // If WebGL is unavailable, the script reports 'no webgl' and returns before play() or any
    // listener is set up. Otherwise the canvas buffer is sized as CSS pixels times
    // devicePixelRatio, for example 390×844 at ratio 3 gives 1170×2532, and is resized only when
    // that product changes. frame() uploads the current video frame as a texture and draws the
    // quad only while the video plays and readyState ≥ 2. It then reschedules itself through
    // requestAnimationFrame. Once currentTime is within 0.15 s of duration, frame() stops
    // rescheduling and reports completion. 'playing' restarts the loop, and 'canplay' starts it
    // only when no frame has been scheduled yet.
    return """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no">
            <style>
                *{margin:0;padding:0;box-sizing:border-box}
                html,body{
                    width:100%;height:100%;
                    overflow:hidden;
                    background:transparent!important;
                    -webkit-tap-highlight-color:transparent;
                }
                /* Canvas fills the full WKWebView in CSS pixels;
                   pixel buffer is sized via JS using devicePixelRatio. */
                #c{
                    position:fixed;
                    top:0;left:0;
                    width:100%;height:100%;
                    background:transparent!important;
                }
                /* Video element kept alive (audio + decode) but invisible.
                   opacity>0 prevents iOS from suspending playback. */
                #v{
                    position:fixed;
                    width:1px;height:1px;
                    top:0;left:0;
                    opacity:0.001;
                    pointer-events:none;
                }
            </style>
        </head>
        <body>
            <canvas id="c"></canvas>
            <video id="v" autoplay playsinline webkit-playsinline preload="auto"$mutedAttr>
                <source src="$safeUrl" type="$mimeType">
            </video>
            <script>
            (function(){
                var v=document.getElementById('v');
                var c=document.getElementById('c');
                var completed=false;
                var rafId=null;
                v.muted=$mutedJs;
                v.volume=$volumeJs;

                /* ── iOS bridge ──────────────────────────────────────── */
                function post(type,payload){
                    (payload=payload||{}).type=type;
                    window.webkit.messageHandlers.iOSGiftVideo.postMessage(payload);
                }
                function notifyComplete(){if(completed)return;completed=true;post('complete');}
                function notifyVideoSize(w,h){post('videoSize',{width:w,height:h});}
                function notifyDuration(ms){post('duration',{durationMs:ms});}
                function notifyError(msg){post('error',{message:msg});}

                /* ── WebGL setup ─────────────────────────────────────── */
                var gl=c.getContext('webgl',{
                    alpha:true,
                    premultipliedAlpha:false,
                    antialias:false,
                    depth:false,
                    stencil:false
                });
                if(!gl){notifyError('no webgl');return;}

                /* Vertex: full-screen quad */
                var VS=
                    'attribute vec2 p;attribute vec2 t;varying vec2 uv;'+
                    'void main(){gl_Position=vec4(p,0.0,1.0);uv=t;}';

                /* Fragment: luma key + magenta chroma key
                 *   - Low-luminance pixels (black bg) → transparent
                 *   - Magenta pixels (VP9 alpha-plane artefacts) → transparent
                 *   - Everything else → opaque with original colour
                 */
                var FS=
                    'precision mediump float;'+
                    'uniform sampler2D s;varying vec2 uv;'+
                    'void main(){'+
                    '  vec4 c=texture2D(s,uv);'+
                    '  float lum=dot(c.rgb,vec3(.299,.587,.114));'+
                    /* magentaness: (R+B)/2 - G;  pure magenta → ~0.8, pure yellow → ~-0.4 */
                    '  float mag=(c.r+c.b)*.5-c.g;'+
                    /* alpha = 0 for dark pixels, ramps to 1 above lum 0.16 */
                    '  float a=smoothstep(.04,.16,lum);'+
                    /* additionally kill magenta-ish pixels that sit in the mid-lum range */
                    '  a*=1.-smoothstep(.10,.38,mag)*smoothstep(.02,.14,lum);'+
                    '  gl_FragColor=vec4(c.rgb,a);'+
                    '}';

                function mkShader(type,src){
                    var s=gl.createShader(type);
                    gl.shaderSource(s,src);
                    gl.compileShader(s);
                    return s;
                }
                var prog=gl.createProgram();
                gl.attachShader(prog,mkShader(gl.VERTEX_SHADER,VS));
                gl.attachShader(prog,mkShader(gl.FRAGMENT_SHADER,FS));
                gl.linkProgram(prog);
                gl.useProgram(prog);

                /* Full-screen quad: NDC xy + UV (UV y-flipped for WebGL tex coords) */
                var buf=gl.createBuffer();
                gl.bindBuffer(gl.ARRAY_BUFFER,buf);
                gl.bufferData(gl.ARRAY_BUFFER,new Float32Array([
                    -1,-1, 0,1,
                     1,-1, 1,1,
                    -1, 1, 0,0,
                     1, 1, 1,0
                ]),gl.STATIC_DRAW);
                var ap=gl.getAttribLocation(prog,'p');
                var at=gl.getAttribLocation(prog,'t');
                gl.enableVertexAttribArray(ap);
                gl.enableVertexAttribArray(at);
                gl.vertexAttribPointer(ap,2,gl.FLOAT,false,16,0);
                gl.vertexAttribPointer(at,2,gl.FLOAT,false,16,8);

                /* Video texture */
                var tex=gl.createTexture();
                gl.bindTexture(gl.TEXTURE_2D,tex);
                gl.texParameteri(gl.TEXTURE_2D,gl.TEXTURE_WRAP_S,gl.CLAMP_TO_EDGE);
                gl.texParameteri(gl.TEXTURE_2D,gl.TEXTURE_WRAP_T,gl.CLAMP_TO_EDGE);
                gl.texParameteri(gl.TEXTURE_2D,gl.TEXTURE_MIN_FILTER,gl.LINEAR);
                gl.texParameteri(gl.TEXTURE_2D,gl.TEXTURE_MAG_FILTER,gl.LINEAR);
                gl.uniform1i(gl.getUniformLocation(prog,'s'),0);

                gl.enable(gl.BLEND);
                gl.blendFunc(gl.SRC_ALPHA,gl.ONE_MINUS_SRC_ALPHA);
                gl.clearColor(0,0,0,0); /* transparent clear */

                /* ── Canvas / viewport sizing ────────────────────────── */
                function resize(){
                    var dpr=window.devicePixelRatio||1;
                    var w=Math.round(window.innerWidth*dpr);
                    var h=Math.round(window.innerHeight*dpr);
                    if(c.width!==w||c.height!==h){
                        c.width=w; c.height=h;
                        gl.viewport(0,0,w,h);
                    }
                }

                /* ── Render loop ─────────────────────────────────────── */
                function frame(){
                    if(completed)return;
                    if(!v.paused&&!v.ended&&v.readyState>=2&&v.videoWidth>0){
                        gl.clear(gl.COLOR_BUFFER_BIT);
                        try{
                            gl.texImage2D(gl.TEXTURE_2D,0,gl.RGBA,gl.RGBA,gl.UNSIGNED_BYTE,v);
                            gl.drawArrays(gl.TRIANGLE_STRIP,0,4);
                        }catch(e){/* skip corrupt frame */}
                    }
                    if(!completed&&v.duration>0&&v.currentTime>=v.duration-0.15){
                        cancelAnimationFrame(rafId);
                        notifyComplete();
                        return;
                    }
                    rafId=requestAnimationFrame(frame);
                }

                /* ── Video event listeners ───────────────────────────── */
                v.addEventListener('loadedmetadata',function(){
                    resize();
                    if(v.videoWidth>0&&v.videoHeight>0)notifyVideoSize(v.videoWidth,v.videoHeight);
                    if(v.duration>0&&isFinite(v.duration))notifyDuration(Math.round(v.duration*1000));
                });
                v.addEventListener('durationchange',function(){
                    if(v.duration>0&&isFinite(v.duration))notifyDuration(Math.round(v.duration*1000));
                });
                v.addEventListener('playing',function(){
                    resize();
                    if(rafId)cancelAnimationFrame(rafId);
                    frame();
                });
                v.addEventListener('canplay',function(){
                    if(!rafId)frame();
                });
                v.addEventListener('ended',function(){
                    if(rafId)cancelAnimationFrame(rafId);
                    notifyComplete();
                });
                v.addEventListener('error',function(){
                    if(rafId)cancelAnimationFrame(rafId);
                    notifyError(v.error?v.error.message:'playback failed');
                });

                window.addEventListener('resize',resize);
                resize();

                v.play().catch(function(e){notifyError(e.message||'autoplay failed');});
            })();
            </script>
        </body>
        </html>
    """.trimIndent()
}

/**
 * The query is stripped first and then the fragment, so only the path suffix is tested. For
 * example, "a.mov#t" gives "a.mov", which is true, while "a.mp4?f=b.mov" gives "a.mp4", which is
 * false. Case is ignored, so ".MOV" also matches.
 */
fun isMovGiftVideo(url: String): Boolean =
    url.substringBefore('?')
        .substringBefore('#')
        .endsWith(".mov", ignoreCase = true)

/**
 * The text after the last dot is taken first, then any query and fragment are cut off. For
 * example, "clip.MOV?sig=1" becomes "MOV?sig=1", then "MOV", then "mov", which maps to
 * video/quicktime. Any result other than mov, m4v or webm falls back to video/mp4.
 */
fun giftVideoMimeType(url: String): String =
    when (
        url
            .substringAfterLast('.')
            .substringBefore('?')
            .substringBefore('#')
            .lowercase()
    ) {
        "mov" -> "video/quicktime"
        "m4v" -> "video/x-m4v"
        "webm" -> "video/webm"
        else -> "video/mp4"
    }

/**
 * The five characters replaced are the ones that could end a quoted attribute or start a tag or
 * entity. An & in a query string survives as &amp; and is read back as &. Empty input gives an
 * empty string. The output may be longer than the capacity it is pre-sized to.
 */
fun escapeHtmlAttribute(value: String): String =
    buildString(value.length) {
        // Characters are handled one UTF-16 unit at a time, and anything outside the five listed
        // passes through unchanged. For example, x="1" becomes x=&quot;1&quot;, so the value
        // cannot close the surrounding src quote.
        value.forEach { character ->
            when (character) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(character)
            }
        }
    }
