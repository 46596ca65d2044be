/*
 * Maps MessageEntity objects to rows of the thirteen-column MESSAGE_ENTITY table for greenDAO's
 * AbstractDao, which calls the methods here. createTable and dropTable manage the schema, the
 * bindValues overloads write an entity into an insert or update statement, and the readEntity
 * methods turn a cursor row back into an entity. Every one of these follows the Properties ordinal
 * order, with statement indexes one higher than ordinals. A null messageId on insert lets SQLite
 * choose the id, and updateKeyAfterInsert stores it in the entity.
 */
package com.quavidex.cvideo2;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.AppDaoSession;

import com.quavidex.cvideo2.message.bean.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_ENTITY" (greenDAO generated form).
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * Must match the quoted table name in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name;
         * MessageId is the only key, in the _id column.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "_id");
        /**
         * Here DID is ordinal 1 and USER_ID ordinal 2, the reverse of AlarmEntityDao, so binding
         * or reading code cannot be copied between the two DAOs without renumbering.
         */
        public final static Property DID = new Property(1, String.class, "DID", false, "DID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property MessageType = new Property(3, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(9, int.class, "second", false, "SECOND");
        public final static Property PicUrl = new Property(10, String.class, "picUrl", false, "PIC_URL");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
        /**
         * The only long column besides the id; it is bound with bindLong at index 13 and read with
         * getLong, so values beyond the int range survive.
         */
        public final static Property Timestamp = new Property(12, long.class, "timestamp", false, "TIMESTAMP");
    }


    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Text columns may be NULL while every int and long column is NOT NULL, which is why
        // bindValues and readEntity test only the id and text fields for null.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: messageId
                "\"DID\" TEXT," + // 1: DID
                "\"USER_ID\" TEXT," + // 2: userId
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 3: messageType
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 9: second
                "\"PIC_URL\" TEXT," + // 10: picUrl
                "\"MESSAGE\" TEXT," + // 11: message
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 12: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS "MESSAGE_ENTITY", so a missing
        // table is not an error for SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Bindings persist on a reused SQLite statement until cleared; without this, a message
        // whose picUrl is null would be stored with the picUrl bound for the previous row.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // Left unbound when null, so the id column gets NULL and the AUTOINCREMENT key assigns
            // a new id on insert.
            stmt.bindLong(1, messageId);
        }

        String DID = entity.getDID();
        if (DID != null) {
            stmt.bindString(2, DID);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // Ordinals 3 to 9 are bound at indexes 4 to 10 in order; the two nullable text fields
        // follow at 11 and 12, and the timestamp last at 13.
        stmt.bindLong(4, entity.getMessageType());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
        stmt.bindLong(13, entity.getTimestamp());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must stay identical in index and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }

        String DID = entity.getDID();
        if (DID != null) {
            stmt.bindString(2, DID);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getMessageType());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getSecond());

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
        stmt.bindLong(13, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within the cursor; NULL becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward in ordinal order: with offset 0 the timestamp is
        // column 12, and with offset 5, as when other columns come first in the row, it is column
        // 17.
        MessageEntity entity = new MessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getInt(offset + 3), // messageType
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // minute
            cursor.getInt(offset + 9), // second
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // message
            cursor.getLong(offset + 12) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, so a reused entity
        // keeps nothing from its earlier row.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setSecond(cursor.getInt(offset + 9));
        entity.setPicUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimestamp(cursor.getLong(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, after which hasKey returns true for
        // it.
        entity.setMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity gives a null key here, whereas hasKey dereferences its argument and needs
        // a non-null entity.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // Keyed means the messageId is set, either from insert or from a row read through
        // readEntity.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
