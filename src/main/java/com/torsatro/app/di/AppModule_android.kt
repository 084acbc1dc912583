/*
 * Wires the Android side of Koin dependency injection. One module registers a single
 * FirebaseDatabase and binds each chat, live-stream and voice-room interface to a Firebase-backed
 * singleton. A configuration function supplies the logger and the application context. The
 * definitions also fetch SharedPreferenceManager and ApiService from the container, so any setup
 * that loads this module must provide those bindings. nativeConfig needs MainApplication.instance
 * to be set before it runs.
 */
package com.torsatro.app.di

import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.base.MainApplication
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.LiveChatRepository
import com.torsatro.app.shared.chat.LiveChatRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserver
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserverImpl
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatRepository
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatRepositoryImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.module.Module
import org.koin.dsl.KoinConfiguration
import org.koin.dsl.koinConfiguration
import org.koin.dsl.module

/**
 * Koin bindings for the Android platform: the Firebase database singleton and
 * the Firebase-backed chat and room repositories.
 */
private val androidModules = module {
    // getInstance is called once per container, and this same object is injected into every
    // repository below.
    single<FirebaseDatabase> { FirebaseDatabase.getInstance() }

    // Singles are built lazily, on first request, so a missing SharedPreferenceManager or
    // ApiService binding only fails when ChatImpl is first resolved.
    single<ChatRepository> { ChatImpl(get<FirebaseDatabase>(), get<SharedPreferenceManager>(), get<ApiService>()) }
    single<OnlineChatAdminChatRepository> { OnlineChatAdminChatRepositoryImpl(get<FirebaseDatabase>(), get<SharedPreferenceManager>(), get<ApiService>()) }
    single<GroupChatRepository> { GroupChatRepositoryImpl(get<FirebaseDatabase>(), get<SharedPreferenceManager>(), get<ApiService>()) }
    single<RoomChatRepository> { RoomChatImpl(get<FirebaseDatabase>(), get<SharedPreferenceManager>(), get<ApiService>()) }
    // LiveChatRepositoryImpl needs preferences but no ApiService, and the bindings after it take
    // only the database.
    single<LiveChatRepository> { LiveChatRepositoryImpl(get<FirebaseDatabase>(), get<SharedPreferenceManager>()) }
    single<LiveStreamMetaRepository> { LiveStreamMetaRepositoryImpl(get<FirebaseDatabase>()) }
    single<LiveStreamsHomeFirebaseObserver> { LiveStreamsHomeFirebaseObserverImpl(get<FirebaseDatabase>()) }
    single<RoomVoiceFirebaseObserver> { RoomVoiceFirebaseObserverImpl(get<FirebaseDatabase>()) }
    single<RoomVoiceFirebaseRepository> { RoomVoiceFirebaseRepositoryImpl(get<FirebaseDatabase>()) }
}

/**
 * Koin configuration with the Android logger and the application context;
 * fails if no application instance has been set.
 */
fun nativeConfig(): KoinConfiguration = koinConfiguration {
    androidLogger()
    // error() throws IllegalStateException, so building this configuration before
    // MainApplication.instance is assigned aborts startup instead of passing a null context.
    androidContext(MainApplication.instance ?: error("No Android application context set"))
}

/**
 * Exposes the private module so callers outside this file can load it.
 */
fun getAndroidModules(): Module = androidModules
