/*
 * Opens the app's SQLite database once, through the migrating open helper, and gives greenDAO
 * access to the message and alarm tables. One shared instance is reached through the lazy holder.
 * Its constructor puts both DAOs into one session. The helper methods insert, look up and delete
 * rows, either by user id and device id or by key.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.AppDaoSession;

import com.quavidex.cvideo2.AlarmEntityDao;
import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.message.bean.MessageEntity;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库管理类
 */
public class DbManager {

    /**
     * Taken from the session built in the constructor; other classes, such as CalendarPopup, build
     * queries on this DAO directly.
     */
    public MessageEntityDao messageDao;
    public AlarmEntityDao alarmDao;


    /**
     * The holder class is initialised on first access, so the database is opened lazily, and JVM
     * class-initialisation rules make that happen once even with several threads.
     */
    public static class InstanceHolder {
        public static final DbManager INSTANCE = new DbManager();
    }

    public static DbManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DbManager() {
        MigrationOpenHelper helper = new MigrationOpenHelper(Cvideo2Application.getInstance(), "CVideo.db", null);
        // Opening the writable database is the point where the helper's onUpgrade migration runs
        // when the stored schema version is older.
        SQLiteDatabase db = helper.getWritableDatabase();
        StandardDatabase database = new StandardDatabase(db);
        // Both DaoConfig entries share the one StandardDatabase. With the Session identity scope,
        // the session can hand back an already loaded entity object for the same key.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> maps = new HashMap<>();
        maps.put(AlarmEntityDao.class, new DaoConfig(database, AlarmEntityDao.class));
        maps.put(MessageEntityDao.class, new DaoConfig(database, MessageEntityDao.class));

        AppDaoSession session = new AppDaoSession(database, IdentityScopeType.Session, maps);
        messageDao = session.messageDao;
        alarmDao = session.alarmDao;
    }

    public long insertMessage(MessageEntity messageEntity) {
        return messageDao.insert(messageEntity);
    }

    public void insertOrReplaceAlarm(AlarmEntity alarmEntity) {
        alarmDao.insertOrReplace(alarmEntity);
    }

    /**
     * unique() returns null when nothing matches, and throws if more than one row has this user id
     * and device id.
     */
    public AlarmEntity queryAlarm(String userId, String did) {
        QueryBuilder<AlarmEntity> qb = alarmDao.queryBuilder();
        qb.where(AlarmEntityDao.Properties.UserId.eq(userId), AlarmEntityDao.Properties.DID.eq(did));
        AlarmEntity entity = (AlarmEntity) qb.unique();
        return entity;
    }

    /**
     * Looks the row up first, so deleting an alarm that does not exist does nothing.
     */
    public void deleteAlarm(String userId, String did) {
        QueryBuilder<AlarmEntity> qb = alarmDao.queryBuilder();
        qb.where(AlarmEntityDao.Properties.UserId.eq(userId), AlarmEntityDao.Properties.DID.eq(did));
        AlarmEntity entity = (AlarmEntity) qb.unique();
        if (entity != null) {
            alarmDao.delete(entity);
        }
    }

    public void deleteMessage(long id) {
        // -1 is treated as no row and is skipped without touching the database.
        if (id == -1) {
            return;
        }
        messageDao.deleteByKey(id);
    }

}
