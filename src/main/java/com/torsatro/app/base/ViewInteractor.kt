package com.torsatro.app.base

/**
 * All hooks default to no-ops; implementers override only what they need.
 */
interface ViewInteractor {

    //override this function to setup views
    fun setupViews() {}

    fun setUpNavigation() {}

    //override this function to setup listeners
    fun setUpListeners() {}

    // override this function to handle response of apis
    fun handleAPIResponses() {}

    // override this function to refresh result of api
    fun refreshResult(page: String) {}

}
