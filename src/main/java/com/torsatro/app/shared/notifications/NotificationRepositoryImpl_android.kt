package com.torsatro.app.shared.notifications

import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.data.orders.OrderImp
import com.torsatro.app.data.orders.OrdersRepository
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Declares Koin singletons for the notification repository, built on Firebase Realtime Database
 * and shared preferences, for notification pagination and for the orders repository.
 */
fun platformModule(): Module = module {
    single<NotificationRepository> {
        NotificationRepositoryImpl(
            firebaseDatabase = get<FirebaseDatabase>(),
            sharedPreferenceManager = get<SharedPreferenceManager>(),
        )
    }
    single<NotificationPaginationInterface> {
        NotificationPaginationImp(
            get<SharedPreferenceManager>(),
        )
    }
    // OrderImp receives the same NotificationRepository singleton declared above. Koin resolves it
    // lazily on first request, so the order of declarations does not matter.
    single<OrdersRepository> {
        OrderImp(
            appRepository = get<ApiService>(),
            sharedPreferenceManager = get<SharedPreferenceManager>(),
            notificationRepository = get<NotificationRepository>(),
        )
    }
}
