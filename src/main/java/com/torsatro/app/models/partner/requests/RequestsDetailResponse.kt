package com.torsatro.app.models.partner.requests

import kotlinx.serialization.Serializable

/**
 * Details of one service request. The list rows reuse its booking part, of which no key is read.
 */
@Serializable
class RequestsDetailResponse {
    @Serializable
    class Booking
}
