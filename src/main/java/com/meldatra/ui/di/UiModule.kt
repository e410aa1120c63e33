package com.meldatra.ui.di

import com.meldatra.ui.auth.login.LoginViewModel
import com.meldatra.ui.call.CallViewModel
import com.meldatra.ui.call.manager.CallNotificationManager
import com.meldatra.ui.chat.callMemberSelection.CallMemberSelectionViewModel
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import com.meldatra.ui.chat.groupDetail.GroupDetailViewModel
import com.meldatra.ui.chat.groupDetail.application.GroupApplicationListViewModel
import com.meldatra.ui.chat.groupDetail.editGroupMember.EditGroupMemberViewModel
import com.meldatra.ui.chat.groupDetail.management.GroupAdminManagementViewModel
import com.meldatra.ui.chat.groupDetail.management.GroupManagementViewModel
import com.meldatra.ui.chat.groupDetail.management.addAdmin.AddGroupAdminViewModel
import com.meldatra.ui.chat.groupDetail.management.editRole.EditMemberRoleViewModel
import com.meldatra.ui.chat.groupDetail.modifyName.ModifyNameViewModel
import com.meldatra.ui.chat.groupDetail.qrcode.GroupCodeViewModel
import com.meldatra.ui.chat.groupDetail.remark.GroupRemarkUserNameViewModel
import com.meldatra.ui.chat.groupDetail.updateSign.UpdateGroupSignViewModel
import com.meldatra.ui.chat.messageDetail.MessageDetailViewModel
import com.meldatra.ui.chat.report.GroupSpotterViewModel
import com.meldatra.ui.chat.room.AudioRecordViewModel
import com.meldatra.ui.chat.room.BaseChatViewModel
import com.meldatra.ui.chat.room.manager.ChatMessageManagerFactory
import com.meldatra.ui.chat.room.multimedia.MultimediaFileViewModel
import com.meldatra.ui.common.memberSelection.MemberSelectionViewModel
import com.meldatra.ui.contacts.ContactsViewModel
import com.meldatra.ui.contacts.FriendViewModel
import com.meldatra.ui.contacts.addFriend.AddFriendViewModel
import com.meldatra.ui.contacts.groups.GroupsViewModel
import com.meldatra.ui.contacts.tag.TagViewModel
import com.meldatra.ui.createGroup.CreateGroupViewModel
import com.meldatra.ui.my.MyViewModel
import com.meldatra.ui.my.chatsetting.broadcast.BroadcastAssistantViewModel
import com.meldatra.ui.my.chatsetting.broadcast.BroadcastMessageViewModel
import com.meldatra.ui.my.chatsetting.broadcast.BroadcastSharedViewModel
import com.meldatra.ui.my.chatsetting.sticker.StickerViewModel
import com.meldatra.ui.my.collect.CollectDetailViewModel
import com.meldatra.ui.my.collect.MyCollectViewModel
import com.meldatra.ui.my.common.aboutme.VersionViewModel
import com.meldatra.ui.my.common.debuginfo.DebugInfoViewModel
import com.meldatra.ui.my.notificationsetting.SettingNotificationViewModel
import com.meldatra.ui.my.privacy.SettingMyPrivacyViewModel
import com.meldatra.ui.my.privacy.black.MyBlackListViewModel
import com.meldatra.ui.my.safe.SettingSafeViewModel
import com.meldatra.ui.news.NewsViewModel
import com.meldatra.ui.qrcode.RegisterCodeViewModel
import com.meldatra.ui.qrcode.ScanQRCodeViewModel
import com.meldatra.ui.qrcode.ScanResultViewModel
import com.meldatra.ui.search.all.SearchAllViewModel
import com.meldatra.ui.search.all.SearchChatMessagesResultViewModel
import com.meldatra.ui.search.all.SearchHistoryManager
import com.meldatra.ui.search.all.SearchResultDataManager
import com.meldatra.ui.search.chat.SearchChatHistoryViewModel
import com.meldatra.ui.share.UnifiedShareViewModel
import com.meldatra.ui.user.OtherUserInfoViewModel
import com.meldatra.ui.user.remark.FriendRemarkViewModel
import com.meldatra.ui.utils.PermissionHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * ## UI 模块
 *
 *  - 各个业务模块的 ViewModel
 *  - 页面通用数据源处理器
 */
internal val uiModule = module {

    // ------------------------------- Login Module start

    viewModel(definition = LoginViewModelFactory)

    // ------------------------------- News Module start

    // News 列表 Module ViewModel
    viewModel(definition = NewsViewModelFactory)

    // ------------------------------- Chat Module start

    // ChatMessageManager 构造处理器
    single(definition = ChatMessageManagerFactoryDefinition)

    // BaseChat Module ViewModel
    viewModel(definition = BaseChatViewModelDefinition)

    // Audio Record Module ViewModel
    viewModel(definition = AudioRecordViewModelDefinition)

    // 群相册 / 群文件列表 Module ViewModel
    viewModel(definition = MultimediaFileViewModelDef)

    // 自定义贴纸 ViewModel
    viewModel(definition = StickerViewModelDef)

    // 群广播助手 ViewModel
    viewModel(definition = BroadcastAssistantViewModelDef)

    // 群广播消息记录 ViewModel
    viewModel(definition = BroadcastMessageViewModelDef)

    // 共享群广播 ViewModel
    viewModel(definition = BroadcastSharedViewModelFactory)

    // 音视频通话人员选择 ViewModel
    viewModel(definition = CallMemberSelectionViewModelFactory)

    // 消息详情 ViewModel
    viewModel(definition = MessageDetailViewModelFactory)

    // 举报 ViewModel
    viewModel(definition = GroupSpotterViewModelFactory)

    // 群详情数据处理 Module Instance
    single(definition = GroupDetailDataManagerFactory)

    // 群详情 Module ViewModel
    viewModel(definition = GroupDetailViewModelFactory)

    // 群公告 Module ViewModel
    viewModel(definition = UpdateGroupSignViewModelFactory)

    // 修改群名称 Module ViewModel
    viewModel(definition = ModifyNameViewModelFactory)

    // 编辑群成员 Module ViewModel
    viewModel(definition = EditGroupMemberViewModelFactory)

    // 群管理 ViewModel
    viewModel(definition = GroupManagementViewModelFactory)

    // 群成员管理 ViewModel
    viewModel(definition = GroupAdminManagementViewModelFactory)

    // 添加群主 / 管理员 ViewModel
    viewModel(definition = AddGroupAdminViewModelFactory)

    // 编辑群成员角色 ViewModel
    viewModel(definition = EditMemberRoleViewModelFactory)

    // 申请人列表 ViewModel
    viewModel(definition = GroupApplicationListViewModelFactory)

    // 群码 ViewModel
    viewModel(definition = GroupCodeViewModelDefinition)

    // 群聊设置中的群内备注 ViewModel
    viewModel(definition = GroupRemarkUserNameViewModelDefinition)

    // 通讯录 Module ViewModel
    viewModel(definition = ContactsViewModelDefinition)

    // 通讯录 - 好友 ViewModel
    viewModel(definition = FriendViewModelDefinition)

    // 好友详情 ViewModel
    viewModel(definition = FriendDetailViewModelDefinition)

    // 新的朋友 ViewModel
    viewModel(definition = AddFriendViewModelDefinition)

    // 我的 ViewModel
    viewModel(definition = MyViewModelDefinition)

    // 扫描二维码 ViewModel
    viewModel(definition = ScanQRCodeViewModelDefinition)

    // 扫描结果 ViewModel
    viewModel(definition = ScanResultViewModelDefinition)

    // 注册二维码 ViewModel
    viewModel(definition = RegisterCodeViewModelDefinition)

    // 我的收藏 ViewModel
    viewModel(definition = MyCollectViewModelDefinition)

    // 收藏详情 ViewModel
    viewModel(definition = CollectDetailViewModelDefinition)

    // 设置通知 ViewModel
    viewModel(definition = SettingNotificationViewModelDefinition)

    // 我的隐私 ViewModel
    viewModel(definition = SettingMyPrivacyViewModelDefinition)

    // 黑名单 ViewModel
    viewModel(definition = MyBlackListViewModelDefinition)

    // 安全 / 隐私设置 ViewModel
    viewModel(definition = SettingSafeViewModelDefinition)

    // 其他用户信息 ViewModel
    viewModel(definition = OtherUserInfoViewModelDefinition)

    // 更多信息 ViewModel
    viewModel(definition = FriendRemarkViewModelDefinition)

    // 通讯录标签管理 ViewModel
    viewModel(definition = TagViewModelDefinition)


    // Permission Module Listener
    factory(definition = PermissionHelperDefinition)

    // ------------------------------- Call Audio / Video Module start

    // 语音 / 视频通话 ViewModel
    viewModel(definition = CallViewModelDefinition)

    // 通话通知管理器
    single(definition = CallNotificationManagerDefinition)

    // ------------------------------- MemberSelection Module Module start

    // 全局成员选择 ViewModel
    viewModel(definition = CommonMemberSelectionDefinition)

    // 全局成员选择 ViewModel - 全能选择器
    viewModel(definition = MemberSelectionDefinition)

    // 统一分享 ViewModel
    viewModel(definition = UnifiedShareViewModelDefinition)

    // 创建群组 ViewModel
    viewModel(definition = CreateGroupViewModelDefinition)

    // 群聊 ViewModel
    viewModel(definition = GroupsViewModelDefinition)

    // ------------------------------- Search Module start

    // 全局搜索 - 历史记录看管 Module Instance
    single(definition = SearchHistoryManagerDefinition)

    // 全局搜索 - 搜索结果数据处理 Module Instance
    single { SearchResultDataManager() }

    // 全局搜索 ViewModel
    viewModel(definition = SearchAllViewModelDefinition)

    // 全局搜索 - 消息搜索结果 ViewModel
    viewModel(definition = SearchChatMessagesResultViewModelDef)

    // 二级聊天页面 - 搜索 ViewModel
    viewModel(definition = SearchChatHistoryViewModelDef)

    // ------------------------------- 二级聊天页面相关 start

    // Debug - 关于我 & 版本 ViewModel
    viewModel(definition = VersionViewModelDef)

    // Debug info ViewModel
    viewModel(definition = DebugInfoViewModelDef)
}
