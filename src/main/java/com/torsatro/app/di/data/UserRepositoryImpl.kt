/*
 * Keeps users in an in-memory list that starts with the default user and grows with each addition.
 */
package com.torsatro.app.di.data

class UserRepositoryImpl : UserRepository {
    private val _users: ArrayList<User> = ArrayList<User>()

    init {
        // Initiate with default user
        _users.add(DefaultData.DEFAULT_USER)
    }

    /**
     * On duplicate names the earliest added user wins; returns null when none match.
     */
    override fun findUser(name: String): User? {
        return _users.firstOrNull { it.name == name }
    }

    override fun addUsers(users: List<User>) {
        _users.addAll(users)
    }
}
