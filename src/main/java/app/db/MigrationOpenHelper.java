/*
 * Upgrades the database schema while keeping the stored rows of the message and alarm tables.
 * onUpgrade first copies each existing table into a temporary table named with a _TEMP suffix. It
 * then drops and recreates every table. Finally it copies back only the columns present both in
 * the copy and in the new schema, and drops the copy. Dropping and creating go through a listener
 * held in MigrationHelper's static weak reference; if that reference has been cleared, each DAO is
 * called by reflection instead.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.database.AppDaoMaster;

import com.quavidex.cvideo2.AlarmEntityDao;
import com.quavidex.cvideo2.MessageEntityDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class MigrationOpenHelper extends AppDaoMaster.OpenHelper {

    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        MigrationHelper.ReCreateAllTableListener callback = new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                AppDaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // With ifExists true, a table that is absent does not make the statement fail.
                db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_ENTITY\"");
                db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"");
            }
        };
        Class[] daoClasses = {MessageEntityDao.class, AlarmEntityDao.class};
        // Only a weak reference is stored, so by the time it is read back below the listener may
        // already have been collected; the reflection branch covers that case.
        MigrationHelper.weakListener = new WeakReference<>(callback);

        //备份旧表数据到临时表
        for (int i = 0; i < daoClasses.length; i++) {
            // DaoConfig reads the table name and the column list from the DAO class.
            DaoConfig config = new DaoConfig(db, daoClasses[i]);
            String tableName = config.tablename;
            // Tables that are absent from the old database get no backup and start empty after
            // they are recreated.
            if (MigrationHelper.isTableExists(db, false, tableName)) {
                String tempTableName = null;
                try {
                    tempTableName = config.tablename.concat("_TEMP");
                    // Removes a copy left over from an earlier attempt. The SELECT * copy then
                    // holds every old column and row.
                    db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                    db.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName + ";");
                    StringBuilder columns = new StringBuilder();
                    for (int index = 0; index < config.allColumns.length; index++) {
                        columns.append(config.allColumns[index]);
                        columns.append(",");
                    }
                    if (columns.length() > 0) {
                        columns.deleteCharAt(columns.length() - 1);
                    }
                    columns.toString();
                } catch (SQLException e) {
                    // A failure is only logged. With no copy, the restore pass skips this table
                    // and its old rows are not carried over.
                    Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
                }
            }
        }

        //删除并重建所有表
        MigrationHelper.ReCreateAllTableListener listener = null;
        WeakReference<MigrationHelper.ReCreateAllTableListener> reference = MigrationHelper.weakListener;
        if (reference != null) {
            listener = reference.get();
        }
        if (listener != null) {
            // The drop tolerates missing tables, but the create runs with ifNotExists false, so it
            // relies on the drop having just removed every table.
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            // Calls each DAO's static dropTable and createTable by reflection, with the same flags
            // as the listener path.
            MigrationHelper.reflectMethod(db, "dropTable", true, daoClasses);
            MigrationHelper.reflectMethod(db, "createTable", false, daoClasses);
        }

        //从临时表恢复数据
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig config = new DaoConfig(db, daoClasses[i]);
            String tableName = config.tablename;
            // Must be built the same way as in the backup pass, or the copy is never found.
            String tempTableName = tableName.concat("_TEMP");
            if (MigrationHelper.isTableExists(db, true, tempTableName)) {
                try {
                    List<String> tempColumns = MigrationHelper.getColumns(db, tempTableName);
                    ArrayList<String> properties = new ArrayList<>(tempColumns.size());
                    // Only columns present in both schemas are copied. If the old table had ID,
                    // USER_ID and DID and the new one adds YEAR, the list is `ID`,`USER_ID`,`DID`,
                    // and YEAR is left to its default in every restored row. Columns that the new
                    // schema dropped stay behind in the copy.
                    for (int index = 0; index < config.properties.length; index++) {
                        String columnName = config.properties[index].columnName;
                        if (tempColumns.contains(columnName)) {
                            properties.add("`" + columnName + "`");
                        }
                    }
                    if (properties.size() > 0) {
                        String columnSql = TextUtils.join(",", properties);
                        // With REPLACE, a row whose key already exists in the new table overwrites
                        // that row instead of aborting the whole copy.
                        db.execSQL("REPLACE INTO " + tableName + " (" + columnSql + ") SELECT " + columnSql + " FROM " + tempTableName + ";");
                    }
                    // The copy is dropped even when no column matched, in which case its rows are
                    // discarded.
                    db.execSQL("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    // On failure the copy may remain. The next backup pass drops any leftover with
                    // the same name before creating a new one.
                    Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                }
            }
        }
    }
}
