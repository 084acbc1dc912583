// Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (Google Places SDK,
// not served): a search field; on the IME action the text is looked up with the platform Geocoder and the
// first match is reported as the selected place, otherwise the listener gets an error status.
package com.google.android.libraries.places.widget

import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class AutocompleteSupportFragment : Fragment() {
    private var fields: List<Place.Field> = emptyList()
    private var listener: PlaceSelectionListener? = null

    fun setPlaceFields(placeFields: List<Place.Field>): AutocompleteSupportFragment {
        fields = placeFields
        return this
    }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply {
            hint = "Search"
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ ->
                search(view.text.toString())
                true
            }
        }

    private fun search(query: String) {
        val match = runCatching {
            @Suppress("DEPRECATION")
            Geocoder(requireContext()).getFromLocationName(query, 1)?.firstOrNull()
        }.getOrNull()
        if (match == null) {
            listener?.onError(Status(CommonStatusCodes.ERROR, "No place found for \"$query\""))
            return
        }
        val name = match.featureName ?: query
        // Unlike the SDK, whose place IDs are opaque strings from Google's Places service, the id
        // here is the match's latitude and longitude joined by a comma.
        listener?.onPlaceSelected(
            Place(
                id = if (Place.Field.ID in fields) "${match.latitude},${match.longitude}" else null,
                name = if (Place.Field.NAME in fields) name else null,
                latLng = if (Place.Field.LAT_LNG in fields) LatLng(match.latitude, match.longitude) else null,
            ),
        )
    }
}
