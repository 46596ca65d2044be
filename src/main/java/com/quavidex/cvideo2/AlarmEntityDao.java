/*
 * Maps AlarmEntity objects to rows of the ALARM_ENTITY table for greenDAO's AbstractDao, which
 * calls the methods here. createTable and dropTable manage the schema. The Properties ordinals,
 * the column order in createTable, the bind indexes and the cursor offsets all follow one order,
 * with each statement index being the ordinal plus one. On insert a null alarmId lets SQLite
 * assign the row id, which updateKeyAfterInsert writes back to the entity.
 */
package com.quavidex.cvideo2;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.AppDaoSession;

import com.quavidex.cvideo2.device.bean.AlarmEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALARM_ENTITY" (greenDAO generated form).
 */
public class AlarmEntityDao extends AbstractDao<AlarmEntity, Long> {

    /**
     * Must match the quoted table name in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "ALARM_ENTITY";

    /**
     * Properties of entity AlarmEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * AlarmId is the key, kept in the _id column.
         */
        public final static Property AlarmId = new Property(0, Long.class, "alarmId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DID = new Property(2, String.class, "DID", false, "DID");
        public final static Property AlarmType = new Property(3, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property StartHour = new Property(4, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(5, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(6, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(7, int.class, "endMinute", false, "END_MINUTE");
    }


    public AlarmEntityDao(DaoConfig config) {
        super(config);
    }

    public AlarmEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "ALARM_ENTITY", so an
        // existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: alarmId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DID\" TEXT," + // 2: DID
                "\"ALARM_TYPE\" INTEGER NOT NULL ," + // 3: alarmType
                "\"START_HOUR\" INTEGER NOT NULL ," + // 4: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 5: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 6: endHour
                "\"END_MINUTE\" INTEGER NOT NULL );"); // 7: endMinute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmEntity entity) {
        // SQLite keeps bindings on a reused statement until they are cleared, so without this a
        // null field skipped below would carry the previous row's value instead of NULL.
        stmt.clearBindings();

        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            // A null id stays unbound, that is NULL, so on insert the AUTOINCREMENT key column
            // receives a new id.
            stmt.bindLong(1, alarmId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String DID = entity.getDID();
        if (DID != null) {
            stmt.bindString(3, DID);
        }
        // The int fields fill NOT NULL columns and are bound on every call; index 4 here is
        // Properties ordinal 3.
        stmt.bindLong(4, entity.getAlarmType());
        stmt.bindLong(5, entity.getStartHour());
        stmt.bindLong(6, entity.getStartMinute());
        stmt.bindLong(7, entity.getEndHour());
        stmt.bindLong(8, entity.getEndMinute());
    }

    /**
     * Same bindings as the DatabaseStatement overload but on Android's SQLiteStatement; both must
     * change together or the two paths write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmEntity entity) {
        stmt.clearBindings();

        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindLong(1, alarmId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String DID = entity.getDID();
        if (DID != null) {
            stmt.bindString(3, DID);
        }
        stmt.bindLong(4, entity.getAlarmType());
        stmt.bindLong(5, entity.getStartHour());
        stmt.bindLong(6, entity.getStartMinute());
        stmt.bindLong(7, entity.getEndHour());
        stmt.bindLong(8, entity.getEndMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so offset + 0 is _id; a NULL
        // id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlarmEntity readEntity(Cursor cursor, int offset) {
        // Only the id and text columns are tested with isNull, since the int columns are NOT NULL
        // in the schema.
        AlarmEntity entity = new AlarmEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // alarmId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DID
            cursor.getInt(offset + 3), // alarmType
            cursor.getInt(offset + 4), // startHour
            cursor.getInt(offset + 5), // startMinute
            cursor.getInt(offset + 6), // endHour
            cursor.getInt(offset + 7) // endMinute
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlarmEntity entity, int offset) {
        entity.setAlarmId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlarmType(cursor.getInt(offset + 3));
        entity.setStartHour(cursor.getInt(offset + 4));
        entity.setStartMinute(cursor.getInt(offset + 5));
        entity.setEndHour(cursor.getInt(offset + 6));
        entity.setEndMinute(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(AlarmEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey return true for this
        // entity afterwards.
        entity.setAlarmId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmEntity entity) {
        // A null entity yields a null key here, whereas hasKey dereferences its argument and needs
        // a non-null entity.
        if (entity != null) {
            return entity.getAlarmId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmEntity entity) {
        return entity.getAlarmId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
