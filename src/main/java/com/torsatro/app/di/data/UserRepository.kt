/*
 * Declares lookup of a user by name and bulk addition of users.
 */
package com.torsatro.app.di.data

interface UserRepository {
    fun findUser(name: String): User?
    fun addUsers(users: List<User>)
}
