/*
 * Checks the model rules the screens rely on. One test logs in and reads the current user back
 * from settings. The others decode fixed JSON answers and check the helper extensions on the
 * decoded models.
 */
package com.torsatro.app.models

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.profile.isSet
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.gridSeats
import com.torsatro.app.models.room.voiceJoinCredentials
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The answers the jobs rest on, decoded the way the app decodes them. */
@RunWith(AndroidJUnit4::class)
class ModelRulesTest {
    /**
     * ignoreUnknownKeys skips fields the models lack, and coerceInputValues turns invalid values
     * into property defaults. explicitNulls=false lets absent nullable fields decode as null.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true; explicitNulls = false }

    @Test
    fun b2_userStoredAtLoginReadsBackAsTheCurrentUser() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("models-test", 0)))
        val user = TestBackend.logIn(ApiService(appHttpClient(), prefs, CommonLoading()))

        val current = prefs.getCurrentUser()
        assertEquals(user.id, current?.id)
        assertEquals(user.accessToken, current?.accessToken)
        assertEquals("sara@example.com", current?.email)
    }

    @Test
    fun d1_roomAnswerGivesSeatsByMikeSeatNumberAndFallsBackToTheSharedChannel() {
        val room = json.decodeFromString<RoomDetailsResponse>(
            """{"status":"1","oData":{"room":{"id":"7","max_participants":"5"},
               "mike_seats":[{"seat_number":"3","user_id":"42","mic_muted":"1","user":{"id":"42","name":"Ali"}}],
               "agora_channel":"","shared_channel":{"agora_channel":"battle_7_9","agora_token":"t","agora_uid":"42"}}}"""
        ).oData

        // gridSeats gives one slot per max_participants, so 5 slots, and places each seat by
        // seat_number. Seat "3" lands at index 2, and unfilled slots are null.
        val seats = room.gridSeats()
        assertEquals(5, seats.size)
        assertEquals("Ali", seats[2]?.user?.name)
        assertEquals("1", seats[2]?.isMuted)
        assertNull(seats[0])
        // The room's own agora_channel is blank, so the credentials come from shared_channel:
        // channel "battle_7_9", and uid "42" read as the Int 42.
        val credentials = room.voiceJoinCredentials()
        assertEquals("battle_7_9", credentials.channel)
        assertEquals(42, credentials.uid)
    }

    @Test
    fun d12_emptyCloseFriendObjectMeansNoCloseFriend() {
        val profile = json.decodeFromString<UserProfileViewResponse>(
            """{"status":"1","oData":{"user":{"id":"5","close_friend":{},"followers":12}}}"""
        ).oData

        // An empty close_friend object decodes to null, and isSet on that null is false. followers
        // arrives as the bare number 12 and reads back as "12".
        assertNull(profile?.user?.closeFriend)
        assertFalse(profile?.user?.closeFriend.isSet())
        assertEquals("12", profile?.user?.followers)
    }
}
