// Part of the stand-in backend server (replaces the app's real backend): area A, sign-in, registration,
// one-time codes, passwords, the own account, and the static content (countries, CMS pages, FAQs).
package stubs.server

private class SignUp(val tempId: String, val fields: Map<String, String>, val sendTo: String)

private fun User.phoneAddress() = if (phone.isBlank()) "" else "+$dialCode$phone"

/** Texts (or mails) a fresh code to [to]; the "message" goes to the server log, where a tester reads it. */
private fun Call.sendOtp(to: String) {
    val code = store.newOtp(to)
    server.say("SMS to $to: Your verification code is $code")
}

private fun Call.otpOf(user: User, otp: String) =
    listOf(user.phoneAddress(), user.email).any { it.isNotBlank() && store.otpMatches(it, otp) }

private fun Call.signedIn(user: User, message: String): Answer =
    ok(message, obj("user_id" to user.id, "user" to fullUser(user, store.signIn(user))))

fun StandInServer.authRoutes() {
    val signUps = state("auth.signUps") { mutableMapOf<String, SignUp>() }

    route("POST", "auth/login") {
        when (param("action")) {
            "phone" -> {
                val dialCode = param("phone_code")
                val phone = param("phone_number")
                if (!phone.all { it.isDigit() } || phone.length < 6) throw Refusal("The phone number is not valid.")
                // A number nobody has used yet gets a new account once its code is verified.
                val user = store.userByPhone(dialCode, phone) ?: store.newUser().apply {
                    this.dialCode = dialCode
                    this.phone = phone
                }
                sendOtp(user.phoneAddress())
                ok("A verification code has been sent to ${user.phoneAddress()}", obj("user_id" to user.id))
            }
            "user_name" -> {
                val user = store.userByLogin(param("user_name"))
                if (user == null || user.password.isEmpty() || user.password != param("password")) {
                    refused("These credentials do not match our records.")
                } else signedIn(user, "Logged in successfully")
            }
            else -> refused("Unknown login action.")
        }
    }

    route("POST", "auth/verify-otp") {
        val otp = param("otp")
        val tempId = opt("temp_id").orEmpty()
        val signUp = signUps[tempId]
        if (tempId.isNotBlank() && signUp != null) {
            if (!store.otpMatches(signUp.sendTo, otp)) return@route refused("The verification code is not valid.")
            signUps.remove(tempId)
            store.otps.remove(signUp.sendTo)
            val f = signUp.fields
            val user = f["id"]?.let { store.users[it] } ?: store.newUser()
            user.apply {
                firstName = f["first_name"].orEmpty(); userName = f["last_name"].orEmpty()
                gender = f["gender"].orEmpty(); dob = f["dob"].orEmpty(); email = f["email"].orEmpty()
                password = f["password"].orEmpty(); dialCode = f["dial_code"].orEmpty(); phone = f["phone"].orEmpty()
                countryId = f["title_id"].orEmpty(); referredBy = f["reference_code"].orEmpty()
            }
            return@route signedIn(user, "Account verified successfully")
        }
        val user = store.users[param("user_id")]?.takeIf { !it.deleted } ?: return@route refused("User not found.")
        if (!otpOf(user, otp)) refused("The verification code is not valid.") else signedIn(user, "Verified successfully")
    }

    route("POST", "auth/resend-otp") {
        val id = param("user_id")
        val signUp = signUps[id]
        val to = signUp?.sendTo ?: store.users[id]?.let { it.phoneAddress().ifBlank { it.email } }
            ?: return@route refused("User not found.")
        sendOtp(to)
        ok("A new verification code has been sent.")
    }

    route("POST", "auth/register") {
        val email = param("email")
        val dialCode = param("dial_code")
        val phone = param("phone")
        val id = opt("id").orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Refusal("The email must be a valid email address.")
        if (store.users.values.any { !it.deleted && it.id != id && it.email.equals(email, true) })
            throw Refusal("The email has already been taken.")
        if (store.users.values.any { !it.deleted && it.id != id && it.phone == phone && it.dialCode == dialCode })
            throw Refusal("The phone number has already been taken.")
        val userName = param("last_name")
        if (userName.isNotBlank() && store.users.values.any { !it.deleted && it.id != id && it.userName.equals(userName, true) })
            throw Refusal("The user name has already been taken.")
        if (id.isBlank() && param("password").length < 6) throw Refusal("The password must be at least 6 characters.")
        val tempId = "t" + store.nextId()
        val fields = listOf("id", "first_name", "last_name", "gender", "dob", "email", "password", "dial_code", "phone",
            "title_id", "reference_code").associateWith { opt(it).orEmpty() }
        val signUp = SignUp(tempId, fields, "+$dialCode$phone")
        signUps[tempId] = signUp
        sendOtp(signUp.sendTo)
        ok("A verification code has been sent to ${signUp.sendTo}", obj("temp_user_id" to tempId))
    }

    route("POST", "auth/social-login") {
        val email = param("email")
        val user = store.userByLogin(email)
        if (user != null) return@route signedIn(user, "Logged in successfully")
        // An unknown account is handed back as a temporary user for the registration form.
        val name = opt("name").orEmpty()
        val temp = store.newUser().apply { this.email = email; firstName = name; isSocial = "1" }
        ok("Please complete your registration", obj("temp_user" to obj("id" to temp.id, "email" to email, "name" to name,
            "first_name" to name)))
    }

    route("POST", "auth/social-register") {
        val email = param("email")
        val user = store.userByLogin(email) ?: store.newUser()
        user.apply {
            this.email = email; firstName = param("first_name"); lastName = opt("last_name").orEmpty()
            dialCode = opt("dial_code").orEmpty(); phone = opt("phone").orEmpty(); isSocial = "1"
            file("user_image")?.let { image = storeUpload(it) }
        }
        val token = store.signIn(user)
        okTop("Account created successfully", "access_token" to token, "user" to fullUser(user, token))
    }

    route("POST", "auth/forgot-password") {
        val user = store.userByLogin(param("email")) ?: return@route refused("We can't find a user with that email address.")
        sendOtp(user.email.ifBlank { user.phoneAddress() })
        ok("A verification code has been sent to your email", obj("user_id" to user.id))
    }

    route("POST", "auth/reset-password") {
        val user = store.users[param("user_id")]?.takeIf { !it.deleted } ?: return@route refused("User not found.")
        val otp = param("otp")
        val password = param("password")
        when {
            !otpOf(user, otp) -> refused("The verification code is not valid.")
            password.length < 6 -> refused("The password must be at least 6 characters.")
            password != param("confirm_password") -> refused("The password confirmation does not match.")
            else -> {
                user.password = password
                store.otps.values.remove(otp)
                ok("Your password has been reset.")
            }
        }
    }

    route("POST", "account/change-password") {
        val user = user
        val password = param("password")
        when {
            user.password.isNotEmpty() && user.password != param("old_password") -> refused("The old password is incorrect.")
            password.length < 6 -> refused("The password must be at least 6 characters.")
            password != param("confirm_password") -> refused("The password confirmation does not match.")
            else -> {
                user.password = password
                ok("Password changed successfully", emptyMap<String, String>())
            }
        }
    }

    route("POST", "account/change-phone") {
        val user = user
        val dialCode = param("dial_code")
        val phone = param("phone")
        val to = "+$dialCode$phone"
        when {
            !store.otpMatches(to, param("otp")) -> refused("The verification code is not valid.")
            store.userByPhone(dialCode, phone)?.let { it.id != user.id } == true -> refused("The phone number has already been taken.")
            else -> {
                user.dialCode = dialCode
                user.phone = phone
                store.otps.remove(to)
                ok("Phone number updated successfully", obj("user" to fullUser(user, token)))
            }
        }
    }

    route("POST", "account/profile") {
        val user = user
        user.apply {
            opt("name")?.let { firstName = it; lastName = "" }
            opt("gender")?.let { gender = it }
            opt("dob")?.let { dob = it }
            opt("country_id")?.let { countryId = it }
            opt("about_me")?.let { aboutMe = it }
            opt("hashtags")?.let { hashtags = it }
            form["languages[]"]?.let { languages = it.toList() }
            opt("email")?.let { email = it }
            file("user_image")?.let { image = storeUpload(it) }
            files["photos[]"]?.let { list -> photos = photos + list.map { storeUpload(it) } }
        }
        // A new phone number is only taken once its code comes back through account/change-phone.
        val dialCode = opt("dial_code") ?: user.dialCode
        val phone = opt("phone") ?: user.phone
        if (phone.isNotBlank() && (phone != user.phone || dialCode != user.dialCode)) {
            if (store.userByPhone(dialCode, phone) != null) return@route refused("The phone number has already been taken.")
            sendOtp("+$dialCode$phone")
            return@route ok("OTP sent to your number")
        }
        ok("Profile updated successfully", obj("user" to fullUser(user, token)))
    }

    route("POST", "account/delete") {
        val user = user
        user.deleted = true
        store.tokens.values.removeAll { it == user.id }
        ok("Your account has been deleted.")
    }

    route("POST", "auth/logout") {
        user
        store.tokens.remove(token)
        ok("Logged out successfully")
    }

    route("GET", "countries") {
        val (countries, pagination) = paged(store.catalogue("countries"))
        ok("Success", obj("countries" to countries, "pagination" to pagination))
    }

    route("GET", "cms/{id}") {
        val id = param("id")
        val page = store.catalogue("cms_pages").firstOrNull { it.str("id") == id || it.str("slug") == id }
            ?: return@route refused("Page not found.")
        ok("Success", obj("page" to page))
    }

    route("GET", "faqs") {
        okTop("Success", "pages" to store.catalogue("faqs"))
    }

    route("POST", "agent/apply") {
        val user = user
        val applications = state("agent.applications") { mutableMapOf<String, Map<String, String>>() }
        if (applications.containsKey(user.id)) return@route refused("Your request is already under review.")
        val email = param("official_email")
        if (!email.contains('@')) return@route refused("The official email must be a valid email address.")
        applications[user.id] = mapOf(
            "reference_id" to param("reference_id"), "official_name" to param("official_name"),
            "address" to param("address"), "official_email" to email,
            "trade_license_image" to file("trade_license_image")?.let { storeUpload(it) }.orEmpty()
        )
        ok("Your request has been submitted.")
    }
}
