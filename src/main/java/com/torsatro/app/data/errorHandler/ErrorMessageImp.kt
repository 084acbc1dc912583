/*
 * Supplies a concrete ErrorMessageRepository whose setError receives an error code and a message.
 */
package com.torsatro.app.data.errorHandler

class ErrorMessageImp :
    ErrorMessageRepository {

    override fun setError(code: Int, message: String) {
    }

}
