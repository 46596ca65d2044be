// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn:GreenDaoUpgradeHelper),
// which no registry here serves. The table helpers the app's schema migration (MigrationOpenHelper)
// uses: table existence, column lists, and calling a DAO's static dropTable/createTable.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for rebuilding greenDAO tables while keeping their rows.
 */
public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    /** When set, drops and recreates all tables instead of the per-DAO dropTable/createTable. */
    public static WeakReference<ReCreateAllTableListener> weakListener;

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Whether a table exists, looking in sqlite_temp_master for temporary tables.
     */
    public static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || tableName == null || tableName.isEmpty()) {
            return false;
        }
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.e(TAG, "isTableExists failed for " + tableName, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Column names of a table, read from an empty query.
     */
    public static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null) {
                for (String name : cursor.getColumnNames()) {
                    columns.add(name);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getColumns failed for " + tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * Calls the generated static methodName(Database, boolean) ("dropTable" or "createTable") of
     * each DAO class.
     */
    @SafeVarargs
    public static void reflectMethod(Database db, String methodName, boolean isExists,
                                     Class<? extends AbstractDao<?, ?>>... daoClasses) {
        if (daoClasses == null) {
            return;
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, isExists);
            } catch (Exception e) {
                Log.e(TAG, methodName + " failed for " + daoClass.getName(), e);
            }
        }
    }
}
