/*
 * Three dialog hosts live here, and each keeps its own state in remembered Compose state. The
 * no-internet host registers a default-network callback for as long as it stays in composition;
 * the callback writes the online flag and the dismissed flag that decide whether the alert shows.
 * The permission host checks the microphone permission once, when it is first composed, and hides
 * itself after either button. The image source dialog only forwards each choice to the caller's
 * callbacks.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import com.torsatro.app.dailogs.infoDialog.openAppSystemSettings
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.call_permission_required
import torsatro.composeapp.generated.resources.call_permission_required_sub
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.gif_avatar
import torsatro.composeapp.generated.resources.image_camera
import torsatro.composeapp.generated.resources.image_gallery
import torsatro.composeapp.generated.resources.no_internet_connection
import torsatro.composeapp.generated.resources.no_internet_connection_sub
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.open_settings
import torsatro.composeapp.generated.resources.select_an_image_source

/**
 * Shows the no-connection alert while the device has no validated internet connection; OK hides it
 * until the connection comes back and is lost again.
 */
@Composable
fun NoInternetConnectionDialogHost() {
    val context = LocalContext.current
    // remember keeps one manager instance across recompositions, so the DisposableEffect keyed on
    // it registers the callback only once.
    val connectivityManager = remember { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    // The start value comes from the current network state, so an app that starts offline shows
    // the alert straight away, before any callback fires.
    var isOnline by remember { mutableStateOf(connectivityManager.isOnline()) }
    var dismissed by remember { mutableStateOf(false) }
    DisposableEffect(connectivityManager) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Clearing dismissed here means that after the connection returns, the next loss shows
            // the alert again even if the user pressed OK before.
            override fun onAvailable(network: Network) {
                isOnline = true
                dismissed = false
            }

            // The state is read again from the manager instead of being set to false, so isOnline
            // follows whatever the active network reports after the loss.
            override fun onLost(network: Network) {
                isOnline = connectivityManager.isOnline()
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Unregistering on dispose pairs with the registration above, so the callback stops
        // writing state once the host leaves composition.
        onDispose { connectivityManager.unregisterNetworkCallback(callback) }
    }
    // The alert shows only while offline and not yet dismissed. For example, an offline start with
    // OK pressed keeps it hidden until onAvailable clears dismissed.
    if (!isOnline && !dismissed) {
        AlertCard(
            stringResource(Res.string.no_internet_connection),
            stringResource(Res.string.no_internet_connection_sub),
            stringResource(Res.string.ok),
            null
        ) { dismissed = true }
    }
}

/**
 * A null active network, or null capabilities, turns into false through the == true comparison, so
 * no network counts as offline.
 */
private fun ConnectivityManager.isOnline(): Boolean =
    getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

/**
 * Asks for the microphone permission that calls need, when it is missing: open settings grants it
 * there, cancel hides the request.
 */
@Composable
fun CallPermissionHost() {
    val context = LocalContext.current
    // The permission is checked only once, because remember has no key. Granting it elsewhere
    // later does not hide the dialog while this host stays composed.
    var show by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        )
    }
    if (show) {
        AlertMessageDialogPermission(
            title = stringResource(Res.string.call_permission_required),
            message = stringResource(Res.string.call_permission_required_sub),
            permissionType = "Microphone",
            openSettingsText = stringResource(Res.string.open_settings),
            cancelText = stringResource(Res.string.cancel),
        ) { openSettings ->
            show = false
            if (openSettings) openAppSystemSettings(context)
        }
    }
}

/**
 * Where a picked image comes from: gallery, camera, or (when showGifOption) a GIF. Back press and
 * outside taps call onDismiss.
 */
@Composable
fun ImageSourceOptionDialog(
    onDismiss: () -> Unit,
    showGifOption: Boolean,
    onGalleryClick: () -> Unit,
    onCameraClick: () -> Unit,
    onGifClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // Back press and outside taps reach onDismiss through onDismissRequest. The cancel row below
    // calls the same onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().background(Color(0xFF1F1F1F), shape).padding(20.dp)) {
            Text(text = stringResource(Res.string.select_an_image_source), color = white, style = bold(TextSize18()))
            SourceOption(stringResource(Res.string.image_gallery), onGalleryClick)
            SourceOption(stringResource(Res.string.image_camera), onCameraClick)
            // Without showGifOption the dialog shows gallery, camera and cancel only.
            if (showGifOption) SourceOption(stringResource(Res.string.gif_avatar), onGifClick)
            SourceOption(stringResource(Res.string.cancel), onDismiss)
        }
    }
}

@Composable
private fun SourceOption(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        color = white,
        style = TextSize16(),
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 12.dp)
    )
}
