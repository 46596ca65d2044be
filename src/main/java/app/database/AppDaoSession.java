package app.database;

import com.quavidex.cvideo2.AlarmEntityDao;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.message.bean.MessageEntity;

import j.c.b.h.d_2;
import j.c.b.i.a_2;

import java.util.Map;

public class AppDaoSession extends j.c.b.c_2 {
    public final a_2 alarmConfig;
    public final a_2 messageConfig;

    public final AlarmEntityDao alarmDao;
    public final MessageEntityDao messageDao;

    public AppDaoSession(j.c.b.g.a_2 db, d_2 type, Map<Class<? extends
            j.c.b.a_2<?, ?>>, a_2> configMap) {
        super(db);

        // Each DAO gets its own config copied from configMap by DAO class, and type is applied to
        // it before the DAO is built.
        alarmConfig = new a_2(configMap.get(AlarmEntityDao.class));
        alarmConfig.a(type);

        messageConfig = new a_2(configMap.get(MessageEntityDao.class));
        messageConfig.a(type);

        alarmDao = new AlarmEntityDao(alarmConfig, this);
        messageDao = new MessageEntityDao(messageConfig, this);

        // Both entity classes are keyed into a, one DAO per entity.
        a.put(AlarmEntity.class, alarmDao);
        a.put(MessageEntity.class, messageDao);
    }
}
