package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.AppDaoSession;

import com.quavidex.cvideo2.AlarmEntityDao;
import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.message.bean.MessageEntity;

import j.c.b.g.f_2;
import j.c.b.h.d_2;
import j.c.b.i.e_2;
import j.c.b.j.g_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库管理类
 */
public class DbManager {

    public MessageEntityDao messageDao;
    public AlarmEntityDao alarmDao;


    /**
     * Holder class: INSTANCE is built on first access, so the first caller of getInstance opens
     * the database.
     */
    public static class InstanceHolder {
        public static final DbManager INSTANCE = new DbManager();
    }

    public static DbManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DbManager() {
        MigrationOpenHelper helper = new MigrationOpenHelper(Cvideo2Application.getInstance(), "CVideo.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        f_2 database = new f_2(db);
        Map<Class<? extends j.c.b.a_2<?, ?>>, j.c.b.i.a_2> maps = new HashMap<>();
        maps.put(AlarmEntityDao.class, new j.c.b.i.a_2(database, AlarmEntityDao.class));
        maps.put(MessageEntityDao.class, new j.c.b.i.a_2(database, MessageEntityDao.class));

        AppDaoSession session = new AppDaoSession(database, d_2.Session, maps);
        messageDao = session.messageEntityDao;
        alarmDao = session.alarmEntityDao;
    }

    public long insertMessage(MessageEntity messageEntity) {
        j.c.b.a_2 dao = messageDao;
        e_2 statements = dao.f;
        //首次使用时编译插入语句
        if (statements.e == null) {
            String sql = j.c.b.i.d_2.d("INSERT INTO ", statements.b, statements.c);
            j.c.b.g.c_2 statement = statements.a.e(sql);
            synchronized (statements) {
                if (statements.e == null) {
                    statements.e = statement;
                }
            }
            if (statements.e != statement) {
                statement.close();
            }
        }
        return dao.f(messageEntity, statements.e, true);
    }

    public void insertOrReplaceAlarm(AlarmEntity alarmEntity) {
        j.c.b.a_2 dao = alarmDao;
        e_2 statements = dao.f;
        //首次使用时编译插入或替换语句
        if (statements.f == null) {
            String sql = j.c.b.i.d_2.d("INSERT OR REPLACE INTO ", statements.b, statements.c);
            j.c.b.g.c_2 statement = statements.a.e(sql);
            synchronized (statements) {
                if (statements.f == null) {
                    statements.f = statement;
                }
            }
            if (statements.f != statement) {
                statement.close();
            }
        }
        dao.f(alarmEntity, statements.f, true);
    }

    public AlarmEntity queryAlarm(String userId, String did) {
        g_2<AlarmEntity> qb = new g_2<>(alarmDao);
        qb.e(AlarmEntityDao.Properties.UserId.a(userId), AlarmEntityDao.Properties.DID.a(did));
        AlarmEntity entity = (AlarmEntity) qb.d();
        return entity;
    }

    public void deleteAlarm(String userId, String did) {
        g_2<AlarmEntity> qb = new g_2<>(alarmDao);
        // Both userId and did must match; when nothing matches, nothing is deleted.
        qb.e(AlarmEntityDao.Properties.UserId.a(userId), AlarmEntityDao.Properties.DID.a(did));
        AlarmEntity entity = (AlarmEntity) qb.d();
        if (entity != null) {
            j.c.b.a_2 dao = alarmDao;
            dao.a();
            Object key = dao.g(entity);
            // Deletion is by key, so an entity without a key throws instead of being skipped.
            if (key == null) {
                throw new j.c.b.d_2("Entity has no key");
            }
            dao.d(key);
        }
    }

    public void deleteMessage(long id) {
        // -1 is taken to mean no id and is ignored; every other value goes to the DAO.
        if (id == -1) {
            return;
        }
        messageDao.d(id);
    }

}
