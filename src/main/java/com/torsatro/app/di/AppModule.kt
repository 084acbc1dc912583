/*
 * Sets up dependency injection for the app with Koin by building one KoinConfiguration,
 * koinConfig, which pulls in a native configuration, platform modules and a list of feature
 * modules. Most of what is registered is screen and bottom-sheet view models. Each is added with
 * viewModelOf, so Koin calls its constructor and fills each parameter by type from whichever
 * loaded module defines that type. Only UserViewModel is registered as a singleton instead.
 * Definitions are looked up only when the configuration is started and something asks for an
 * instance.
 */
package com.torsatro.app.di

import com.torsatro.app.FullAppViewModel
import com.torsatro.app.authFlow.cmsPages.CMSViewModel
import com.torsatro.app.authFlow.fag.FAQListViewModel
import com.torsatro.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.torsatro.app.authFlowAgent.login.AgentBecomeFlowVM
import com.torsatro.app.common.bottomSheets.aboutYourSelf.UpdateAboutVm
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyVM
import com.torsatro.app.common.bottomSheets.createGroup.CreateGroupVM
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.CreateRoomVM
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.MakePaymentBottomSheetVM
import com.torsatro.app.common.bottomSheets.micSettingBottomSheet.MicSettingBottomSheetVM
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftVm
import com.torsatro.app.common.bottomSheets.socialGames.SocialGamesVm
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.gameModule.playerRanking.PlayerRankingVm
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.loveTalksModule.wealthScreen.WealthVm
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditAccountVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend.CloseFriendVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking.DiamondRankingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FollowersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.following.FollowingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode.GiftRecordVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.level.LevelVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.medal.MedalsVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit.EditFamilyVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyInivitation.MyFamilyInvitationVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers.MyFamilyMembersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole.MyFamilyRolesVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase.MyPurchaseVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.ChooseFamilyPlanVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.MyRelationshipsVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyDetailsVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers.OtherFollowersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.OtherFollowingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.settings.AccountSettingVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.StoreDetailVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen.TitleVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen.VipPackagesVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.visitors.VisitorsVM
import com.torsatro.app.mainScreen.subScreens.chat.ChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.OnlineChatAdminListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupChattingListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.addMember.AddMembersViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing.GroupChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupDetails.GroupDetailsViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.myGroupMembers.MyGroupMembersViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.requests.GroupRequestsListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.mainScreen.subScreens.event.EventDetailsVm
import com.torsatro.app.mainScreen.subScreens.event.eventTask.EventTasksVm
import com.torsatro.app.mainScreen.subScreens.event.leaderboard.LeaderboardEventVm
import com.torsatro.app.mainScreen.subScreens.event.participant.ParticipantEventVm
import com.torsatro.app.mainScreen.subScreens.event.reward.RewardEventVm
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameScreenVm
import com.torsatro.app.mainScreen.subScreens.home.HomeVm
import com.torsatro.app.mainScreen.subScreens.homeSearch.HomeSearchVM
import com.torsatro.app.mainScreen.subScreens.liveStreaming.LiveStreamChatVm
import com.torsatro.app.mainScreen.subScreens.liveStreaming.StartLiveStreamingVm
import com.torsatro.app.mainScreen.subScreens.liveStreaming.WatchLiveStreamingVm
import com.torsatro.app.mainScreen.subScreens.notificationFlow.NotificationViewModel
import com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails.NotificationDetailsViewModel
import com.torsatro.app.mainScreen.subScreens.walletScreen.WalletVM
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.bottomNavigation.AgentNavigationViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountVM
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.AgentInviteGetBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus.AgentEarningsBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus.AgentPurchaseBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails.AgentUserDetailsVm
import com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings.AgentMyEarningsVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.AgentWithdrawAccountVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList.AgentBankListVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord.AgentWithdrawRecordsVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest.AgentWithdrawRequestsVm
import com.torsatro.app.mainScreenAgent.subScreens.agentNotification.AgentNotificationViewModel
import com.torsatro.app.mainScreenAgent.subScreens.earnings.AgentEarningsVm
import com.torsatro.app.mainScreenAgent.subScreens.home.AgentHomeVm
import com.torsatro.app.mainScreenAgent.subScreens.requests.AgentRequestsVm
import com.torsatro.app.mainScreenAgent.subScreens.sales.AgentSalesVm
import com.torsatro.app.shared.location.viewModel.TrackDriverViewModel
import com.torsatro.app.shared.notifications.platformModule
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.KoinConfiguration
import org.koin.dsl.includes
import org.koin.dsl.koinConfiguration
import org.koin.dsl.module

private val authSellerModule: Module = module {
}

private val searchFlow: Module = module {
}

private val createProductModels: Module = module {
}

private val listForMeFlow: Module = module {
}

private val staffModels: Module = module {
}

private val sellingFlow: Module = module {
}

// Platform config first, then every feature module of the app
val koinConfig: KoinConfiguration = koinConfiguration {
    // includes merges another KoinConfiguration into this one, so whatever nativeConfig returns is
    // applied alongside the module lists below. It is a whole configuration rather than a Module,
    // which is why it goes through includes and not modules.
    includes(nativeConfig())
    // Each modules call adds to the set loaded at start. A view model below that takes a
    // constructor parameter needs some module loaded here to define that type. If none does, Koin
    // fails when that view model is first requested, not when the app starts.
    modules(getAndroidModules())
    // appModule is a top-level property declared further down the file, and top-level vals
    // initialize in file order. This reference therefore relies on the block passed to
    // koinConfiguration running when the configuration is applied, after the file has finished
    // initializing, rather than while koinConfig itself is being built.
    modules(appModule)
    modules(commonNetworkModule)
    modules(authModule)
    modules(authSellerModule)
    modules(createProductModels)
    modules(searchFlow)
    modules(listForMeFlow)
    modules(staffModels)
    modules(sellingFlow)
    modules(platformModule())
}

/**
 * Holds the screen and bottom-sheet view models for the user flows, the agent dashboard and its
 * account screens, events, live streaming, social games, families and groups. No entry uses a
 * qualifier, so each class is looked up by its type alone.
 */
private val appModule = module {
    // viewModelOf turns the constructor reference into a factory that fetches each argument with
    // get() by type. It makes a new instance for each ViewModel owner and keeps it for that
    // owner's lifetime. Two screens asking for the same class therefore get separate instances
    // with separate state.
    viewModelOf(::FullAppViewModel)
    viewModelOf(::DashboardViewModel)
    viewModelOf(::ChatListViewModel)
    viewModelOf(::OTPVerifyRegisterViewModel)
    viewModelOf(::SingleChatListViewModel)
    viewModelOf(::OnlineChatAdminListViewModel)
    viewModelOf(::GroupChattingListViewModel)
    viewModelOf(::GroupChatListViewModel)
    viewModelOf(::RoomChatListViewModel)
    viewModelOf(::FAQListViewModel)
    viewModelOf(::CMSViewModel)

    // Unlike the entries around it, singleOf makes one UserViewModel for the whole Koin
    // application. Every class or screen that injects it shares that instance and its state, and
    // the instance is not tied to any screen's lifecycle.
    singleOf(::UserViewModel)

    // Any view model here that declares a UserViewModel constructor parameter receives the shared
    // singleton above, because it is resolved by type like any other definition.
    viewModelOf(::AccountVM)
    viewModelOf(::HomeVm)
    viewModelOf(::TrackDriverViewModel)
    viewModelOf(::UpdateNameVm)
    viewModelOf(::EditAccountVM)
    viewModelOf(::UpdateAboutVm)
    viewModelOf(::LoveTalksVM)
    viewModelOf(::WealthVm)
    viewModelOf(::AccountSettingVm)
    viewModelOf(::PlayerRankingVm)
    viewModelOf(::GameScreenVm)
    viewModelOf(::StoreDetailVm)
    viewModelOf(::MedalsVM)
    viewModelOf(::CreateRoomVM)
    viewModelOf(::MyRoomVm)
    viewModelOf(::RoomSettingVM)
    viewModelOf(::FollowingVM)
    viewModelOf(::FollowersVM)
    viewModelOf(::VisitorsVM)
    viewModelOf(::VipPackagesVM)
    viewModelOf(::LevelVM)
    viewModelOf(::WalletVM)
    // Bottom sheets are registered the same way as full screens. A sheet gets its own instance per
    // owner and does not share state with the screen that opened it unless both resolve it from
    // the same owner.
    viewModelOf(::MakePaymentBottomSheetVM)
    viewModelOf(::GiftRecordVM)
    viewModelOf(::SendGiftVm)
    viewModelOf(::MyPurchaseVm)
    viewModelOf(::ProfileDetailsVm)
    viewModelOf(::HomeSearchVM)
    viewModelOf(::NotificationViewModel)
    viewModelOf(::MicSettingBottomSheetVM)
    viewModelOf(::SoundQualityVm)
    viewModelOf(::MusicListVm)
    // From here through AgentNotificationViewModel the entries serve the agent-side screens. They
    // sit in the same module as the user screens, so both sets can be resolved whichever dashboard
    // is shown.
    viewModelOf(::AgentBecomeFlowVM)
    viewModelOf(::AgentDashboardViewModel)
    viewModelOf(::AgentNavigationViewModel)
    viewModelOf(::AgentHomeVm)
    viewModelOf(::AgentEarningsVm)
    viewModelOf(::AgentRequestsVm)
    viewModelOf(::AgentSalesVm)
    viewModelOf(::AgentAccountVM)
    viewModelOf(::AgentWithdrawAccountVm)
    viewModelOf(::AgentWithdrawRequestsVm)
    viewModelOf(::AgentEarningsBonusVm)
    viewModelOf(::AgentMyEarningsVm)
    viewModelOf(::AgentBankListVm)
    viewModelOf(::AgentWithdrawRecordsVm)
    viewModelOf(::AgentInviteGetBonusVm)
    viewModelOf(::AgentUserDetailsVm)
    viewModelOf(::AgentPurchaseBonusVm)
    viewModelOf(::AgentNotificationViewModel)

    // Event Module
    viewModelOf(::EventDetailsVm)
    // The event screens each get their own instance. Data shared between details, participants,
    // tasks, rewards and leaderboard has to come through common constructor dependencies rather
    // than a shared view model instance.
    viewModelOf(::ParticipantEventVm)
    viewModelOf(::EventTasksVm)
    viewModelOf(::RewardEventVm)
    viewModelOf(::LeaderboardEventVm)

    viewModelOf(::TitleVM)

    // Live Streaming
    viewModelOf(::StartLiveStreamingVm)
    // Watching a stream, starting one and the stream chat each use a separate view model. They
    // share state only if their constructors receive a common singleton dependency.
    viewModelOf(::WatchLiveStreamingVm)
    viewModelOf(::LiveStreamChatVm)
    viewModelOf(::NotificationDetailsViewModel)
    // Social Games
    viewModelOf(::SocialGamesVm)
    // The other-user follower and following lists are distinct types from FollowingVM and
    // FollowersVM above. Injecting one therefore never yields the other, even though the screens
    // look alike.
    viewModelOf(::OtherFollowingVM)
    viewModelOf(::OtherFollowersVM)
    viewModelOf(::CloseFriendVM)
    viewModelOf(::MyRelationshipsVM)
    viewModelOf(::ChooseFamilyPlanVM)
    viewModelOf(::FamilyDetailsVM)
    viewModelOf(::MyFamilyInvitationVM)
    viewModelOf(::MyFamilyMembersVM)
    viewModelOf(::MyFamilyRolesVM)
    // Family Management
    viewModelOf(::CreateFamilyVM)
    // Group creation, details, member addition and join requests each resolve to a separate
    // instance per owner. The add-members screen does not see group-details state unless both
    // receive a common singleton through their constructors.
    viewModelOf(::CreateGroupVM)
    viewModelOf(::EditFamilyVM)
    viewModelOf(::GroupDetailsViewModel)
    viewModelOf(::AddMembersViewModel)
    viewModelOf(::MyGroupMembersViewModel)
    viewModelOf(::GroupRequestsListViewModel)
    // This is the last entry of appModule. A new screen's view model must be added here, or to
    // another module loaded by koinConfig, before it can be injected; otherwise resolving it fails
    // at runtime.
    viewModelOf(::DiamondRankingVM)
}
