/*
 * Sets up the greenDAO database for alarm and message entities. The master registers both DAO
 * classes at schema version 2 and creates sessions that share its database and DAO configs.
 * createAllTables issues the CREATE TABLE statements for ALARM_ENTITY and MESSAGE_ENTITY.
 * OpenHelper ties table creation to Android's open helper, so a newly created database gets both
 * tables when it is first opened.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.quavidex.cvideo2.AlarmEntityDao;
import com.quavidex.cvideo2.MessageEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {

    public AppDaoMaster(Database db) {
        // schema version 2, as OpenHelper
        super(db, 2);
        registerDaoClass(AlarmEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
    }

    @Override
    public AppDaoSession newSession() {
        // The no-argument form uses a per-session identity scope, so an entity loaded twice in one
        // session resolves to the same object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /**
     * With ifNotExists true, each statement becomes CREATE TABLE IF NOT EXISTS and can run against
     * a database that already has the tables. With false, an existing table makes execSQL throw.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table has an autoincrement "_id" key. Text columns may be null, while every integer
        // column other than the key is NOT NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ALARM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT," +
                "\"DID\" TEXT," +
                "\"ALARM_TYPE\" INTEGER NOT NULL ," +
                "\"START_HOUR\" INTEGER NOT NULL ," +
                "\"START_MINUTE\" INTEGER NOT NULL ," +
                "\"END_HOUR\" INTEGER NOT NULL ," +
                "\"END_MINUTE\" INTEGER NOT NULL );");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DID\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," +
                "\"YEAR\" INTEGER NOT NULL ," +
                "\"MONTH\" INTEGER NOT NULL ," +
                "\"DAY\" INTEGER NOT NULL ," +
                "\"HOUR\" INTEGER NOT NULL ," +
                "\"MINUTE\" INTEGER NOT NULL ," +
                "\"SECOND\" INTEGER NOT NULL ," +
                "\"PIC_URL\" TEXT," +
                "\"MESSAGE\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL );");
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // schema version 2
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(Database db) {
            // A new database gets both tables.
            createAllTables(db, false);
        }
    }
}
