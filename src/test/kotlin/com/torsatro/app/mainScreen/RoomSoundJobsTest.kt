package com.torsatro.app.mainScreen

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.audioOptions.AudioOptionsBottomSheet
import com.torsatro.app.common.bottomSheets.effectVoiceSwitch.EffectVoiceSwitchBottomSheet
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityBottomSheet
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.common.bottomSheets.specialEffectBottomSheet.SpecialEffectBottomSheet
import com.torsatro.app.common.bottomSheets.voiceChangeBottomSheet.VoiceChangeBottomSheet
import com.torsatro.app.common.bottomSheets.voiceEffectSheet.VoiceEffectSheet
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine
import com.torsatro.app.shared.voiceCallEngine.VoiceEffect
import com.torsatro.app.testing.TestBackend
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.effect
import torsatro.composeapp.generated.resources.entry_effect
import torsatro.composeapp.generated.resources.gift_effect
import torsatro.composeapp.generated.resources.little_girl
import torsatro.composeapp.generated.resources.mic_noise_cancellation
import torsatro.composeapp.generated.resources.original
import torsatro.composeapp.generated.resources.quality
import torsatro.composeapp.generated.resources.voic_changer
import torsatro.composeapp.generated.resources.winning_animation
import java.lang.reflect.Proxy

/** Job D17: the sound-quality, voice-changer, audio-option and effect sheets with SoundQualityVm, the stand-in server and the RTC stand-in. */
@RunWith(AndroidJUnit4::class)
class RoomSoundJobsTest {
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule val compose = createEmptyComposeRule()

    private inner class Session(email: String) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email, 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        val userId = runBlocking { TestBackend.logIn(api, email) }.id.orEmpty()
        fun soundVm() = SoundQualityVm(prefs, api, loading)
    }

    private val owner by lazy { Session("sara@example.com") }
    private val me get() = server.store.users.getValue(owner.userId)

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    private val dashboard by lazy { DashboardViewModel(unused(), unused(), owner.prefs, owner.api, owner.loading, unused()) }

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single { owner.prefs }; single { owner.loading }; single { owner.api }
                viewModel { SoundQualityVm(get(), get(), get()) }
            })
        }
    }

    @After
    fun noKoin() = stopKoin()

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun text(res: StringResource) = runBlocking { getString(res) }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun click(text: String) {
        waitFor(text) { shown(text) }
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Taps the switch drawn on the row of [title] (the switches carry no text of their own). */
    private fun toggle(title: String) {
        waitFor(title) { shown(title) }
        val row = compose.onAllNodesWithText(title).onFirst().performScrollTo().fetchSemanticsNode().boundsInRoot
        val clickable = compose.onAllNodes(hasClickAction())
        val index = clickable.fetchSemanticsNodes().indexOfLast {
            it.boundsInRoot.left > row.center.x && it.boundsInRoot.center.y in row.top..row.bottom
        }
        clickable[index].performClick()
        compose.waitForIdle()
    }

    /** Taps the picture that stands above [caption] (the sound-quality cards take the tap there). */
    private fun clickAbove(caption: String) {
        waitFor(caption) { shown(caption) }
        val label = compose.onAllNodesWithText(caption).onFirst().fetchSemanticsNode().boundsInRoot
        val clickable = compose.onAllNodes(hasClickAction())
        val index = clickable.fetchSemanticsNodes().indexOfFirst {
            it.boundsInRoot.bottom <= label.top && label.center.x in it.boundsInRoot.left..it.boundsInRoot.right
        }
        clickable[index].performClick()
        compose.waitForIdle()
    }

    private val sheet = object : BottomSheetCommonInterface {}

    /** The RTC engine of a voice session, joined the way the room joins it. */
    private fun voiceSession() = VoiceCallEngine(context, "test-app").controller.also { it.joinChannel("room_sound", "rtm", "rtc", 7) }

    @Test
    fun d17_audioOptionsSheetOpensTheEffectQualityAndVoiceChangerSheets() {
        val opened = mutableListOf<String>()
        show { AudioOptionsBottomSheet({}, { opened += "effect" }, { opened += "quality" }, { opened += "voice" }, {}, dashboard) }
        click(text(Res.string.effect))
        click(text(Res.string.quality))
        click(text(Res.string.voic_changer))
        assertEquals(listOf("effect", "quality", "voice"), opened)
    }

    @Test
    fun d17_soundQualitySheet_theChosenQualityIsKeptByTheServerAndReported() {
        var reported: String? = null
        show { SoundQualityBottomSheet({ reported = it }, sheet, dashboard) }
        clickAbove("High-quality")
        waitFor("high quality") { reported != null }
        assertEquals("high", reported)
        assertEquals("high", me.soundQuality)
        clickAbove("Low-quality")
        waitFor("low quality") { reported == "low" }
        assertEquals("low", me.soundQuality)
    }

    @Test
    fun d17_voiceChangerSheet_theChosenEffectReachesTheRtcEngine() {
        val controller = voiceSession()
        show { VoiceChangeBottomSheet(dashboard, controller.getCurrentVoiceEffect(), { controller.setVoiceEffect(it) }, {}, sheet) }
        click(text(Res.string.little_girl))
        assertEquals(VoiceEffect.LITTLE_GIRL, controller.getCurrentVoiceEffect())
        assertNotEquals(Constants.AUDIO_EFFECT_OFF, RtcEngine.current!!.audioEffectPreset)
        click(text(Res.string.original))
        assertEquals(Constants.AUDIO_EFFECT_OFF, RtcEngine.current!!.audioEffectPreset)
    }

    @Test
    fun d17_voiceEffectSheetPicksTheTappedEffect() {
        val effects = listOf(VoiceEffectsListResponse.VoiceEffect("1", "Applause", "media/effects/applause.mp3"),
            VoiceEffectsListResponse.VoiceEffect("2", "Laugh", "media/effects/laugh.mp3"))
        var picked: VoiceEffectsListResponse.VoiceEffect? = null
        show { VoiceEffectSheet(effects, "", { picked = it }, sheet) }
        click("Laugh")
        assertEquals("media/effects/laugh.mp3", picked?.fileUrl)
    }

    @Test
    fun d17_effectAndVoiceSwitchSheet_togglesAreSaved_andNoiseCancellationReachesTheRtcEngine() {
        val controller = voiceSession()
        show { EffectVoiceSwitchBottomSheet(dashboard, sheet) { controller.setDenoisingEnabled(it) } }
        toggle(text(Res.string.winning_animation))
        waitFor("winning animation off") { me.appSettings["winning_animation"] == "0" }
        val entry = me.effects["entry_effect"]
        toggle(text(Res.string.entry_effect))
        waitFor("entry effect flipped") { me.effects["entry_effect"] != entry }

        // Noise cancellation is on until switched off; switching it back on turns the engine's suppression on.
        toggle(text(Res.string.mic_noise_cancellation))
        waitFor("noise cancellation off") { me.appSettings["mic_noise_cancellation"] == "0" }
        assertFalse(RtcEngine.current!!.noiseSuppression)
        waitFor("sheet shows it off") { owner.prefs.getCurrentUser()?.appSettings?.micNoiseCancellation == "0" }
        toggle(text(Res.string.mic_noise_cancellation))
        waitFor("noise cancellation on") { me.appSettings["mic_noise_cancellation"] == "1" }
        assertTrue(RtcEngine.current!!.noiseSuppression)
        // The other settings went back to the server unchanged.
        assertEquals("0", me.appSettings["winning_animation"])
    }

    @Test
    fun d17_specialEffectSheet_giftEffectToggleIsSaved() {
        show { SpecialEffectBottomSheet(dashboard, sheet) {} }
        val gift = me.effects["gift_effect"]
        waitFor("profile") { owner.prefs.getCurrentUser()?.gift_effect_enabled == gift }
        toggle(text(Res.string.gift_effect))
        waitFor("gift effect flipped") { me.effects["gift_effect"] != gift }
    }

    @Test
    fun d17_aQualityTheAppDoesNotOfferIsRefusedWithTheServersReason() {
        owner.soundVm().setSoundQuality("ultra") { error("refused") }
        waitFor("refusal") { owner.loading.alertMessage.contains("invalid") }
        assertNotEquals("ultra", me.soundQuality)
    }
}
