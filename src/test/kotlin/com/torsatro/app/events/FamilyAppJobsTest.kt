package com.torsatro.app.events

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyRequest
import com.torsatro.app.network.ApiResult
import com.torsatro.app.testing.AppDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.Family
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.invitations
import torsatro.composeapp.generated.resources.mmanage_family
import torsatro.composeapp.generated.resources.my_relationships
import torsatro.composeapp.generated.resources.no_invitations_yet
import torsatro.composeapp.generated.resources.profile

/** Family jobs from the app's start: a new user who owns a family uses the app; the applicants act through the stand-in server. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Tall enough that the Profile tab's links are above the bottom bar without scrolling.
@Config(qualifiers = "w400dp-h1200dp")
class FamilyAppJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)

    @After
    fun stop() = app.stop()

    /** A new user, named [name], who asks to join [familyId]; answers the user's id. */
    private fun applicant(name: String, familyId: String): String {
        val api = app.session("new")
        val id = api.sharedPreferenceManager.userID
        app.server.store.users.getValue(id).firstName = name
        runBlocking { api.applyToJoinFamily(familyId) }
        return id
    }

    /** Taps the tick (accept) or the cross (reject) beside [name] in the list of join requests. */
    private fun answer(name: String, accept: Boolean) {
        val controls = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(name)))
        // The row holds the applicant's picture, then the cross, then the tick.
        controls[if (accept) 2 else 1].performClick()
    }

    @Test
    fun h7_theOwnerRejectsOneJoinRequestAndAcceptsTheOther() {
        app.start("new")
        val owner = app.api.sharedPreferenceManager.userID
        app.server.store.users.getValue(owner).coins = 5000
        val familyName = "Herons$owner"
        val familyId = runBlocking {
            (app.api.createFamily(CreateFamilyRequest("1", familyName, "Bio", "Notice", imageBytes = null)) as ApiResult.Success).data.resolvedId()
        }
        val family = app.server.state("families.byId") { linkedMapOf<String, Family>() }.getValue(familyId)
        val rejected = applicant("Rami$owner", familyId)
        val accepted = applicant("Lina$owner", familyId)

        app.click(app.text(Res.string.profile))
        app.click(app.text(Res.string.my_relationships))
        app.waitForText(familyName)
        app.click(familyName)
        app.waitForText(app.text(Res.string.mmanage_family))
        app.click(app.text(Res.string.mmanage_family))
        app.waitForText(app.text(Res.string.invitations))
        app.click(app.text(Res.string.invitations))
        app.waitForText("Rami$owner")

        answer("Rami$owner", accept = false)
        app.waitForText("Rami$owner", present = false)
        assertEquals(listOf(accepted), family.requests.values.toList())
        assertEquals(null, family.members[rejected])

        answer("Lina$owner", accept = true)
        app.waitForText(app.text(Res.string.no_invitations_yet))
        assertEquals(setOf(owner, accepted), family.members.keys)
        // The accepted applicant is told through the realtime database.
        val told = FirebaseDatabase.getInstance().getReference("Nottifications/$accepted").get().result.value as Map<*, *>
        assertEquals(listOf("family_request_accepted"), told.values.map { (it as Map<*, *>)["notificationType"] })
    }
}
