package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.MessageSessionEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to message_sessions, the conversation list. A row is keyed by (chatSessionId, groupId,
 * ownerID): a one-to-one chat has groupId 0 and a group chat has chatSessionId 0. userId holds the
 * peer of a one-to-one chat. isDelete 1 hides a row from the list without losing its settings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageSessionDao_Impl implements MessageSessionDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfIncrementUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfDecrementUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsTop;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsNotDisturb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSession;

  private final SharedSQLiteStatement __preparedStmtOfUnDeleteSession;

  private final SharedSQLiteStatement __preparedStmtOfUnDeleteSessionByUserId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxDeleteChatId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxDeleteChatIdToLastMsgTimeStamp;

  private final SharedSQLiteStatement __preparedStmtOfQuitSession;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBanStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserBanStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOnlineStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastReadMsgId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;

  private final SharedSQLiteStatement __preparedStmtOfCleanMessageSession;

  private final EntityInsertionAdapter<MessageSessionEntity> __insertionAdapterOfMessageSessionEntity;

  private final EntityDeletionOrUpdateAdapter<MessageSessionEntity> __updateAdapterOfMessageSessionEntity;

  private final EntityDeletionOrUpdateAdapter<MessageSessionEntity> __deletionAdapterOfMessageSessionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupJoinApplyCountAndGotAt;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSessionFullFields;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentRecordLastMsgID;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFromId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGotAt;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSessionUnreadInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAnnouncement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAnnouncementAsRead;

  public MessageSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfIncrementUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET unreadCount = unreadCount + 1 WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET unreadCount = MAX(unreadCount - 1, 0) WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET unreadCount = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsTop = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET isTop = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsNotDisturb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET isNotDisturb = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET isDelete = 1 WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnDeleteSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET isDelete = 0 WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnDeleteSessionByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET isDelete = 0 WHERE userId = ? AND groupId = 0 AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaxDeleteChatId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET maxDeleteChatId = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaxDeleteChatIdToLastMsgTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET maxDeleteChatId = lastMsgId WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfQuitSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET isDelete = 1 WHERE chatSessionId = ? AND groupId = ? AND ownerID = ? AND isTranspondShow = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBanStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET allBanStatus = ?, userBanStatus = ?, selfRole = ? WHERE ownerID = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserBanStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET userBanStatus = ? WHERE ownerID = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET expandString1 = ? WHERE userId = ? AND groupId = 0 AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastReadMsgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET lastReadMsgId = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET lastMsg = ?, lastMsgType = ?, lastMsgId = ?, lastMsgTimeStamp = ?, name = ?, headImg = ?, fromId = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ? AND (? > lastMsgId)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET draft = ?, draftTagName = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanMessageSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET userBanStatus = 0, lastReadMsgId = 0, currentRecordLastMsgID = 0, unreadCount = 0, draft = '', gotAt = '', isTop = 0, isNotDisturb = 0, groupJoinApplyCount = '0', lastMsg = '', lastMsgTimeStamp = 0, lastMsgType = '', lastMsgId = 0, maxDeleteChatId = ?, selfRole = 0, allBanStatus = 0, expandString1 = '' WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfMessageSessionEntity = new EntityInsertionAdapter<MessageSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_sessions` (`id`,`chatSessionId`,`userId`,`groupId`,`headImg`,`name`,`lastMsg`,`lastMsgTimeStamp`,`lastMsgId`,`lastMsgType`,`lastTime`,`unreadCount`,`lastAtId`,`isShowAt`,`isTop`,`isDelete`,`isCleanChat`,`isNotDisturb`,`lastCleanTimeStamp`,`ownerID`,`isTranspondShow`,`expandString1`,`expandString2`,`expandString3`,`expandString4`,`expandString5`,`unReadMaxId`,`fromId`,`groupJoinApplyCount`,`gotAt`,`maxDeleteChatId`,`groupType`,`allBanStatus`,`userBanStatus`,`selfRole`,`announcement`,`announcementAsRead`,`draft`,`draftTagName`,`lastReadMsgId`,`isNewSession`,`currentRecordLastMsgID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessageSessionEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getChatSessionId());
        statement.bindLong(3, entity.getUserId());
        statement.bindLong(4, entity.getGroupId());
        if (entity.getHeadImg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getHeadImg());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getLastMsg() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLastMsg());
        }
        statement.bindLong(8, entity.getLastMsgTimeStamp());
        statement.bindLong(9, entity.getLastMsgId());
        if (entity.getLastMsgType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastMsgType());
        }
        if (entity.getLastTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLastTime());
        }
        statement.bindLong(12, entity.getUnreadCount());
        statement.bindLong(13, entity.getLastAtId());
        final int _tmp14 = entity.isShowAt() ? 1 : 0;
        statement.bindLong(14, _tmp14);
        statement.bindLong(15, entity.isTop());
        statement.bindLong(16, entity.isDelete());
        statement.bindLong(17, entity.isCleanChat());
        statement.bindLong(18, entity.isNotDisturb());
        statement.bindLong(19, entity.getLastCleanTimeStamp());
        statement.bindLong(20, entity.getOwnerID());
        statement.bindLong(21, entity.isTranspondShow());
        if (entity.getExpandString1() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getExpandString1());
        }
        if (entity.getExpandString2() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExpandString2());
        }
        if (entity.getExpandString3() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getExpandString3());
        }
        if (entity.getExpandString4() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getExpandString4());
        }
        if (entity.getExpandString5() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getExpandString5());
        }
        statement.bindLong(27, entity.getUnReadMaxId());
        statement.bindLong(28, entity.getFromId());
        if (entity.getGroupJoinApplyCount() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGroupJoinApplyCount());
        }
        if (entity.getGotAt() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getGotAt());
        }
        statement.bindLong(31, entity.getMaxDeleteChatId());
        statement.bindLong(32, entity.getGroupType());
        final int _tmp33 = entity.getAllBanStatus() ? 1 : 0;
        statement.bindLong(33, _tmp33);
        final int _tmp34 = entity.getUserBanStatus() ? 1 : 0;
        statement.bindLong(34, _tmp34);
        statement.bindLong(35, entity.getSelfRole());
        if (entity.getAnnouncement() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getAnnouncement());
        }
        final int _tmp37 = entity.getAnnouncementAsRead() ? 1 : 0;
        statement.bindLong(37, _tmp37);
        if (entity.getDraft() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDraft());
        }
        if (entity.getDraftTagName() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getDraftTagName());
        }
        statement.bindLong(40, entity.getLastReadMsgId());
        final int _tmp41 = entity.isNewSession() ? 1 : 0;
        statement.bindLong(41, _tmp41);
        statement.bindLong(42, entity.getCurrentRecordLastMsgID());
      }
    };
    this.__updateAdapterOfMessageSessionEntity = new EntityDeletionOrUpdateAdapter<MessageSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `message_sessions` SET `id` = ?,`chatSessionId` = ?,`userId` = ?,`groupId` = ?,`headImg` = ?,`name` = ?,`lastMsg` = ?,`lastMsgTimeStamp` = ?,`lastMsgId` = ?,`lastMsgType` = ?,`lastTime` = ?,`unreadCount` = ?,`lastAtId` = ?,`isShowAt` = ?,`isTop` = ?,`isDelete` = ?,`isCleanChat` = ?,`isNotDisturb` = ?,`lastCleanTimeStamp` = ?,`ownerID` = ?,`isTranspondShow` = ?,`expandString1` = ?,`expandString2` = ?,`expandString3` = ?,`expandString4` = ?,`expandString5` = ?,`unReadMaxId` = ?,`fromId` = ?,`groupJoinApplyCount` = ?,`gotAt` = ?,`maxDeleteChatId` = ?,`groupType` = ?,`allBanStatus` = ?,`userBanStatus` = ?,`selfRole` = ?,`announcement` = ?,`announcementAsRead` = ?,`draft` = ?,`draftTagName` = ?,`lastReadMsgId` = ?,`isNewSession` = ?,`currentRecordLastMsgID` = ? WHERE `chatSessionId` = ? AND `groupId` = ? AND `ownerID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessageSessionEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getChatSessionId());
        statement.bindLong(3, entity.getUserId());
        statement.bindLong(4, entity.getGroupId());
        if (entity.getHeadImg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getHeadImg());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getLastMsg() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLastMsg());
        }
        statement.bindLong(8, entity.getLastMsgTimeStamp());
        statement.bindLong(9, entity.getLastMsgId());
        if (entity.getLastMsgType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastMsgType());
        }
        if (entity.getLastTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLastTime());
        }
        statement.bindLong(12, entity.getUnreadCount());
        statement.bindLong(13, entity.getLastAtId());
        final int _tmp14 = entity.isShowAt() ? 1 : 0;
        statement.bindLong(14, _tmp14);
        statement.bindLong(15, entity.isTop());
        statement.bindLong(16, entity.isDelete());
        statement.bindLong(17, entity.isCleanChat());
        statement.bindLong(18, entity.isNotDisturb());
        statement.bindLong(19, entity.getLastCleanTimeStamp());
        statement.bindLong(20, entity.getOwnerID());
        statement.bindLong(21, entity.isTranspondShow());
        if (entity.getExpandString1() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getExpandString1());
        }
        if (entity.getExpandString2() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExpandString2());
        }
        if (entity.getExpandString3() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getExpandString3());
        }
        if (entity.getExpandString4() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getExpandString4());
        }
        if (entity.getExpandString5() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getExpandString5());
        }
        statement.bindLong(27, entity.getUnReadMaxId());
        statement.bindLong(28, entity.getFromId());
        if (entity.getGroupJoinApplyCount() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGroupJoinApplyCount());
        }
        if (entity.getGotAt() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getGotAt());
        }
        statement.bindLong(31, entity.getMaxDeleteChatId());
        statement.bindLong(32, entity.getGroupType());
        final int _tmp33 = entity.getAllBanStatus() ? 1 : 0;
        statement.bindLong(33, _tmp33);
        final int _tmp34 = entity.getUserBanStatus() ? 1 : 0;
        statement.bindLong(34, _tmp34);
        statement.bindLong(35, entity.getSelfRole());
        if (entity.getAnnouncement() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getAnnouncement());
        }
        final int _tmp37 = entity.getAnnouncementAsRead() ? 1 : 0;
        statement.bindLong(37, _tmp37);
        if (entity.getDraft() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDraft());
        }
        if (entity.getDraftTagName() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getDraftTagName());
        }
        statement.bindLong(40, entity.getLastReadMsgId());
        final int _tmp41 = entity.isNewSession() ? 1 : 0;
        statement.bindLong(41, _tmp41);
        statement.bindLong(42, entity.getCurrentRecordLastMsgID());
        statement.bindLong(43, entity.getChatSessionId());
        statement.bindLong(44, entity.getGroupId());
        statement.bindLong(45, entity.getOwnerID());
      }
    };
    this.__deletionAdapterOfMessageSessionEntity = new EntityDeletionOrUpdateAdapter<MessageSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `message_sessions` WHERE `chatSessionId` = ? AND `groupId` = ? AND `ownerID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessageSessionEntity entity) {
        statement.bindLong(1, entity.getChatSessionId());
        statement.bindLong(2, entity.getGroupId());
        statement.bindLong(3, entity.getOwnerID());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message_sessions WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSessions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET lastReadMsgId = 0, currentRecordLastMsgID = 0, draft = '', lastMsg = '', lastMsgTimeStamp = 0, unreadCount = 0, isTop = 0 WHERE ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupJoinApplyCountAndGotAt = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET groupJoinApplyCount = ?, gotAt = CASE WHEN gotAt IS NULL OR gotAt = '' OR LENGTH(?) > LENGTH(gotAt) THEN ? ELSE gotAt END WHERE chatSessionId = ? AND ownerID = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageSessionFullFields = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET headImg = CASE WHEN ? IS NOT NULL THEN ? ELSE headImg END, name = CASE WHEN ? IS NOT NULL THEN ? ELSE name END, lastMsg = CASE WHEN ? IS NOT NULL THEN ? ELSE lastMsg END, lastMsgTimeStamp = CASE WHEN ? IS NOT NULL THEN ? ELSE lastMsgTimeStamp END, lastMsgType = CASE WHEN ? IS NOT NULL THEN ? ELSE lastMsgType END, lastMsgId = CASE WHEN ? IS NOT NULL THEN ? ELSE lastMsgId END, isTop = CASE WHEN ? IS NOT NULL THEN ? ELSE isTop END, isNotDisturb = CASE WHEN ? IS NOT NULL THEN ? ELSE isNotDisturb END, groupJoinApplyCount = CASE WHEN ? IS NOT NULL THEN ? ELSE groupJoinApplyCount END, isDelete = CASE WHEN ? IS NOT NULL THEN ? ELSE isDelete END, unreadCount = CASE WHEN ? IS NOT NULL THEN ? ELSE unreadCount END, isNewSession = CASE WHEN ? IS NOT NULL THEN ? ELSE isNewSession END WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET headImg = ?, name = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentRecordLastMsgID = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET currentRecordLastMsgID = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFromId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET fromId = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGotAt = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET gotAt = ? WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageSessionUnreadInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET unreadCount = CASE WHEN ? IS NOT NULL THEN ? ELSE unreadCount END, currentRecordLastMsgID = CASE WHEN ? IS NOT NULL THEN ? ELSE currentRecordLastMsgID END, gotAt = CASE WHEN ? IS NOT NULL THEN ? ELSE gotAt END, lastReadMsgId = CASE WHEN ? IS NOT NULL THEN ? ELSE lastReadMsgId END WHERE chatSessionId = ? AND groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAnnouncement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET announcement = ?, announcementAsRead = 0 WHERE groupId = ? AND ownerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAnnouncementAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message_sessions SET announcementAsRead = ? WHERE groupId = ? AND ownerID = ?";
        return _query;
      }
    };
  }

  @Override
  public Flow<List<MessageSessionEntity>> getAllMessageSessions(final long ownerId) {
    final String _sql = "SELECT * FROM message_sessions WHERE ownerID = ? AND isDelete = 0 AND isNewSession = 0 ORDER BY isTop DESC, lastMsgTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message_sessions"}, new Callable<List<MessageSessionEntity>>() {
      @Override
      public List<MessageSessionEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MessageSessionEntity> _result = new ArrayList<MessageSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllMessageSessionsSync(final long ownerId, final Continuation<? super List<MessageSessionEntity>> $completion) {
    final String _sql = "SELECT * FROM message_sessions WHERE ownerID = ? AND isDelete = 0 AND isNewSession = 0 ORDER BY isTop DESC, lastMsgTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageSessionEntity>>() {
      @Override
      public List<MessageSessionEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MessageSessionEntity> _result = new ArrayList<MessageSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMessageSession(final long chatSessionId, final long ownerId, final long groupId, final Continuation<? super MessageSessionEntity> $completion) {
    final String _sql = "SELECT * FROM message_sessions WHERE chatSessionId = ? AND ownerID = ? AND groupId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageSessionEntity>() {
      @Override
      public MessageSessionEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MessageSessionEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMessageSessionByUserId(final long userId, final long ownerId, final Continuation<? super MessageSessionEntity> $completion) {
    // A one-to-one chat is found by its peer in userId; chatSessionId is the server's session id.
    final String _sql = "SELECT * FROM message_sessions WHERE userId = ? AND ownerID = ? AND groupId = 0 AND isDelete = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageSessionEntity>() {
      @Override
      public MessageSessionEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MessageSessionEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTotalUnreadCount(final long ownerId, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT COALESCE(SUM(unreadCount), 0) FROM message_sessions WHERE ownerID = ? AND isDelete = 0 AND isNewSession = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Long> getTotalUnreadCountFlow(final long ownerId) {
    final String _sql = "SELECT COALESCE(SUM(unreadCount), 0) FROM message_sessions WHERE ownerID = ? AND isDelete = 0 AND isNewSession = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message_sessions"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getIsNotDisturb(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COALESCE(isNotDisturb, 0) FROM message_sessions WHERE chatSessionId = ? AND groupId = ? AND ownerID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementUnreadCount(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementUnreadCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfIncrementUnreadCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object decrementUnreadCount(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementUnreadCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDecrementUnreadCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getMaxDeleteChatId(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(maxDeleteChatId) FROM message_sessions WHERE ownerID = ? AND chatSessionId = ? AND groupId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final List<MessageSessionEntity> sessions, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessageSessionDao.DefaultImpls.upsertAll(MessageSessionDao_Impl.this, sessions, __cont), $completion);
  }

  @Override
  public Object updateUnreadCount(final long chatSessionId, final long groupId, final long unreadCount, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, unreadCount);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateUnreadCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateIsTop(final long chatSessionId, final long groupId, final int isTop, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsTop.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isTop);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateIsTop.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateIsNotDisturb(final long chatSessionId, final long groupId, final int isNotDisturb, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsNotDisturb.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isNotDisturb);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateIsNotDisturb.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSession(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteSession.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object unDeleteSession(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnDeleteSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUnDeleteSession.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object unDeleteSessionByUserId(final long userId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnDeleteSessionByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUnDeleteSessionByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMaxDeleteChatId(final long chatSessionId, final long groupId, final long maxId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxDeleteChatId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, maxId);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMaxDeleteChatId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMaxDeleteChatIdToLastMsgTimeStamp(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    // maxDeleteChatId holds a message id, so it takes the last message's id: everything up to it is cleared.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxDeleteChatIdToLastMsgTimeStamp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMaxDeleteChatIdToLastMsgTimeStamp.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object quitSession(final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfQuitSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfQuitSession.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBanStatus(final boolean allBan, final boolean userBan, final int selfRole, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBanStatus.acquire();
        int _argIndex = 1;
        final int _tmpArg1 = allBan ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmpArg1);
        _argIndex++;
        final int _tmpArg2 = userBan ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmpArg2);
        _argIndex++;
        _stmt.bindLong(_argIndex, selfRole);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateBanStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateUserBanStatus(final boolean userBan, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserBanStatus.acquire();
        int _argIndex = 1;
        final int _tmpArg1 = userBan ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmpArg1);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateUserBanStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateOnlineStatus(final long userId, final String status, final long ownerId, final Continuation<? super Unit> $completion) {
    // The table has no online column; the peer's online text is kept in expandString1 of the one-to-one row.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnlineStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateOnlineStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLastReadMsgId(final long sessionId, final long groupId, final long ownerId, final long lastReadMsgId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastReadMsgId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastReadMsgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateLastReadMsgId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLastMessage(final long chatSessionId, final long groupId, final String message, final String msgType, final long msgId, final long timeStamp, final String name, final String headImg, final long userId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessage.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, message);
        _argIndex++;
        _stmt.bindString(_argIndex, msgType);
        _argIndex++;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex++;
        _stmt.bindString(_argIndex, name);
        _argIndex++;
        _stmt.bindString(_argIndex, headImg);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateLastMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDraft(final long chatSessionId, final long groupId, final String draft, final String mentionJson, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraft.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, draft);
        _argIndex++;
        _stmt.bindString(_argIndex, mentionJson);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateDraft.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object cleanMessageSession(final long lastMsgTimeStamp, final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanMessageSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastMsgTimeStamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfCleanMessageSession.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final MessageSessionEntity session, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageSessionEntity.insert(session);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<MessageSessionEntity> sessions, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageSessionEntity.insert(sessions);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MessageSessionEntity session, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageSessionEntity.handle(session);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<MessageSessionEntity> sessions, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageSessionEntity.handleMultiple(sessions);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MessageSessionEntity session, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageSessionEntity.handle(session);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllSessions(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSessions.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteAllSessions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object markDeleteSessionsNotIn(final List<String> sessionKeys, final long ownerId, final Continuation<? super Unit> $completion) {
    // A session key is "chatSessionId_groupId", as MessageSessionRepository.sessionKey builds it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("UPDATE message_sessions SET isDelete = 1 WHERE (chatSessionId || '_' || groupId) NOT IN (");
      final int _inputSizeSessionKeys1 = sessionKeys == null ? 1 : sessionKeys.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSizeSessionKeys1);
      _stringBuilder.append(") AND ownerID = ");
      _stringBuilder.append("?");
      final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (sessionKeys == null) {
          _stmt.bindNull(_argIndex);
          _argIndex++;
        } else {
          for (String _item : sessionKeys) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object updateGroupJoinApplyCountAndGotAt(final long chatSessionId, final long groupId, final String groupJoinApplyCount, final String gotAt, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupJoinApplyCountAndGotAt.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, groupJoinApplyCount);
        _argIndex++;
        _stmt.bindString(_argIndex, gotAt);
        _argIndex++;
        _stmt.bindString(_argIndex, gotAt);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateGroupJoinApplyCountAndGotAt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessageSessionFullFields(final long chatSessionId, final long groupId, final long ownerId, final String headImg, final String name, final String lastMsg, final Long lastMsgTimeStamp, final String lastMsgType, final Long lastMsgId, final Integer isTop, final Integer isNotDisturb, final String groupJoinApplyCount, final Integer isDelete, final Long unreadCount, final Boolean isNewSession, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSessionFullFields.acquire();
        int _argIndex = 1;
        if (headImg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, headImg);
        }
        _argIndex++;
        if (headImg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, headImg);
        }
        _argIndex++;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        if (lastMsg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastMsg);
        }
        _argIndex++;
        if (lastMsg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastMsg);
        }
        _argIndex++;
        if (lastMsgTimeStamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastMsgTimeStamp);
        }
        _argIndex++;
        if (lastMsgTimeStamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastMsgTimeStamp);
        }
        _argIndex++;
        if (lastMsgType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastMsgType);
        }
        _argIndex++;
        if (lastMsgType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastMsgType);
        }
        _argIndex++;
        if (lastMsgId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastMsgId);
        }
        _argIndex++;
        if (lastMsgId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastMsgId);
        }
        _argIndex++;
        if (isTop == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, isTop);
        }
        _argIndex++;
        if (isTop == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, isTop);
        }
        _argIndex++;
        if (isNotDisturb == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, isNotDisturb);
        }
        _argIndex++;
        if (isNotDisturb == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, isNotDisturb);
        }
        _argIndex++;
        if (groupJoinApplyCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupJoinApplyCount);
        }
        _argIndex++;
        if (groupJoinApplyCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupJoinApplyCount);
        }
        _argIndex++;
        if (isDelete == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, isDelete);
        }
        _argIndex++;
        if (isDelete == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, isDelete);
        }
        _argIndex++;
        if (unreadCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, unreadCount);
        }
        _argIndex++;
        if (unreadCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, unreadCount);
        }
        _argIndex++;
        final Integer _tmpArg1 = isNewSession == null ? null : (isNewSession ? 1 : 0);
        if (_tmpArg1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmpArg1);
        }
        _argIndex++;
        final Integer _tmpArg2 = isNewSession == null ? null : (isNewSession ? 1 : 0);
        if (_tmpArg2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmpArg2);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMessageSessionFullFields.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateInfo(final long chatSessionId, final long groupId, final String name, final String headImg, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInfo.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, headImg);
        _argIndex++;
        _stmt.bindString(_argIndex, name);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCurrentRecordLastMsgID(final long sessionId, final long groupId, final long ownerId, final long currentRecordLastMsgID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentRecordLastMsgID.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentRecordLastMsgID);
        _argIndex++;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateCurrentRecordLastMsgID.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFromId(final long chatSessionId, final long groupId, final long fromId, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFromId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fromId);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateFromId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateGotAt(final long chatSessionId, final long groupId, final String gotAt, final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGotAt.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, gotAt);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateGotAt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessageSessionUnreadInfo(final long chatSessionId, final long groupId, final long ownerId, final String gotAt, final Long unReadMaxID, final Long unReadCount, final Long currentRecordLastMsgID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSessionUnreadInfo.acquire();
        int _argIndex = 1;
        if (unReadCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, unReadCount);
        }
        _argIndex++;
        if (unReadCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, unReadCount);
        }
        _argIndex++;
        if (currentRecordLastMsgID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, currentRecordLastMsgID);
        }
        _argIndex++;
        if (currentRecordLastMsgID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, currentRecordLastMsgID);
        }
        _argIndex++;
        if (gotAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gotAt);
        }
        _argIndex++;
        if (gotAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gotAt);
        }
        _argIndex++;
        if (unReadMaxID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, unReadMaxID);
        }
        _argIndex++;
        if (unReadMaxID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, unReadMaxID);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMessageSessionUnreadInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAnnouncement(final long groupId, final long ownerId, final String newAnnouncement, final Continuation<? super Unit> $completion) {
    // The new announcement goes to the group's row, unread until updateAnnouncementAsRead.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnnouncement.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, newAnnouncement);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateAnnouncement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAnnouncementAsRead(final long groupId, final long ownerId, final boolean isRead, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MessageSessionDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnnouncementAsRead.acquire();
        int _argIndex = 1;
        final int _tmpArg1 = isRead ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmpArg1);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateAnnouncementAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  private MessageSessionEntity __entityCursorConverter(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _tmpId = _cursorIndexOfId == -1 ? 0 : _cursor.getInt(_cursorIndexOfId);
    final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndex(_cursor, "chatSessionId");
    final long _tmpChatSessionId = _cursorIndexOfChatSessionId == -1 ? 0L : _cursor.getLong(_cursorIndexOfChatSessionId);
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final long _tmpUserId = _cursorIndexOfUserId == -1 ? 0L : _cursor.getLong(_cursorIndexOfUserId);
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
    final long _tmpGroupId = _cursorIndexOfGroupId == -1 ? 0L : _cursor.getLong(_cursorIndexOfGroupId);
    final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndex(_cursor, "headImg");
    final String _tmpHeadImg = _cursorIndexOfHeadImg == -1 || _cursor.isNull(_cursorIndexOfHeadImg) ? null : _cursor.getString(_cursorIndexOfHeadImg);
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final String _tmpName = _cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndex(_cursor, "lastMsg");
    final String _tmpLastMsg = _cursorIndexOfLastMsg == -1 || _cursor.isNull(_cursorIndexOfLastMsg) ? null : _cursor.getString(_cursorIndexOfLastMsg);
    final int _cursorIndexOfLastMsgTimeStamp = CursorUtil.getColumnIndex(_cursor, "lastMsgTimeStamp");
    final long _tmpLastMsgTimeStamp = _cursorIndexOfLastMsgTimeStamp == -1 ? 0L : _cursor.getLong(_cursorIndexOfLastMsgTimeStamp);
    final int _cursorIndexOfLastMsgId = CursorUtil.getColumnIndex(_cursor, "lastMsgId");
    final long _tmpLastMsgId = _cursorIndexOfLastMsgId == -1 ? 0L : _cursor.getLong(_cursorIndexOfLastMsgId);
    final int _cursorIndexOfLastMsgType = CursorUtil.getColumnIndex(_cursor, "lastMsgType");
    final String _tmpLastMsgType = _cursorIndexOfLastMsgType == -1 || _cursor.isNull(_cursorIndexOfLastMsgType) ? null : _cursor.getString(_cursorIndexOfLastMsgType);
    final int _cursorIndexOfLastTime = CursorUtil.getColumnIndex(_cursor, "lastTime");
    final String _tmpLastTime = _cursorIndexOfLastTime == -1 || _cursor.isNull(_cursorIndexOfLastTime) ? null : _cursor.getString(_cursorIndexOfLastTime);
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unreadCount");
    final long _tmpUnreadCount = _cursorIndexOfUnreadCount == -1 ? 0L : _cursor.getLong(_cursorIndexOfUnreadCount);
    final int _cursorIndexOfLastAtId = CursorUtil.getColumnIndex(_cursor, "lastAtId");
    final long _tmpLastAtId = _cursorIndexOfLastAtId == -1 ? 0L : _cursor.getLong(_cursorIndexOfLastAtId);
    final int _cursorIndexOfIsShowAt = CursorUtil.getColumnIndex(_cursor, "isShowAt");
    final boolean _tmpIsShowAt = _cursorIndexOfIsShowAt == -1 ? false : _cursor.getInt(_cursorIndexOfIsShowAt) != 0;
    final int _cursorIndexOfIsTop = CursorUtil.getColumnIndex(_cursor, "isTop");
    final int _tmpIsTop = _cursorIndexOfIsTop == -1 ? 0 : _cursor.getInt(_cursorIndexOfIsTop);
    final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndex(_cursor, "isDelete");
    final int _tmpIsDelete = _cursorIndexOfIsDelete == -1 ? 0 : _cursor.getInt(_cursorIndexOfIsDelete);
    final int _cursorIndexOfIsCleanChat = CursorUtil.getColumnIndex(_cursor, "isCleanChat");
    final int _tmpIsCleanChat = _cursorIndexOfIsCleanChat == -1 ? 0 : _cursor.getInt(_cursorIndexOfIsCleanChat);
    final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndex(_cursor, "isNotDisturb");
    final int _tmpIsNotDisturb = _cursorIndexOfIsNotDisturb == -1 ? 0 : _cursor.getInt(_cursorIndexOfIsNotDisturb);
    final int _cursorIndexOfLastCleanTimeStamp = CursorUtil.getColumnIndex(_cursor, "lastCleanTimeStamp");
    final long _tmpLastCleanTimeStamp = _cursorIndexOfLastCleanTimeStamp == -1 ? 0L : _cursor.getLong(_cursorIndexOfLastCleanTimeStamp);
    final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndex(_cursor, "ownerID");
    final long _tmpOwnerID = _cursorIndexOfOwnerID == -1 ? 0L : _cursor.getLong(_cursorIndexOfOwnerID);
    final int _cursorIndexOfIsTranspondShow = CursorUtil.getColumnIndex(_cursor, "isTranspondShow");
    final int _tmpIsTranspondShow = _cursorIndexOfIsTranspondShow == -1 ? 0 : _cursor.getInt(_cursorIndexOfIsTranspondShow);
    final int _cursorIndexOfExpandString1 = CursorUtil.getColumnIndex(_cursor, "expandString1");
    final String _tmpExpandString1 = _cursorIndexOfExpandString1 == -1 || _cursor.isNull(_cursorIndexOfExpandString1) ? null : _cursor.getString(_cursorIndexOfExpandString1);
    final int _cursorIndexOfExpandString2 = CursorUtil.getColumnIndex(_cursor, "expandString2");
    final String _tmpExpandString2 = _cursorIndexOfExpandString2 == -1 || _cursor.isNull(_cursorIndexOfExpandString2) ? null : _cursor.getString(_cursorIndexOfExpandString2);
    final int _cursorIndexOfExpandString3 = CursorUtil.getColumnIndex(_cursor, "expandString3");
    final String _tmpExpandString3 = _cursorIndexOfExpandString3 == -1 || _cursor.isNull(_cursorIndexOfExpandString3) ? null : _cursor.getString(_cursorIndexOfExpandString3);
    final int _cursorIndexOfExpandString4 = CursorUtil.getColumnIndex(_cursor, "expandString4");
    final String _tmpExpandString4 = _cursorIndexOfExpandString4 == -1 || _cursor.isNull(_cursorIndexOfExpandString4) ? null : _cursor.getString(_cursorIndexOfExpandString4);
    final int _cursorIndexOfExpandString5 = CursorUtil.getColumnIndex(_cursor, "expandString5");
    final String _tmpExpandString5 = _cursorIndexOfExpandString5 == -1 || _cursor.isNull(_cursorIndexOfExpandString5) ? null : _cursor.getString(_cursorIndexOfExpandString5);
    final int _cursorIndexOfUnReadMaxId = CursorUtil.getColumnIndex(_cursor, "unReadMaxId");
    final long _tmpUnReadMaxId = _cursorIndexOfUnReadMaxId == -1 ? 0L : _cursor.getLong(_cursorIndexOfUnReadMaxId);
    final int _cursorIndexOfFromId = CursorUtil.getColumnIndex(_cursor, "fromId");
    final long _tmpFromId = _cursorIndexOfFromId == -1 ? 0L : _cursor.getLong(_cursorIndexOfFromId);
    final int _cursorIndexOfGroupJoinApplyCount = CursorUtil.getColumnIndex(_cursor, "groupJoinApplyCount");
    final String _tmpGroupJoinApplyCount = _cursorIndexOfGroupJoinApplyCount == -1 || _cursor.isNull(_cursorIndexOfGroupJoinApplyCount) ? null : _cursor.getString(_cursorIndexOfGroupJoinApplyCount);
    final int _cursorIndexOfGotAt = CursorUtil.getColumnIndex(_cursor, "gotAt");
    final String _tmpGotAt = _cursorIndexOfGotAt == -1 || _cursor.isNull(_cursorIndexOfGotAt) ? null : _cursor.getString(_cursorIndexOfGotAt);
    final int _cursorIndexOfMaxDeleteChatId = CursorUtil.getColumnIndex(_cursor, "maxDeleteChatId");
    final long _tmpMaxDeleteChatId = _cursorIndexOfMaxDeleteChatId == -1 ? 0L : _cursor.getLong(_cursorIndexOfMaxDeleteChatId);
    final int _cursorIndexOfGroupType = CursorUtil.getColumnIndex(_cursor, "groupType");
    final int _tmpGroupType = _cursorIndexOfGroupType == -1 ? 0 : _cursor.getInt(_cursorIndexOfGroupType);
    final int _cursorIndexOfAllBanStatus = CursorUtil.getColumnIndex(_cursor, "allBanStatus");
    final boolean _tmpAllBanStatus = _cursorIndexOfAllBanStatus == -1 ? false : _cursor.getInt(_cursorIndexOfAllBanStatus) != 0;
    final int _cursorIndexOfUserBanStatus = CursorUtil.getColumnIndex(_cursor, "userBanStatus");
    final boolean _tmpUserBanStatus = _cursorIndexOfUserBanStatus == -1 ? false : _cursor.getInt(_cursorIndexOfUserBanStatus) != 0;
    final int _cursorIndexOfSelfRole = CursorUtil.getColumnIndex(_cursor, "selfRole");
    final int _tmpSelfRole = _cursorIndexOfSelfRole == -1 ? 0 : _cursor.getInt(_cursorIndexOfSelfRole);
    final int _cursorIndexOfAnnouncement = CursorUtil.getColumnIndex(_cursor, "announcement");
    final String _tmpAnnouncement = _cursorIndexOfAnnouncement == -1 || _cursor.isNull(_cursorIndexOfAnnouncement) ? null : _cursor.getString(_cursorIndexOfAnnouncement);
    final int _cursorIndexOfAnnouncementAsRead = CursorUtil.getColumnIndex(_cursor, "announcementAsRead");
    final boolean _tmpAnnouncementAsRead = _cursorIndexOfAnnouncementAsRead == -1 ? false : _cursor.getInt(_cursorIndexOfAnnouncementAsRead) != 0;
    final int _cursorIndexOfDraft = CursorUtil.getColumnIndex(_cursor, "draft");
    final String _tmpDraft = _cursorIndexOfDraft == -1 || _cursor.isNull(_cursorIndexOfDraft) ? null : _cursor.getString(_cursorIndexOfDraft);
    final int _cursorIndexOfDraftTagName = CursorUtil.getColumnIndex(_cursor, "draftTagName");
    final String _tmpDraftTagName = _cursorIndexOfDraftTagName == -1 || _cursor.isNull(_cursorIndexOfDraftTagName) ? null : _cursor.getString(_cursorIndexOfDraftTagName);
    final int _cursorIndexOfLastReadMsgId = CursorUtil.getColumnIndex(_cursor, "lastReadMsgId");
    final long _tmpLastReadMsgId = _cursorIndexOfLastReadMsgId == -1 ? 0L : _cursor.getLong(_cursorIndexOfLastReadMsgId);
    final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndex(_cursor, "isNewSession");
    final boolean _tmpIsNewSession = _cursorIndexOfIsNewSession == -1 ? false : _cursor.getInt(_cursorIndexOfIsNewSession) != 0;
    final int _cursorIndexOfCurrentRecordLastMsgID = CursorUtil.getColumnIndex(_cursor, "currentRecordLastMsgID");
    final long _tmpCurrentRecordLastMsgID = _cursorIndexOfCurrentRecordLastMsgID == -1 ? 0L : _cursor.getLong(_cursorIndexOfCurrentRecordLastMsgID);
    return new MessageSessionEntity(_tmpId, _tmpChatSessionId, _tmpUserId, _tmpGroupId, _tmpHeadImg, _tmpName, _tmpLastMsg, _tmpLastMsgTimeStamp, _tmpLastMsgId, _tmpLastMsgType, _tmpLastTime, _tmpUnreadCount, _tmpLastAtId, _tmpIsShowAt, _tmpIsTop, _tmpIsDelete, _tmpIsCleanChat, _tmpIsNotDisturb, _tmpLastCleanTimeStamp, _tmpOwnerID, _tmpIsTranspondShow, _tmpExpandString1, _tmpExpandString2, _tmpExpandString3, _tmpExpandString4, _tmpExpandString5, _tmpUnReadMaxId, _tmpFromId, _tmpGroupJoinApplyCount, _tmpGotAt, _tmpMaxDeleteChatId, _tmpGroupType, _tmpAllBanStatus, _tmpUserBanStatus, _tmpSelfRole, _tmpAnnouncement, _tmpAnnouncementAsRead, _tmpDraft, _tmpDraftTagName, _tmpLastReadMsgId, _tmpIsNewSession, _tmpCurrentRecordLastMsgID);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
