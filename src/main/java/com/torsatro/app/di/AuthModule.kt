/*
 * Registers the five authentication view models with Koin by constructor reference, so Koin builds
 * each one and fills its constructor parameters from definitions in the loaded modules.
 */
package com.torsatro.app.di

import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.authFlow.login.LoginVM
import com.torsatro.app.authFlow.login.forgotPassword.forgotPasswordBottomSheet.ForgotPasswordVM
import com.torsatro.app.authFlow.login.forgotPassword.restPasswordSheet.ResetPasswordVm
import com.torsatro.app.authFlow.registerFlow.RegisterVM
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

// Authentication module: the login, registration, profile creation and
// password reset view models.
val authModule = module {
    // A constructor parameter with no matching definition fails when that view model is first
    // requested, not when this module loads.
    viewModelOf(::LoginVM)
    viewModelOf(::RegisterVM)
    viewModelOf(::CreateProfileVm)
    viewModelOf(::ForgotPasswordVM)
    viewModelOf(::ResetPasswordVm)
}

