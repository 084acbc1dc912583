/*
 * Declares three no-argument callbacks returning nothing, all of which any implementing class must
 * supply.
 */
package unnamed

interface APIDialogInterface {

    fun normalLoginRedirect()

	fun showLogin()

    fun simpleDismiss()
}
