/*
 * Writes log lines to Logcat and to a rotating set of numbered files, filtering each output by its
 * own LogLevel threshold. Before initLog runs, logFileDirectory is null, so file writes return
 * without writing. initLog stores the name and directory and picks currentFileIndex from the
 * number of matching files. Every file write passes through the synchronized saveToFile, which
 * formats the line, moves to the next file when one passes the size limit, and shifts files down
 * through rotateFiles once the last slot is full. All state is static, so the class acts as one
 * shared logger.
 */
package com.p2p.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Console and file output have separate thresholds. Files are named logFileName(1) to
 * logFileName(5) in QuaviDexLogs under the app's external files directory, each about 2 MB.
 */
@SuppressLint("SimpleDateFormat")
public class QuaviDexLog {
    public static final String TAG = "QuaviDexLog";

    /**
     * A message is emitted when the threshold ordinal is at or below the message level's ordinal.
     * None, the last ordinal, turns an output off because no message level reaches it.
     */
    public static LogLevel consoleLogLevel = LogLevel.Warning;
    public static LogLevel fileLogLevel = LogLevel.Error;

    public static String packageName = null;
    /**
     * Within this class it is used only by formatLogMessage, which saveToFile calls while holding
     * the class lock; SimpleDateFormat itself is not thread-safe.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    public static String logFileName;
    public static String logFileDirectory;
    /**
     * This is a 1-based file slot. initLog leaves it unchanged when the file level is None.
     */
    public static int currentFileIndex;

    public final static int MAX_LOG_FILE_NUM = 5;
    /**
     * The limit is 2,097,152 bytes. Files (1) to (4) move on only when strictly over it, while
     * file (5) rotates at or over it.
     */
    public final static int FILE_SIZE_LIMIT  = 1024 * 1024 * 2;
    public final static String LOG_COMPONENT_DELIMITER = ",  ";
    public final static String LOGS_DELIMITER          = "\n";
    /**
     * A newline inside a message becomes a backslash followed by n, so each entry stays on one
     * line in the file.
     */
    public final static String DELIMITER_REPLACE_CHAR  = "\\n";

    /**
     * This method will print log into the console and save it into a file if neccessary
     *
     * @param TAG       logging component name
     * @param logString log message that is desired to print
     */

    public static void v(String TAG, String logString) {
        // With the default thresholds of Warning for console and Error for file, verbose messages
        // reach neither output.
        if (consoleLogLevel.ordinal() <= LogLevel.Verbose.ordinal()) {
            Log.v(TAG, logString);
        }
        if (fileLogLevel.ordinal() <= LogLevel.Verbose.ordinal()) {
            logToFile("V", TAG, logString);
        }
    }

    public static void d(String TAG, String logString) {
        if (consoleLogLevel.ordinal() <= LogLevel.Debug.ordinal()) {
            Log.d(TAG, logString);
        }
        if (fileLogLevel.ordinal() <= LogLevel.Debug.ordinal()) {
            logToFile("D", TAG, logString);
        }
    }

    public static void i(String TAG, String logString) {
        if (consoleLogLevel.ordinal() <= LogLevel.Info.ordinal()) {
            Log.i(TAG, logString);
        }
        if (fileLogLevel.ordinal() <= LogLevel.Info.ordinal()) {
            logToFile("I", TAG, logString);
        }
    }

    public static void w(String TAG, String logString) {
        if (consoleLogLevel.ordinal() <= LogLevel.Warning.ordinal()) {
            Log.w(TAG, logString);
        }
        if (fileLogLevel.ordinal() <= LogLevel.Warning.ordinal()) {
            logToFile("W", TAG, logString);
        }
    }

    /**
     * Under the default thresholds, error is the only level written to the file.
     */
    public static void e(String TAG, String logString) {
        if (consoleLogLevel.ordinal() <= LogLevel.Error.ordinal()) {
            Log.e(TAG, logString);
        }
        if (fileLogLevel.ordinal() <= LogLevel.Error.ordinal()) {
            logToFile("E", TAG, logString);
        }
    }

    public static void setConsoleLogLevel(LogLevel logLevel) {
        consoleLogLevel = logLevel;
    }

    public static void setFileLogLevel(LogLevel logLevel) {
        fileLogLevel = logLevel;
    }

    /**
     * initialize QuaviDex log at the beginning
     *
     * @param context context of the application
     */

    public static void initLog(Context context, String fileName,
                               QuaviDexLog.LogLevel consoleLevel,
                               QuaviDexLog.LogLevel fileLevel) {

        logFileName = fileName;
        setConsoleLogLevel(consoleLevel);
        setFileLogLevel(fileLevel);
        packageName = context.getPackageName();
        // getLogDirectory creates the QuaviDexLogs folder on demand inside the app's external
        // files directory.
        logFileDirectory = context.getExternalFilesDir(null).getAbsolutePath()
                           + "/QuaviDexLogs";

        // For example, with 3 matching files the next write goes to (4). With 5 or more, the files
        // shift down and writing continues in a fresh (5).
        if (fileLevel != LogLevel.None) {
            int fileCount = getFileCount();
            if (fileCount >= MAX_LOG_FILE_NUM) {
                rotateFiles();
                currentFileIndex = MAX_LOG_FILE_NUM;
            } else {
                currentFileIndex = fileCount + 1;
            }
        }
        Log.d(TAG, "initLog()=>currentFileIndex: " + currentFileIndex);
    }

    public static void logToFile(String logLevel, String TAG, String logString) {
        saveToFile(logLevel, TAG, logString);
    }

    public static String formatLogMessage(String logLevel, String TAG, String logString) {
        // The capacity reserves 48 characters beyond the tag and message for the timestamp, level,
        // package and four delimiters; the builder grows if that is not enough.
        int newString = TAG.length() + logString.length();
        StringBuilder sb = new StringBuilder(48 + newString);
        Date date = Calendar.getInstance().getTime();
        sb.append(dateFormat.format(date));
        sb.append(LOG_COMPONENT_DELIMITER);
        sb.append(logLevel);
        sb.append(LOG_COMPONENT_DELIMITER);
        sb.append(packageName);
        sb.append(LOG_COMPONENT_DELIMITER);
        sb.append(TAG);
        sb.append(LOG_COMPONENT_DELIMITER);
        // The line reads timestamp, level letter, package, tag and message, joined by a comma and
        // two spaces and ending in a newline.
        sb.append(logString);
        sb.append(LOGS_DELIMITER);
        return sb.toString();
    }

    public synchronized static void saveToFile(String logLevel, String TAG, String logString) {
        String filePath = getFilePath(currentFileIndex);
        if (filePath == null) {
            return;
        }
        // The line is formatted before the index checks. writeMessageToFile then reads
        // currentFileIndex again, so the line lands in whichever file the checks below select.
        String formattedLog = formatLogMessage(logLevel, TAG, logString.replace(LOGS_DELIMITER, DELIMITER_REPLACE_CHAR));
        File file = new File(filePath);
        // For example, at index 3 with file (3) just over 2 MB, writing moves to (4) and this line
        // starts the new file. At index 5, a full file triggers rotateFiles, and the line goes
        // into the emptied slot (5). Any index above 5 rotates and resets to 5.
        if (currentFileIndex < MAX_LOG_FILE_NUM) {
            if (file.length() > FILE_SIZE_LIMIT) {
                currentFileIndex++;
            }
        } else if (currentFileIndex == MAX_LOG_FILE_NUM) {
            if (file.length() >= FILE_SIZE_LIMIT) {
                rotateFiles();
            }
        } else { // Too many files exist, need to reset
            rotateFiles();
            currentFileIndex = MAX_LOG_FILE_NUM; // 5th file because the files will be shifted
        }
        writeMessageToFile(formattedLog);
    }

    /**
     * Deletes (1), then renames (2) to (1) and on up to (5) to (4), which frees slot (5). If a
     * source file is missing, its target slot is simply left absent.
     */
    public static void rotateFiles() {
        // Remove the first file and shift the rest
        File file1 = new File(getFilePath(1));
        file1.delete();
        for (int i = 2; i <= MAX_LOG_FILE_NUM; i++) {
            File currentFile = new File(getFilePath(i));
            // Rename to one less than i because we start from i=2 so i=2->f(1)
            File renamedFile = new File(getFilePath(i - 1));
            currentFile.renameTo(renamedFile);

            // Remove the last file
            if (i == MAX_LOG_FILE_NUM) {
                // After a successful rename, (5) no longer exists, so this delete removes a file
                // only when that rename did not happen.
                currentFile.delete();
            }
        }
    }

    public static int getFileCount() {

        File directory = getLogDirectory();
        File[] files;
        int fileCount = 0;
        if (directory != null && directory.isDirectory()) {
            Log.d(TAG, "directory: " + directory.getAbsolutePath());
            files = directory.listFiles();
            if (files != null) {
                for (File logFileName : files) {
                    Log.d(TAG, "logFileName: " + logFileName.getAbsolutePath());
                    String fileName = logFileName.getName();
                    // Any name containing logFileName anywhere is counted, not just the numbered
                    // forms, so an unrelated file whose name includes it raises the count.
                    if (fileName != null && fileName.contains(QuaviDexLog.logFileName)) {
                        Log.d(TAG, "incrementing path ");
                        fileCount++;
                    }
                }
            }
        }

        return fileCount;
    }

    public static String getFilePath(int fileNumber) {
        File logDirectory = getLogDirectory();
        if (logDirectory != null) {
            // For example, logFileName app with index 2 gives the path ending in /app(2). The
            // result is null until initLog has set the directory.
            return logDirectory.getAbsolutePath() + "/" +
                   logFileName +
                   "(" + String.valueOf(fileNumber) + ")";
        } else {
            return null;
        }
    }

    public static File getLogDirectory() {
        if (logFileDirectory == null) {
            return null;
        }
        File logDirectory = new File(logFileDirectory);
        if (!logDirectory.exists()) {
            // mkdir creates only this last folder, so its parent must already exist. Because this
            // runs on every path lookup, a deleted folder is recreated on the next write.
            logDirectory.mkdir();
        }
        return logDirectory;
    }

    /**
     * Each message opens the file in append mode and closes it again. The finally block closes the
     * stream only when an exception came between opening and the normal close, because a
     * successful close sets the reference to null.
     */
    public static void writeMessageToFile(String formattedLog) {
        String filePath = getFilePath(currentFileIndex);

        if (filePath != null) {
            FileOutputStream fileOutputStream = null;
            File file = new File(filePath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                file.setWritable(true);
                fileOutputStream = new FileOutputStream(file, true);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fileOutputStream.write(formattedLog.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException exception) {
                Log.e(TAG, "IOException in writeMessageToFile: " + exception.getMessage());
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Declaration order is the severity order that the ordinal comparisons depend on, so
     * reordering the constants changes what gets filtered.
     */
    public enum LogLevel {
        Verbose,
        Debug,
        Info,
        Warning,
        Error,
        None
    }
}
