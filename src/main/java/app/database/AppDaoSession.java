/*
 * Builds a greenDAO session that holds one DAO each for alarms and messages. For each entity, the
 * constructor copies the entity's config from the master's map, gives the copy an identity scope
 * of the requested type, builds the DAO on it and registers it by entity class.
 */
package app.database;

import com.quavidex.cvideo2.AlarmEntityDao;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.message.bean.MessageEntity;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

public class AppDaoSession extends AbstractDaoSession {
    public final DaoConfig alarmConfig;
    public final DaoConfig messageConfig;

    public final AlarmEntityDao alarmDao;
    public final MessageEntityDao messageDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends
            AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);

        // Copying the config gives this session its own identity scope, separate from the master's
        // shared config and from other sessions.
        alarmConfig = new DaoConfig(configMap.get(AlarmEntityDao.class));
        alarmConfig.initIdentityScope(type);

        messageConfig = new DaoConfig(configMap.get(MessageEntityDao.class));
        messageConfig.initIdentityScope(type);

        alarmDao = new AlarmEntityDao(alarmConfig, this);
        messageDao = new MessageEntityDao(messageConfig, this);

        // Both entity classes are registered, one DAO per entity.
        registerDao(AlarmEntity.class, alarmDao);
        registerDao(MessageEntity.class, messageDao);
    }
}
