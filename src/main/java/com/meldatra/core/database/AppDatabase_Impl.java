/*
 * Sets up the on-disk SQLite schema of fifteen tables for chat sessions, messages, friends,
 * groups, profile caches and upload tasks, and hands out the data-access objects that work on it.
 * Room's open helper drives the delegate built in createOpenHelper. It calls createAllTables on a
 * new file, dropAllTables on a destructive reset and onValidateSchema after migrations, and calls
 * onOpen on every open, which turns on foreign keys and starts change tracking. The fifteen table
 * names appear by hand in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so these places must change together. Each DAO is
 * created on its first request and then reused for the life of this database object.
 */
package com.meldatra.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meldatra.core.database.dao.BlacklistCacheDao;
import com.meldatra.core.database.dao.BlacklistCacheDao_Impl;
import com.meldatra.core.database.dao.ChatMessageDao;
import com.meldatra.core.database.dao.ChatMessageDao_Impl;
import com.meldatra.core.database.dao.CollectCacheDao;
import com.meldatra.core.database.dao.CollectCacheDao_Impl;
import com.meldatra.core.database.dao.FriendApplicationCacheDao;
import com.meldatra.core.database.dao.FriendApplicationCacheDao_Impl;
import com.meldatra.core.database.dao.FriendDao;
import com.meldatra.core.database.dao.FriendDao_Impl;
import com.meldatra.core.database.dao.GroupInfoCacheDao;
import com.meldatra.core.database.dao.GroupInfoCacheDao_Impl;
import com.meldatra.core.database.dao.GroupMemberCacheDao;
import com.meldatra.core.database.dao.GroupMemberCacheDao_Impl;
import com.meldatra.core.database.dao.MessageSessionDao;
import com.meldatra.core.database.dao.MessageSessionDao_Impl;
import com.meldatra.core.database.dao.MyGroupListCacheDao;
import com.meldatra.core.database.dao.MyGroupListCacheDao_Impl;
import com.meldatra.core.database.dao.MyProfileCacheDao;
import com.meldatra.core.database.dao.MyProfileCacheDao_Impl;
import com.meldatra.core.database.dao.ProcessedDeletedMessageDao;
import com.meldatra.core.database.dao.ProcessedDeletedMessageDao_Impl;
import com.meldatra.core.database.dao.StickerCacheDao;
import com.meldatra.core.database.dao.StickerCacheDao_Impl;
import com.meldatra.core.database.dao.TagCacheDao;
import com.meldatra.core.database.dao.TagCacheDao_Impl;
import com.meldatra.core.database.dao.UploadTaskDao;
import com.meldatra.core.database.dao.UploadTaskDao_Impl;
import com.meldatra.core.database.dao.UserInfoCacheDao;
import com.meldatra.core.database.dao.UserInfoCacheDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database whose fifteen DAO getters each return one cached instance per database
 * object, filled by double-checked locking on this object. The schema methods below are invoked by
 * Room's open helper as the file is created, migrated or opened, while the DAO getters are the
 * entry points the rest of the program calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the single MessageSessionDao for this database and stays null until messageSessionDao
  // first runs. Like the other fourteen DAO fields it is volatile, so a thread taking the unlocked
  // fast path in the getter sees a fully constructed instance and not a partly published one.
  private volatile MessageSessionDao _messageSessionDao;

  private volatile ChatMessageDao _chatMessageDao;

  private volatile ProcessedDeletedMessageDao _processedDeletedMessageDao;

  private volatile FriendDao _friendDao;

  private volatile UserInfoCacheDao _userInfoCacheDao;

  private volatile GroupInfoCacheDao _groupInfoCacheDao;

  private volatile MyProfileCacheDao _myProfileCacheDao;

  private volatile FriendApplicationCacheDao _friendApplicationCacheDao;

  private volatile TagCacheDao _tagCacheDao;

  private volatile BlacklistCacheDao _blacklistCacheDao;

  private volatile StickerCacheDao _stickerCacheDao;

  private volatile CollectCacheDao _collectCacheDao;

  private volatile MyGroupListCacheDao _myGroupListCacheDao;

  private volatile GroupMemberCacheDao _groupMemberCacheDao;

  // Last of the lazily filled DAO fields. In this class only uploadTaskDao assigns it, and nothing
  // resets it, so the same instance serves every caller for as long as this database object lives.
  private volatile UploadTaskDao _uploadTaskDao;

  // Builds the open helper that Room uses for every connection to the file. The anonymous delegate
  // carries the schema, and RoomOpenHelper calls its methods as it creates, upgrades or opens the
  // database. It also compares the identity hash stored in the file with the first hash string
  // passed after the delegate.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's constructor argument 40 is the schema version. RoomOpenHelper compares it
    // with the version stored in the file to choose between creating, migrating or simply opening.
    // Raising it without matching migrations in the Room configuration leads to a failed open or a
    // destructive rebuild, depending on how the builder was set up.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(40) {
      // Runs on a brand-new file as part of the helper's create step. IF NOT EXISTS keeps each
      // statement harmless if a table is already there. Every column, key order, default and index
      // written here must match onValidateSchema exactly, or the next validation reports the table
      // as mismatched.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Session rows are keyed by the triple chatSessionId, groupId, ownerID, so one owner holds
        // at most one row per session and group pair. The id column is NOT NULL but outside the
        // key, so two rows may share an id. Flag-like columns such as isTop and isDelete are
        // INTEGER NOT NULL, so the entity must always supply a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_sessions` (`id` INTEGER NOT NULL, `chatSessionId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `headImg` TEXT, `name` TEXT, `lastMsg` TEXT, `lastMsgTimeStamp` INTEGER NOT NULL, `lastMsgId` INTEGER NOT NULL, `lastMsgType` TEXT, `lastTime` TEXT, `unreadCount` INTEGER NOT NULL, `lastAtId` INTEGER NOT NULL, `isShowAt` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `isCleanChat` INTEGER NOT NULL, `isNotDisturb` INTEGER NOT NULL, `lastCleanTimeStamp` INTEGER NOT NULL, `ownerID` INTEGER NOT NULL, `isTranspondShow` INTEGER NOT NULL, `expandString1` TEXT, `expandString2` TEXT, `expandString3` TEXT, `expandString4` TEXT, `expandString5` TEXT, `unReadMaxId` INTEGER NOT NULL, `fromId` INTEGER NOT NULL, `groupJoinApplyCount` TEXT, `gotAt` TEXT, `maxDeleteChatId` INTEGER NOT NULL, `groupType` INTEGER NOT NULL, `allBanStatus` INTEGER NOT NULL, `userBanStatus` INTEGER NOT NULL, `selfRole` INTEGER NOT NULL, `announcement` TEXT, `announcementAsRead` INTEGER NOT NULL, `draft` TEXT, `draftTagName` TEXT, `lastReadMsgId` INTEGER NOT NULL, `isNewSession` INTEGER NOT NULL, `currentRecordLastMsgID` INTEGER NOT NULL, PRIMARY KEY(`chatSessionId`, `groupId`, `ownerID`))");
        // Messages use a five-column key in the order chat_session_id, group_id, msg_id, owner_id,
        // timestamp, so one owner can store the same msg_id twice if the timestamps differ. Two
        // columns carry defaults, id 0 and ClientMsgId an empty string, and onValidateSchema
        // expects to read those literal defaults back from SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER NOT NULL DEFAULT 0, `msg_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `user_nick_name` TEXT, `user_head_img` TEXT, `message` TEXT, `msg_type` TEXT, `create_time` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `read_delete` INTEGER NOT NULL, `auto_delete_time` INTEGER NOT NULL, `quote` TEXT, `seq_id` INTEGER NOT NULL, `chat_session_id` INTEGER NOT NULL, `read_stamp` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `user_role` INTEGER NOT NULL, `at_ids` TEXT, `group_info` TEXT, `owner_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `send_error` INTEGER NOT NULL, `local_file_path` TEXT, `quote_id` INTEGER NOT NULL, `ClientMsgId` TEXT DEFAULT '', PRIMARY KEY(`chat_session_id`, `group_id`, `msg_id`, `owner_id`, `timestamp`))");
        // Each row records one processed deletion per message, session, group and owner. The
        // four-column key makes a second insert of the same deletion collide with the first, and
        // how that collision ends depends on the conflict strategy of the DAO method doing the
        // insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `processed_deleted_messages` (`message_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `processed_time` INTEGER NOT NULL, PRIMARY KEY(`message_id`, `session_id`, `group_id`, `owner_id`))");
        // Friend rows are keyed by userId and friendId, so each user has at most one row per
        // friend. nickName, sortChar and vChatId are NOT NULL text, so inserting an entity with
        // any of them null fails with a constraint error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `friendTeamId` INTEGER NOT NULL, `friendId` INTEGER NOT NULL, `nickName` TEXT NOT NULL, `sign` TEXT, `gender` INTEGER NOT NULL, `remarkName` TEXT, `isOnline` INTEGER NOT NULL, `hide` INTEGER NOT NULL, `shield` INTEGER NOT NULL, `status` INTEGER NOT NULL, `createTimeMillis` INTEGER NOT NULL, `headImg` TEXT, `sortChar` TEXT NOT NULL, `vChatId` TEXT NOT NULL, `chatSessionId` INTEGER NOT NULL, `onlineDesc` TEXT, PRIMARY KEY(`userId`, `friendId`))");
        // This index covers the same two columns as the primary key. Validation checks its name,
        // so renaming it here alone makes the friends table fail validation on the next check.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friends_userId_friendId` ON `friends` (`userId`, `friendId`)");
        // The index orders rows by userId and then sortChar, so SQLite can serve a filter on
        // userId together with an ORDER BY on sortChar without a separate sort step.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friends_userId_sortChar` ON `friends` (`userId`, `sortChar`)");
        // Cached details of other users, one row per viewing owner and target user. type is the
        // only nullable integer column in this table, so the entity may leave it null.
        // commonGroupJson and tagInfoJson are stored here as plain text with no parsing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_cache` (`ownerId` INTEGER NOT NULL, `targetUserId` INTEGER NOT NULL, `nickName` TEXT, `headImg` TEXT, `sign` TEXT, `gender` INTEGER NOT NULL, `vChatId` TEXT, `birthDay` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `isFriend` INTEGER NOT NULL, `isBlackByFriend` INTEGER NOT NULL, `remarkName` TEXT, `isOnline` INTEGER NOT NULL, `onlineDesc` TEXT, `commonGroupJson` TEXT, `tagInfoJson` TEXT, `type` INTEGER, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `targetUserId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_info_cache_ownerId_targetUserId` ON `user_info_cache` (`ownerId`, `targetUserId`)");
        // The single-column updatedAt index lets queries that select or delete rows by age scan a
        // range instead of the whole table. It spans all owners, since ownerId is not part of it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_info_cache_updatedAt` ON `user_info_cache` (`updatedAt`)");
        // Group details cached per owner. The primary key ownerId, groupId is the parent key for
        // the foreign key in group_member_cache. SQLite requires a parent key to be a primary key
        // or unique, so moving this key to other columns breaks that reference. membersJson is NOT
        // NULL, unlike the other text columns here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_info_cache` (`ownerId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `groupName` TEXT, `groupImg` TEXT, `info` TEXT, `creatorId` INTEGER NOT NULL, `creatorName` TEXT, `creatorHeadImg` TEXT, `createTime` TEXT, `userCount` INTEGER NOT NULL, `maxUserCount` INTEGER NOT NULL, `joinType` INTEGER NOT NULL, `addFriend` INTEGER NOT NULL, `allBan` INTEGER NOT NULL, `groupType` INTEGER NOT NULL, `groupCode` TEXT, `isNotDisturb` INTEGER NOT NULL, `readDelete` INTEGER NOT NULL, `autoDeleteTime` INTEGER NOT NULL, `membersJson` TEXT NOT NULL, `myRole` INTEGER NOT NULL, `myGroupMemberName` TEXT, `myStatus` INTEGER NOT NULL, `groupJoinApplyCount` INTEGER NOT NULL, `qrCode` TEXT, `qrCodeUpdatedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `groupId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_info_cache_ownerId_groupId` ON `group_info_cache` (`ownerId`, `groupId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_info_cache_updatedAt` ON `group_info_cache` (`updatedAt`)");
        // The profile cache is keyed on ownerId alone, so each owner has at most one cached
        // profile row. uid is stored as an ordinary column and is not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_profile_cache` (`ownerId` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `nickName` TEXT, `headImg` TEXT, `sign` TEXT, `email` TEXT, `telCode` TEXT, `phone` TEXT, `birthDay` TEXT, `gender` INTEGER NOT NULL, `country` TEXT, `province` TEXT, `city` TEXT, `vChatId` TEXT, `type` INTEGER NOT NULL, `onLine` INTEGER NOT NULL, `pcOnLine` INTEGER NOT NULL, `lastLoginTime` TEXT, `qrCode` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_profile_cache_updatedAt` ON `my_profile_cache` (`updatedAt`)");
        // Friend applications are keyed per owner by applicationId. The extra indexes pair ownerId
        // with status and with read, so per-owner filters on either column can use an index
        // instead of a scan.
        db.execSQL("CREATE TABLE IF NOT EXISTS `friend_application_cache` (`ownerId` INTEGER NOT NULL, `applicationId` INTEGER NOT NULL, `userID` INTEGER NOT NULL, `targetUserID` INTEGER NOT NULL, `userNickName` TEXT, `userHeadImg` TEXT, `targetUserNickName` TEXT, `gender` INTEGER NOT NULL, `remark` TEXT, `status` INTEGER NOT NULL, `createTime` TEXT, `read` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `applicationId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_application_cache_ownerId_applicationId` ON `friend_application_cache` (`ownerId`, `applicationId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_application_cache_ownerId_status` ON `friend_application_cache` (`ownerId`, `status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_application_cache_ownerId_read` ON `friend_application_cache` (`ownerId`, `read`)");
        // As in the other cache tables, updatedAt gets its own index across all owners.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_application_cache_updatedAt` ON `friend_application_cache` (`updatedAt`)");
        // Tags per owner. tagName is NOT NULL, while the two member JSON columns may be null.
        // Three indexes follow: one on the key pair, one on ownerId alone and one on updatedAt.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag_cache` (`ownerId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `tagName` TEXT NOT NULL, `tagCount` INTEGER NOT NULL, `membersJson` TEXT, `detailedMembersJson` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `tagId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_cache_ownerId_tagId` ON `tag_cache` (`ownerId`, `tagId`)");
        // The ownerId-only index shares its leading column with the ownerId, tagId index.
        // Validation checks both names, so either can be removed only together with its entry in
        // onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_cache_ownerId` ON `tag_cache` (`ownerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_cache_updatedAt` ON `tag_cache` (`updatedAt`)");
        // Blacklist entries are keyed by ownerId and blacklistId rather than by the blocked user's
        // id, so the key alone does not keep one blackUserId from appearing in two rows for an
        // owner. The ownerId, blackUserId index serves lookups by blocked user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist_cache` (`ownerId` INTEGER NOT NULL, `blacklistId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `blackUserId` INTEGER NOT NULL, `blackUserHeadImg` TEXT, `blackUserNickName` TEXT, `remarkName` TEXT, `createTime` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `blacklistId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_blacklist_cache_ownerId_blacklistId` ON `blacklist_cache` (`ownerId`, `blacklistId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_blacklist_cache_ownerId_blackUserId` ON `blacklist_cache` (`ownerId`, `blackUserId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_blacklist_cache_updatedAt` ON `blacklist_cache` (`updatedAt`)");
        // Sticker rows hold only an id, a NOT NULL URL and the update time for each owner.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_cache` (`ownerId` INTEGER NOT NULL, `stickerId` INTEGER NOT NULL, `stickerUrl` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `stickerId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_cache_ownerId_stickerId` ON `sticker_cache` (`ownerId`, `stickerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_cache_ownerId` ON `sticker_cache` (`ownerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_cache_updatedAt` ON `sticker_cache` (`updatedAt`)");
        // Every text column of the collect cache is NOT NULL, including both paths and the source
        // name. The entity must therefore supply empty strings, not nulls, for missing values, or
        // the insert fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `collect_cache` (`ownerId` INTEGER NOT NULL, `collectId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `smallPicturePath` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fromType` TEXT NOT NULL, `fromId` INTEGER NOT NULL, `fromName` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `collectId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collect_cache_ownerId_collectId` ON `collect_cache` (`ownerId`, `collectId`)");
        // Pairing ownerId with type lets per-owner lookups by collection type use the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collect_cache_ownerId_type` ON `collect_cache` (`ownerId`, `type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collect_cache_updatedAt` ON `collect_cache` (`updatedAt`)");
        // The per-owner list of joined groups is kept apart from group_info_cache, with no foreign
        // key between them, so a row here can exist for a group that has no detail row. sortOrder
        // is stored as INTEGER NOT NULL next to the group fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_group_list_cache` (`ownerId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `creatorId` INTEGER NOT NULL, `creatorName` TEXT, `creatorHeadImg` TEXT, `groupName` TEXT, `info` TEXT, `groupImg` TEXT, `createTime` TEXT, `userCount` INTEGER NOT NULL, `maxUserCount` INTEGER NOT NULL, `joinType` INTEGER NOT NULL, `readDelete` INTEGER NOT NULL, `autoDeleteTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `total` INTEGER NOT NULL, `isApply` INTEGER NOT NULL, `addFriend` INTEGER NOT NULL, `allBan` INTEGER NOT NULL, `groupCode` TEXT, `isNotDisturb` INTEGER NOT NULL, `groupType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `groupId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_group_list_cache_ownerId` ON `my_group_list_cache` (`ownerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_group_list_cache_updatedAt` ON `my_group_list_cache` (`updatedAt`)");
        // Member rows reference group_info_cache through ownerId, groupId. With foreign keys on,
        // as onOpen sets them, inserting a member whose group row is missing fails, and deleting
        // the group row deletes its members by cascade. Changing a parent key that still has
        // members also fails, because ON UPDATE is NO ACTION.
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_cache` (`ownerId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userNickName` TEXT, `userHeadImg` TEXT, `role` INTEGER NOT NULL, `groupMemberName` TEXT, `gender` INTEGER NOT NULL, `joinTime` TEXT, `status` INTEGER NOT NULL, `onLine` INTEGER NOT NULL, `onlineDesc` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `groupId`, `userId`), FOREIGN KEY(`ownerId`, `groupId`) REFERENCES `group_info_cache`(`ownerId`, `groupId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing the child columns of the foreign key lets SQLite find a group's members during
        // a cascade delete without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_member_cache_ownerId_groupId` ON `group_member_cache` (`ownerId`, `groupId`)");
        // userId alone is indexed, so one user's memberships across all groups can be found
        // without knowing the group.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_member_cache_userId` ON `group_member_cache` (`userId`)");
        // Upload tasks use a TEXT primary key, so the writer chooses the ids and SQLite does not
        // assign them. session_id, group_id and quote_id are nullable integers. The table has no
        // secondary indexes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_tasks` (`id` TEXT NOT NULL, `local_path` TEXT NOT NULL, `upload_type` TEXT NOT NULL, `send_target_type` TEXT, `session_id` INTEGER, `group_id` INTEGER, `quote_id` INTEGER, `at_ids` TEXT, `callback_id` TEXT, `batch_id` TEXT, `batch_index` INTEGER NOT NULL, `state` TEXT NOT NULL, `progress` INTEGER NOT NULL, `result_url` TEXT, `file_name` TEXT, `file_size` INTEGER NOT NULL, `audio_duration` INTEGER NOT NULL, `msg_type` TEXT NOT NULL, `error` TEXT, `created_at` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room keeps its bookkeeping in this table. It is created along with the user tables but
        // is left out of dropAllTables, the invalidation tracker and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a single row. INSERT OR REPLACE overwrites that row
        // on a rerun instead of adding a second one. The stored value must equal the first hash
        // passed to RoomOpenHelper after the delegate, or the identity check on later opens fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9fe2b637a6a255b7acae6fcb9a7777e')");
      }

      // Room calls this during a destructive reset to remove the user tables before
      // createAllTables rebuilds them. Dropping a table in SQLite also drops its indexes, so no
      // DROP INDEX statements are needed. The tables are dropped in the same order createAllTables
      // creates them.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `message_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `chat_messages`");
        db.execSQL("DROP TABLE IF EXISTS `processed_deleted_messages`");
        db.execSQL("DROP TABLE IF EXISTS `friends`");
        db.execSQL("DROP TABLE IF EXISTS `user_info_cache`");
        db.execSQL("DROP TABLE IF EXISTS `group_info_cache`");
        db.execSQL("DROP TABLE IF EXISTS `my_profile_cache`");
        db.execSQL("DROP TABLE IF EXISTS `friend_application_cache`");
        db.execSQL("DROP TABLE IF EXISTS `tag_cache`");
        db.execSQL("DROP TABLE IF EXISTS `blacklist_cache`");
        db.execSQL("DROP TABLE IF EXISTS `sticker_cache`");
        db.execSQL("DROP TABLE IF EXISTS `collect_cache`");
        db.execSQL("DROP TABLE IF EXISTS `my_group_list_cache`");
        db.execSQL("DROP TABLE IF EXISTS `group_member_cache`");
        db.execSQL("DROP TABLE IF EXISTS `upload_tasks`");
        // The callback list is read into a local once, and the null check covers the case where no
        // list was set.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback learns of the destructive reset after the tables are gone,
            // while it can still act on the same database handle.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to registered
      // callbacks, so any seeding of initial rows has to live in such a callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration. The order of steps matters: the
      // handle is stored first, and foreign keys and change tracking are set up before any
      // callback runs, so callback writes are both constrained and tracked.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the opened handle in the RoomDatabase field that the base class uses for later
        // work.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up, on this open handle, the change tracking that the tracker from
        // createInvalidationTracker relies on.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes the triggers Room uses
      // to keep full-text tables in sync, so migrations can alter tables without those triggers
      // firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No extra work is done after migrations.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the live schema against the expected one, table by table. RoomOpenHelper uses this
      // after migrations and when the file has no stored identity hash. Each block builds a
      // TableInfo from hand-listed columns, foreign keys and indexes, reads the actual one with
      // TableInfo.read and compares them with equals. It returns at the first mismatch, so only
      // that table appears in the error and later tables go unchecked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes, in order: the column name, the declared type, whether it is NOT
        // NULL, its 1-based position in the primary key (0 when outside the key), its default as
        // SQL text, and the origin flag. The capacity 42 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsMessageSessions = new HashMap<String, TableInfo.Column>(42);
        // id has key position 0: it is NOT NULL but not part of the primary key, matching the
        // CREATE TABLE statement.
        _columnsMessageSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The positions follow the PRIMARY KEY clause: chatSessionId is 1, groupId 2 and ownerID
        // 3. Reordering the key in createAllTables means renumbering these entries too.
        _columnsMessageSessions.put("chatSessionId", new TableInfo.Column("chatSessionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastMsgTimeStamp", new TableInfo.Column("lastMsgTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastMsgId", new TableInfo.Column("lastMsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastMsgType", new TableInfo.Column("lastMsgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastTime", new TableInfo.Column("lastTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastAtId", new TableInfo.Column("lastAtId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isShowAt", new TableInfo.Column("isShowAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isCleanChat", new TableInfo.Column("isCleanChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isNotDisturb", new TableInfo.Column("isNotDisturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastCleanTimeStamp", new TableInfo.Column("lastCleanTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names are compared exactly, so ownerID with a capital D must match the CREATE
        // TABLE spelling.
        _columnsMessageSessions.put("ownerID", new TableInfo.Column("ownerID", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isTranspondShow", new TableInfo.Column("isTranspondShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("expandString1", new TableInfo.Column("expandString1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("expandString2", new TableInfo.Column("expandString2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("expandString3", new TableInfo.Column("expandString3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("expandString4", new TableInfo.Column("expandString4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("expandString5", new TableInfo.Column("expandString5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("unReadMaxId", new TableInfo.Column("unReadMaxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("fromId", new TableInfo.Column("fromId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // groupJoinApplyCount is TEXT in this table, while group_info_cache declares a column of
        // the same name as INTEGER. Each check uses its own table's type.
        _columnsMessageSessions.put("groupJoinApplyCount", new TableInfo.Column("groupJoinApplyCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("gotAt", new TableInfo.Column("gotAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("maxDeleteChatId", new TableInfo.Column("maxDeleteChatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("allBanStatus", new TableInfo.Column("allBanStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("userBanStatus", new TableInfo.Column("userBanStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("selfRole", new TableInfo.Column("selfRole", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("announcement", new TableInfo.Column("announcement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("announcementAsRead", new TableInfo.Column("announcementAsRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("draft", new TableInfo.Column("draft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("draftTagName", new TableInfo.Column("draftTagName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("lastReadMsgId", new TableInfo.Column("lastReadMsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("isNewSession", new TableInfo.Column("isNewSession", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSessions.put("currentRecordLastMsgID", new TableInfo.Column("currentRecordLastMsgID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indexes are expected for message_sessions. The automatic index SQLite
        // builds for a composite primary key is not part of the comparison, so an empty index set
        // still matches.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageSessions = new HashSet<TableInfo.Index>(0);
        // Builds the expected description of the table from the column map and the two empty sets.
        final TableInfo _infoMessageSessions = new TableInfo("message_sessions", _columnsMessageSessions, _foreignKeysMessageSessions, _indicesMessageSessions);
        // Reads the columns, foreign keys and indexes of the table as it exists in the open file.
        final TableInfo _existingMessageSessions = TableInfo.read(db, "message_sessions");
        // Any single difference in a column attribute, foreign key or index makes equals return
        // false.
        if (!_infoMessageSessions.equals(_existingMessageSessions)) {
          // The failure message names the table and its entity class and prints both descriptions,
          // so the differing attribute can be found by comparing the Expected text with the Found
          // text.
          return new RoomOpenHelper.ValidationResult(false, "message_sessions(com.meldatra.core.database.entity.MessageSessionEntity).\n"
                  + " Expected:\n" + _infoMessageSessions + "\n"
                  + " Found:\n" + _existingMessageSessions);
        }
        // chat_messages has 27 columns, which is the capacity used here.
        final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(27);
        // The default is compared as the SQL text "0", mirroring DEFAULT 0 in createAllTables.
        // Dropping the default in only one of the two places fails validation.
        _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // msg_id is third in the key, after chat_session_id at 1 and group_id at 2. owner_id is 4
        // and timestamp 5, following the order of the PRIMARY KEY clause.
        _columnsChatMessages.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("user_nick_name", new TableInfo.Column("user_nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("user_head_img", new TableInfo.Column("user_head_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("msg_type", new TableInfo.Column("msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("read_delete", new TableInfo.Column("read_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("auto_delete_time", new TableInfo.Column("auto_delete_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("seq_id", new TableInfo.Column("seq_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("chat_session_id", new TableInfo.Column("chat_session_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("read_stamp", new TableInfo.Column("read_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("user_role", new TableInfo.Column("user_role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("at_ids", new TableInfo.Column("at_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("group_info", new TableInfo.Column("group_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("is_sending", new TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("send_error", new TableInfo.Column("send_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("local_file_path", new TableInfo.Column("local_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("quote_id", new TableInfo.Column("quote_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the SQL literal for an empty string, matching DEFAULT ''.
        // notNull is false, so ClientMsgId may still hold null.
        _columnsChatMessages.put("ClientMsgId", new TableInfo.Column("ClientMsgId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessages = new TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(db, "chat_messages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_messages(com.meldatra.core.database.entity.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        // processed_deleted_messages has four key columns numbered 1 to 4 in PRIMARY KEY order,
        // and processed_time outside the key.
        final HashMap<String, TableInfo.Column> _columnsProcessedDeletedMessages = new HashMap<String, TableInfo.Column>(5);
        _columnsProcessedDeletedMessages.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessedDeletedMessages.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessedDeletedMessages.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessedDeletedMessages.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessedDeletedMessages.put("processed_time", new TableInfo.Column("processed_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcessedDeletedMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProcessedDeletedMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProcessedDeletedMessages = new TableInfo("processed_deleted_messages", _columnsProcessedDeletedMessages, _foreignKeysProcessedDeletedMessages, _indicesProcessedDeletedMessages);
        final TableInfo _existingProcessedDeletedMessages = TableInfo.read(db, "processed_deleted_messages");
        if (!_infoProcessedDeletedMessages.equals(_existingProcessedDeletedMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "processed_deleted_messages(com.meldatra.core.database.entity.ProcessedDeletedMessageEntity).\n"
                  + " Expected:\n" + _infoProcessedDeletedMessages + "\n"
                  + " Found:\n" + _existingProcessedDeletedMessages);
        }
        // In friends, userId is key position 1 and friendId is position 2.
        final HashMap<String, TableInfo.Column> _columnsFriends = new HashMap<String, TableInfo.Column>(18);
        _columnsFriends.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("friendTeamId", new TableInfo.Column("friendTeamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("friendId", new TableInfo.Column("friendId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true here corresponds to nickName TEXT NOT NULL. sortChar and vChatId are marked
        // the same way further down.
        _columnsFriends.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("hide", new TableInfo.Column("hide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("shield", new TableInfo.Column("shield", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("createTimeMillis", new TableInfo.Column("createTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("sortChar", new TableInfo.Column("sortChar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("vChatId", new TableInfo.Column("vChatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("chatSessionId", new TableInfo.Column("chatSessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("onlineDesc", new TableInfo.Column("onlineDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriends = new HashSet<TableInfo.ForeignKey>(0);
        // Both index entries must match the names and column lists of the two CREATE INDEX
        // statements for friends.
        final HashSet<TableInfo.Index> _indicesFriends = new HashSet<TableInfo.Index>(2);
        // TableInfo.Index takes the index name, whether it is unique (false here), the columns in
        // order and one sort order per column. Both columns here are ASC.
        _indicesFriends.add(new TableInfo.Index("index_friends_userId_friendId", false, Arrays.asList("userId", "friendId"), Arrays.asList("ASC", "ASC")));
        _indicesFriends.add(new TableInfo.Index("index_friends_userId_sortChar", false, Arrays.asList("userId", "sortChar"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFriends = new TableInfo("friends", _columnsFriends, _foreignKeysFriends, _indicesFriends);
        final TableInfo _existingFriends = TableInfo.read(db, "friends");
        if (!_infoFriends.equals(_existingFriends)) {
          return new RoomOpenHelper.ValidationResult(false, "friends(com.meldatra.core.database.entity.FriendEntity).\n"
                  + " Expected:\n" + _infoFriends + "\n"
                  + " Found:\n" + _existingFriends);
        }
        // In user_info_cache, ownerId and targetUserId form the key at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsUserInfoCache = new HashMap<String, TableInfo.Column>(20);
        _columnsUserInfoCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("targetUserId", new TableInfo.Column("targetUserId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("vChatId", new TableInfo.Column("vChatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("birthDay", new TableInfo.Column("birthDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("isFriend", new TableInfo.Column("isFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("isBlackByFriend", new TableInfo.Column("isBlackByFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("onlineDesc", new TableInfo.Column("onlineDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("commonGroupJson", new TableInfo.Column("commonGroupJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("tagInfoJson", new TableInfo.Column("tagInfoJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // type has notNull false, matching the nullable INTEGER column. Making it non-null needs
        // the same change both in the CREATE statement and in this entry.
        _columnsUserInfoCache.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoCache = new HashSet<TableInfo.ForeignKey>(0);
        // Two indexes are expected here: the key-pair index and the updatedAt index.
        final HashSet<TableInfo.Index> _indicesUserInfoCache = new HashSet<TableInfo.Index>(2);
        _indicesUserInfoCache.add(new TableInfo.Index("index_user_info_cache_ownerId_targetUserId", false, Arrays.asList("ownerId", "targetUserId"), Arrays.asList("ASC", "ASC")));
        _indicesUserInfoCache.add(new TableInfo.Index("index_user_info_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoUserInfoCache = new TableInfo("user_info_cache", _columnsUserInfoCache, _foreignKeysUserInfoCache, _indicesUserInfoCache);
        final TableInfo _existingUserInfoCache = TableInfo.read(db, "user_info_cache");
        if (!_infoUserInfoCache.equals(_existingUserInfoCache)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info_cache(com.meldatra.core.database.entity.UserInfoCacheEntity).\n"
                  + " Expected:\n" + _infoUserInfoCache + "\n"
                  + " Found:\n" + _existingUserInfoCache);
        }
        // group_info_cache has 27 columns, with ownerId and groupId at key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsGroupInfoCache = new HashMap<String, TableInfo.Column>(27);
        _columnsGroupInfoCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("groupImg", new TableInfo.Column("groupImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("creatorName", new TableInfo.Column("creatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("creatorHeadImg", new TableInfo.Column("creatorHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("maxUserCount", new TableInfo.Column("maxUserCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("joinType", new TableInfo.Column("joinType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("addFriend", new TableInfo.Column("addFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("allBan", new TableInfo.Column("allBan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("groupCode", new TableInfo.Column("groupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("isNotDisturb", new TableInfo.Column("isNotDisturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("readDelete", new TableInfo.Column("readDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("autoDeleteTime", new TableInfo.Column("autoDeleteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // membersJson is the only text column in this table with notNull true.
        _columnsGroupInfoCache.put("membersJson", new TableInfo.Column("membersJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("myRole", new TableInfo.Column("myRole", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("myGroupMemberName", new TableInfo.Column("myGroupMemberName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("myStatus", new TableInfo.Column("myStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("groupJoinApplyCount", new TableInfo.Column("groupJoinApplyCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("qrCodeUpdatedAt", new TableInfo.Column("qrCodeUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfoCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The parent table of the member foreign key declares no foreign keys of its own. The
        // reference is checked only in the group_member_cache block.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupInfoCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupInfoCache = new HashSet<TableInfo.Index>(2);
        _indicesGroupInfoCache.add(new TableInfo.Index("index_group_info_cache_ownerId_groupId", false, Arrays.asList("ownerId", "groupId"), Arrays.asList("ASC", "ASC")));
        _indicesGroupInfoCache.add(new TableInfo.Index("index_group_info_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoGroupInfoCache = new TableInfo("group_info_cache", _columnsGroupInfoCache, _foreignKeysGroupInfoCache, _indicesGroupInfoCache);
        final TableInfo _existingGroupInfoCache = TableInfo.read(db, "group_info_cache");
        if (!_infoGroupInfoCache.equals(_existingGroupInfoCache)) {
          return new RoomOpenHelper.ValidationResult(false, "group_info_cache(com.meldatra.core.database.entity.GroupInfoCacheEntity).\n"
                  + " Expected:\n" + _infoGroupInfoCache + "\n"
                  + " Found:\n" + _existingGroupInfoCache);
        }
        // my_profile_cache has a single-column key, so only ownerId carries position 1 and every
        // other column, uid included, has 0.
        final HashMap<String, TableInfo.Column> _columnsMyProfileCache = new HashMap<String, TableInfo.Column>(20);
        _columnsMyProfileCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("telCode", new TableInfo.Column("telCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("birthDay", new TableInfo.Column("birthDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("vChatId", new TableInfo.Column("vChatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("onLine", new TableInfo.Column("onLine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("pcOnLine", new TableInfo.Column("pcOnLine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyProfileCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyProfileCache = new HashSet<TableInfo.ForeignKey>(0);
        // Only the updatedAt index is expected. The primary key needs no listed index.
        final HashSet<TableInfo.Index> _indicesMyProfileCache = new HashSet<TableInfo.Index>(1);
        _indicesMyProfileCache.add(new TableInfo.Index("index_my_profile_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoMyProfileCache = new TableInfo("my_profile_cache", _columnsMyProfileCache, _foreignKeysMyProfileCache, _indicesMyProfileCache);
        final TableInfo _existingMyProfileCache = TableInfo.read(db, "my_profile_cache");
        if (!_infoMyProfileCache.equals(_existingMyProfileCache)) {
          return new RoomOpenHelper.ValidationResult(false, "my_profile_cache(com.meldatra.core.database.entity.MyProfileCacheEntity).\n"
                  + " Expected:\n" + _infoMyProfileCache + "\n"
                  + " Found:\n" + _existingMyProfileCache);
        }
        // friend_application_cache has 13 columns, keyed by ownerId and then applicationId.
        final HashMap<String, TableInfo.Column> _columnsFriendApplicationCache = new HashMap<String, TableInfo.Column>(13);
        _columnsFriendApplicationCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("applicationId", new TableInfo.Column("applicationId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // userID and targetUserID keep their capital ID spelling, which must match createAllTables
        // character for character.
        _columnsFriendApplicationCache.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("targetUserID", new TableInfo.Column("targetUserID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("userNickName", new TableInfo.Column("userNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("userHeadImg", new TableInfo.Column("userHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("targetUserNickName", new TableInfo.Column("targetUserNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendApplicationCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendApplicationCache = new HashSet<TableInfo.ForeignKey>(0);
        // Four indexes are expected, one for each CREATE INDEX statement for this table.
        final HashSet<TableInfo.Index> _indicesFriendApplicationCache = new HashSet<TableInfo.Index>(4);
        _indicesFriendApplicationCache.add(new TableInfo.Index("index_friend_application_cache_ownerId_applicationId", false, Arrays.asList("ownerId", "applicationId"), Arrays.asList("ASC", "ASC")));
        _indicesFriendApplicationCache.add(new TableInfo.Index("index_friend_application_cache_ownerId_status", false, Arrays.asList("ownerId", "status"), Arrays.asList("ASC", "ASC")));
        _indicesFriendApplicationCache.add(new TableInfo.Index("index_friend_application_cache_ownerId_read", false, Arrays.asList("ownerId", "read"), Arrays.asList("ASC", "ASC")));
        _indicesFriendApplicationCache.add(new TableInfo.Index("index_friend_application_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoFriendApplicationCache = new TableInfo("friend_application_cache", _columnsFriendApplicationCache, _foreignKeysFriendApplicationCache, _indicesFriendApplicationCache);
        final TableInfo _existingFriendApplicationCache = TableInfo.read(db, "friend_application_cache");
        if (!_infoFriendApplicationCache.equals(_existingFriendApplicationCache)) {
          return new RoomOpenHelper.ValidationResult(false, "friend_application_cache(com.meldatra.core.database.entity.FriendApplicationCacheEntity).\n"
                  + " Expected:\n" + _infoFriendApplicationCache + "\n"
                  + " Found:\n" + _existingFriendApplicationCache);
        }
        // tag_cache has seven columns, and tagName is its only text column required to be
        // non-null.
        final HashMap<String, TableInfo.Column> _columnsTagCache = new HashMap<String, TableInfo.Column>(7);
        _columnsTagCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCache.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCache.put("tagName", new TableInfo.Column("tagName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCache.put("tagCount", new TableInfo.Column("tagCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCache.put("membersJson", new TableInfo.Column("membersJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCache.put("detailedMembersJson", new TableInfo.Column("detailedMembersJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagCache = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes are expected, including the one on ownerId alone.
        final HashSet<TableInfo.Index> _indicesTagCache = new HashSet<TableInfo.Index>(3);
        _indicesTagCache.add(new TableInfo.Index("index_tag_cache_ownerId_tagId", false, Arrays.asList("ownerId", "tagId"), Arrays.asList("ASC", "ASC")));
        _indicesTagCache.add(new TableInfo.Index("index_tag_cache_ownerId", false, Arrays.asList("ownerId"), Arrays.asList("ASC")));
        _indicesTagCache.add(new TableInfo.Index("index_tag_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoTagCache = new TableInfo("tag_cache", _columnsTagCache, _foreignKeysTagCache, _indicesTagCache);
        final TableInfo _existingTagCache = TableInfo.read(db, "tag_cache");
        if (!_infoTagCache.equals(_existingTagCache)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_cache(com.meldatra.core.database.entity.TagCacheEntity).\n"
                  + " Expected:\n" + _infoTagCache + "\n"
                  + " Found:\n" + _existingTagCache);
        }
        // blacklist_cache has nine columns, keyed by ownerId and blacklistId.
        final HashMap<String, TableInfo.Column> _columnsBlacklistCache = new HashMap<String, TableInfo.Column>(9);
        _columnsBlacklistCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("blacklistId", new TableInfo.Column("blacklistId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("blackUserId", new TableInfo.Column("blackUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("blackUserHeadImg", new TableInfo.Column("blackUserHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("blackUserNickName", new TableInfo.Column("blackUserNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlacklistCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlacklistCache = new HashSet<TableInfo.Index>(3);
        _indicesBlacklistCache.add(new TableInfo.Index("index_blacklist_cache_ownerId_blacklistId", false, Arrays.asList("ownerId", "blacklistId"), Arrays.asList("ASC", "ASC")));
        _indicesBlacklistCache.add(new TableInfo.Index("index_blacklist_cache_ownerId_blackUserId", false, Arrays.asList("ownerId", "blackUserId"), Arrays.asList("ASC", "ASC")));
        _indicesBlacklistCache.add(new TableInfo.Index("index_blacklist_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoBlacklistCache = new TableInfo("blacklist_cache", _columnsBlacklistCache, _foreignKeysBlacklistCache, _indicesBlacklistCache);
        final TableInfo _existingBlacklistCache = TableInfo.read(db, "blacklist_cache");
        if (!_infoBlacklistCache.equals(_existingBlacklistCache)) {
          return new RoomOpenHelper.ValidationResult(false, "blacklist_cache(com.meldatra.core.database.entity.BlacklistCacheEntity).\n"
                  + " Expected:\n" + _infoBlacklistCache + "\n"
                  + " Found:\n" + _existingBlacklistCache);
        }
        // sticker_cache has four columns, and stickerUrl must be non-null.
        final HashMap<String, TableInfo.Column> _columnsStickerCache = new HashMap<String, TableInfo.Column>(4);
        _columnsStickerCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerCache.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerCache.put("stickerUrl", new TableInfo.Column("stickerUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerCache = new HashSet<TableInfo.Index>(3);
        _indicesStickerCache.add(new TableInfo.Index("index_sticker_cache_ownerId_stickerId", false, Arrays.asList("ownerId", "stickerId"), Arrays.asList("ASC", "ASC")));
        _indicesStickerCache.add(new TableInfo.Index("index_sticker_cache_ownerId", false, Arrays.asList("ownerId"), Arrays.asList("ASC")));
        _indicesStickerCache.add(new TableInfo.Index("index_sticker_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoStickerCache = new TableInfo("sticker_cache", _columnsStickerCache, _foreignKeysStickerCache, _indicesStickerCache);
        final TableInfo _existingStickerCache = TableInfo.read(db, "sticker_cache");
        if (!_infoStickerCache.equals(_existingStickerCache)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_cache(com.meldatra.core.database.entity.StickerCacheEntity).\n"
                  + " Expected:\n" + _infoStickerCache + "\n"
                  + " Found:\n" + _existingStickerCache);
        }
        // collect_cache has twelve columns, and every text column has notNull true, matching the
        // NOT NULL declarations.
        final HashMap<String, TableInfo.Column> _columnsCollectCache = new HashMap<String, TableInfo.Column>(12);
        _columnsCollectCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("collectId", new TableInfo.Column("collectId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("smallPicturePath", new TableInfo.Column("smallPicturePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("fromType", new TableInfo.Column("fromType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("fromId", new TableInfo.Column("fromId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("fromName", new TableInfo.Column("fromName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectCache = new HashSet<TableInfo.Index>(3);
        _indicesCollectCache.add(new TableInfo.Index("index_collect_cache_ownerId_collectId", false, Arrays.asList("ownerId", "collectId"), Arrays.asList("ASC", "ASC")));
        _indicesCollectCache.add(new TableInfo.Index("index_collect_cache_ownerId_type", false, Arrays.asList("ownerId", "type"), Arrays.asList("ASC", "ASC")));
        _indicesCollectCache.add(new TableInfo.Index("index_collect_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoCollectCache = new TableInfo("collect_cache", _columnsCollectCache, _foreignKeysCollectCache, _indicesCollectCache);
        final TableInfo _existingCollectCache = TableInfo.read(db, "collect_cache");
        if (!_infoCollectCache.equals(_existingCollectCache)) {
          return new RoomOpenHelper.ValidationResult(false, "collect_cache(com.meldatra.core.database.entity.CollectCacheEntity).\n"
                  + " Expected:\n" + _infoCollectCache + "\n"
                  + " Found:\n" + _existingCollectCache);
        }
        // my_group_list_cache has 24 columns keyed by ownerId and groupId, with no expected
        // foreign key to group_info_cache.
        final HashMap<String, TableInfo.Column> _columnsMyGroupListCache = new HashMap<String, TableInfo.Column>(24);
        _columnsMyGroupListCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("creatorName", new TableInfo.Column("creatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("creatorHeadImg", new TableInfo.Column("creatorHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("groupImg", new TableInfo.Column("groupImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("maxUserCount", new TableInfo.Column("maxUserCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("joinType", new TableInfo.Column("joinType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("readDelete", new TableInfo.Column("readDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("autoDeleteTime", new TableInfo.Column("autoDeleteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("isApply", new TableInfo.Column("isApply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("addFriend", new TableInfo.Column("addFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("allBan", new TableInfo.Column("allBan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("groupCode", new TableInfo.Column("groupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("isNotDisturb", new TableInfo.Column("isNotDisturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyGroupListCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyGroupListCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyGroupListCache = new HashSet<TableInfo.Index>(2);
        _indicesMyGroupListCache.add(new TableInfo.Index("index_my_group_list_cache_ownerId", false, Arrays.asList("ownerId"), Arrays.asList("ASC")));
        _indicesMyGroupListCache.add(new TableInfo.Index("index_my_group_list_cache_updatedAt", false, Arrays.asList("updatedAt"), Arrays.asList("ASC")));
        final TableInfo _infoMyGroupListCache = new TableInfo("my_group_list_cache", _columnsMyGroupListCache, _foreignKeysMyGroupListCache, _indicesMyGroupListCache);
        final TableInfo _existingMyGroupListCache = TableInfo.read(db, "my_group_list_cache");
        if (!_infoMyGroupListCache.equals(_existingMyGroupListCache)) {
          return new RoomOpenHelper.ValidationResult(false, "my_group_list_cache(com.meldatra.core.database.entity.MyGroupListCacheEntity).\n"
                  + " Expected:\n" + _infoMyGroupListCache + "\n"
                  + " Found:\n" + _existingMyGroupListCache);
        }
        // group_member_cache has three key columns: ownerId at 1, groupId at 2 and userId at 3.
        final HashMap<String, TableInfo.Column> _columnsGroupMemberCache = new HashMap<String, TableInfo.Column>(13);
        _columnsGroupMemberCache.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("userId", new TableInfo.Column("userId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("userNickName", new TableInfo.Column("userNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("userHeadImg", new TableInfo.Column("userHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("groupMemberName", new TableInfo.Column("groupMemberName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("joinTime", new TableInfo.Column("joinTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("onLine", new TableInfo.Column("onLine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("onlineDesc", new TableInfo.Column("onlineDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberCache.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only table with an expected foreign key, so a file whose table lacks the
        // FOREIGN KEY clause fails here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberCache = new HashSet<TableInfo.ForeignKey>(1);
        // TableInfo.ForeignKey takes, in order: the referenced table, the ON DELETE action, the ON
        // UPDATE action, the child columns and the parent columns. Here that is CASCADE on delete
        // and NO ACTION on update, mapping ownerId to ownerId and groupId to groupId.
        _foreignKeysGroupMemberCache.add(new TableInfo.ForeignKey("group_info_cache", "CASCADE", "NO ACTION", Arrays.asList("ownerId", "groupId"), Arrays.asList("ownerId", "groupId")));
        final HashSet<TableInfo.Index> _indicesGroupMemberCache = new HashSet<TableInfo.Index>(2);
        _indicesGroupMemberCache.add(new TableInfo.Index("index_group_member_cache_ownerId_groupId", false, Arrays.asList("ownerId", "groupId"), Arrays.asList("ASC", "ASC")));
        _indicesGroupMemberCache.add(new TableInfo.Index("index_group_member_cache_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoGroupMemberCache = new TableInfo("group_member_cache", _columnsGroupMemberCache, _foreignKeysGroupMemberCache, _indicesGroupMemberCache);
        final TableInfo _existingGroupMemberCache = TableInfo.read(db, "group_member_cache");
        if (!_infoGroupMemberCache.equals(_existingGroupMemberCache)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member_cache(com.meldatra.core.database.entity.GroupMemberCacheEntity).\n"
                  + " Expected:\n" + _infoGroupMemberCache + "\n"
                  + " Found:\n" + _existingGroupMemberCache);
        }
        // upload_tasks has 21 columns, and the TEXT id is its only key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsUploadTasks = new HashMap<String, TableInfo.Column>(21);
        _columnsUploadTasks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("upload_type", new TableInfo.Column("upload_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("send_target_type", new TableInfo.Column("send_target_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // session_id, group_id and quote_id are the nullable integer columns, matching INTEGER
        // without NOT NULL.
        _columnsUploadTasks.put("session_id", new TableInfo.Column("session_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("quote_id", new TableInfo.Column("quote_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("at_ids", new TableInfo.Column("at_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("callback_id", new TableInfo.Column("callback_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("batch_id", new TableInfo.Column("batch_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("batch_index", new TableInfo.Column("batch_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("result_url", new TableInfo.Column("result_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("audio_duration", new TableInfo.Column("audio_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("msg_type", new TableInfo.Column("msg_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTasks.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadTasks = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes are expected for upload_tasks.
        final HashSet<TableInfo.Index> _indicesUploadTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadTasks = new TableInfo("upload_tasks", _columnsUploadTasks, _foreignKeysUploadTasks, _indicesUploadTasks);
        final TableInfo _existingUploadTasks = TableInfo.read(db, "upload_tasks");
        if (!_infoUploadTasks.equals(_existingUploadTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_tasks(com.meldatra.core.database.entity.UploadTaskEntity).\n"
                  + " Expected:\n" + _infoUploadTasks + "\n"
                  + " Found:\n" + _existingUploadTasks);
        }
        // All fifteen tables matched, so the open goes on with a valid result and no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d9fe2b637a6a255b7acae6fcb9a7777e", "dd5230ce64bb5a9f4eda16e8ebddb50c");
    // The helper configuration takes the context and file name from the Room configuration and
    // installs RoomOpenHelper as the callback. SQLite's create, upgrade and open events therefore
    // reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite open-helper implementation backs
    // this database; this class does not choose it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every user table so the tracker can report writes to observers of those tables. A table
  // left out of this list would have its writes go unreported.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Empty because the schema declares no full-text tables that would need a shadow-table
    // mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are defined.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_sessions","chat_messages","processed_deleted_messages","friends","user_info_cache","group_info_cache","my_profile_cache","friend_application_cache","tag_cache","blacklist_cache","sticker_cache","collect_cache","my_group_list_cache","group_member_cache","upload_tasks");
  }

  // Deletes every row of the fifteen user tables in one transaction while keeping the schema, then
  // checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries; the
    // deletes and VACUUM block the calling thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so either all tables are emptied or, on failure, none
      // are.
      super.beginTransaction();
      // Foreign key checks are deferred until commit, so the order of the deletes cannot trip a
      // constraint part-way through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `message_sessions`");
      _db.execSQL("DELETE FROM `chat_messages`");
      _db.execSQL("DELETE FROM `processed_deleted_messages`");
      _db.execSQL("DELETE FROM `friends`");
      _db.execSQL("DELETE FROM `user_info_cache`");
      // With foreign keys on, this delete also removes group_member_cache rows by cascade before
      // that table's own DELETE runs.
      _db.execSQL("DELETE FROM `group_info_cache`");
      _db.execSQL("DELETE FROM `my_profile_cache`");
      _db.execSQL("DELETE FROM `friend_application_cache`");
      _db.execSQL("DELETE FROM `tag_cache`");
      _db.execSQL("DELETE FROM `blacklist_cache`");
      _db.execSQL("DELETE FROM `sticker_cache`");
      _db.execSQL("DELETE FROM `collect_cache`");
      _db.execSQL("DELETE FROM `my_group_list_cache`");
      _db.execSQL("DELETE FROM `group_member_cache`");
      _db.execSQL("DELETE FROM `upload_tasks`");
      // Marks success so that endTransaction commits. If any statement throws first,
      // endTransaction rolls back instead.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on success and on failure, so the checkpoint and VACUUM below run
      // even after a rollback, before the exception propagates.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main file. The cursor is closed
      // at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, only
      // the inner one ended above, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs, so Room can
  // check that the converters given to the builder cover them. There is one entry per DAO getter.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value comes from the static getRequiredConverters of the matching implementation class.
    _typeConvertersMap.put(MessageSessionDao.class, MessageSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProcessedDeletedMessageDao.class, ProcessedDeletedMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendDao.class, FriendDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserInfoCacheDao.class, UserInfoCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupInfoCacheDao.class, GroupInfoCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyProfileCacheDao.class, MyProfileCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendApplicationCacheDao.class, FriendApplicationCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagCacheDao.class, TagCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlacklistCacheDao.class, BlacklistCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerCacheDao.class, StickerCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectCacheDao.class, CollectCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyGroupListCacheDao.class, MyGroupListCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupMemberCacheDao.class, GroupMemberCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadTaskDao.class, UploadTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so a new empty set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so this class supplies no automatic migrations. Upgrades across
  // versions depend on the migrations or fallback given in the Room configuration.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Lazy creation with double-checked locking. The unlocked read returns the cached DAO once it is
  // set. Otherwise the lock on this database is taken and the field is checked again, so two
  // threads racing on first use create only one instance.
  @Override
  public MessageSessionDao messageSessionDao() {
    if (_messageSessionDao != null) {
      return _messageSessionDao;
    } else {
      // The lock is this database object, shared by all fifteen getters, so first calls to
      // different DAOs briefly wait on each other.
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO while this
        // one waited for the lock.
        if(_messageSessionDao == null) {
          // The DAO receives this database, and its queries run through it.
          _messageSessionDao = new MessageSessionDao_Impl(this);
        }
        // Returning inside the synchronized block reads the field after creation, so the caller
        // gets the same instance that every other thread sees.
        return _messageSessionDao;
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public ProcessedDeletedMessageDao processedDeletedMessageDao() {
    if (_processedDeletedMessageDao != null) {
      return _processedDeletedMessageDao;
    } else {
      synchronized(this) {
        if(_processedDeletedMessageDao == null) {
          _processedDeletedMessageDao = new ProcessedDeletedMessageDao_Impl(this);
        }
        return _processedDeletedMessageDao;
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }

  @Override
  public UserInfoCacheDao userInfoCacheDao() {
    if (_userInfoCacheDao != null) {
      return _userInfoCacheDao;
    } else {
      synchronized(this) {
        if(_userInfoCacheDao == null) {
          _userInfoCacheDao = new UserInfoCacheDao_Impl(this);
        }
        return _userInfoCacheDao;
      }
    }
  }

  @Override
  public GroupInfoCacheDao groupInfoCacheDao() {
    if (_groupInfoCacheDao != null) {
      return _groupInfoCacheDao;
    } else {
      synchronized(this) {
        if(_groupInfoCacheDao == null) {
          _groupInfoCacheDao = new GroupInfoCacheDao_Impl(this);
        }
        return _groupInfoCacheDao;
      }
    }
  }

  @Override
  public MyProfileCacheDao myProfileCacheDao() {
    if (_myProfileCacheDao != null) {
      return _myProfileCacheDao;
    } else {
      synchronized(this) {
        if(_myProfileCacheDao == null) {
          _myProfileCacheDao = new MyProfileCacheDao_Impl(this);
        }
        return _myProfileCacheDao;
      }
    }
  }

  @Override
  public FriendApplicationCacheDao friendApplicationCacheDao() {
    if (_friendApplicationCacheDao != null) {
      return _friendApplicationCacheDao;
    } else {
      synchronized(this) {
        if(_friendApplicationCacheDao == null) {
          _friendApplicationCacheDao = new FriendApplicationCacheDao_Impl(this);
        }
        return _friendApplicationCacheDao;
      }
    }
  }

  @Override
  public TagCacheDao tagCacheDao() {
    if (_tagCacheDao != null) {
      return _tagCacheDao;
    } else {
      synchronized(this) {
        if(_tagCacheDao == null) {
          _tagCacheDao = new TagCacheDao_Impl(this);
        }
        return _tagCacheDao;
      }
    }
  }

  @Override
  public BlacklistCacheDao blacklistCacheDao() {
    if (_blacklistCacheDao != null) {
      return _blacklistCacheDao;
    } else {
      synchronized(this) {
        if(_blacklistCacheDao == null) {
          _blacklistCacheDao = new BlacklistCacheDao_Impl(this);
        }
        return _blacklistCacheDao;
      }
    }
  }

  @Override
  public StickerCacheDao stickerCacheDao() {
    if (_stickerCacheDao != null) {
      return _stickerCacheDao;
    } else {
      synchronized(this) {
        if(_stickerCacheDao == null) {
          _stickerCacheDao = new StickerCacheDao_Impl(this);
        }
        return _stickerCacheDao;
      }
    }
  }

  @Override
  public CollectCacheDao collectCacheDao() {
    if (_collectCacheDao != null) {
      return _collectCacheDao;
    } else {
      synchronized(this) {
        if(_collectCacheDao == null) {
          _collectCacheDao = new CollectCacheDao_Impl(this);
        }
        return _collectCacheDao;
      }
    }
  }

  @Override
  public MyGroupListCacheDao myGroupListCacheDao() {
    if (_myGroupListCacheDao != null) {
      return _myGroupListCacheDao;
    } else {
      synchronized(this) {
        if(_myGroupListCacheDao == null) {
          _myGroupListCacheDao = new MyGroupListCacheDao_Impl(this);
        }
        return _myGroupListCacheDao;
      }
    }
  }

  // Follows the same locking pattern. Inserts that reach group_member_cache through the returned
  // DAO are subject to the foreign key enforced from onOpen, so the matching group_info_cache row
  // has to exist first.
  @Override
  public GroupMemberCacheDao groupMemberCacheDao() {
    if (_groupMemberCacheDao != null) {
      return _groupMemberCacheDao;
    } else {
      synchronized(this) {
        if(_groupMemberCacheDao == null) {
          _groupMemberCacheDao = new GroupMemberCacheDao_Impl(this);
        }
        return _groupMemberCacheDao;
      }
    }
  }

  @Override
  public UploadTaskDao uploadTaskDao() {
    if (_uploadTaskDao != null) {
      return _uploadTaskDao;
    } else {
      synchronized(this) {
        if(_uploadTaskDao == null) {
          _uploadTaskDao = new UploadTaskDao_Impl(this);
        }
        return _uploadTaskDao;
      }
    }
  }
}
