package com.tencent.assistant.utils;

import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Files and directories: the APK directory, finding files by extension, file records of installed apps' apks,
 * files received over Wi-Fi.
 */
public class FileUtil {

    /** Kept file records are written to this file, one per line: package name=record. */
    private static final String FILE_RECORDS = "file_records";

    /** packageName -> record, written out by flushFileRecords */
    private static final Map<String, String> fileRecords = new HashMap<String, String>();

    /**
     * The directory downloaded APK files are kept in (inside the app's own storage); it is created
     * when missing.
     */
    public static String getAPKDir() {
        File dir = new File(AstApp.self().getFilesDir(), "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Every file below dir (all levels) whose name ends in "." plus one of the extensions, matched
     * case-sensitively. Hidden directories are skipped. An unreadable dir gives an empty list.
     */
    public static List<String> scanFile(String dir, List<String> extensions) {
        List<String> found = new ArrayList<String>();
        if (!TextUtils.isEmpty(dir)) {
            scan(new File(dir), extensions, found);
        }
        return found;
    }

    private static void scan(File dir, List<String> extensions, List<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    scan(file, extensions, found);
                }
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && extensions.contains(name.substring(dot + 1))) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The record of an installed package's apk: "size|lastModified" of the file. It is kept under
     * the package name until flushFileRecords writes it out. Null when the file is missing.
     */
    public static String getFileRecord(String filePath, String packageName) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String record = file.length() + "|" + file.lastModified();
        synchronized (fileRecords) {
            fileRecords.put(packageName, record);
        }
        return record;
    }

    /**
     * Writes the records kept since the last flush to the app's files directory, replacing the
     * previous file, and forgets them.
     */
    public static void flushFileRecords() {
        StringBuilder text = new StringBuilder();
        synchronized (fileRecords) {
            for (Map.Entry<String, String> e : fileRecords.entrySet()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            fileRecords.clear();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(AstApp.self().getFilesDir(), FILE_RECORDS)), "UTF-8");
            writer.write(text.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Whether a file offered over Wi-Fi was received before: the path of a file with the same name
     * and size in the receive directory, or null. category is the sender's file category.
     */
    public static String findReceivedFile(String remotePath, String category, long fileSize) {
        if (TextUtils.isEmpty(remotePath)) {
            return null;
        }
        String name = new File(remotePath).getName();
        File file = new File(getReceiveDir(), name);
        if (file.exists() && file.length() == fileSize) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /** Files received over Wi-Fi are kept here, in the app's external files area when mounted. */
    public static File getReceiveDir() {
        File dir = AstApp.self().getExternalFilesDir("receive");
        if (dir == null) {
            dir = new File(AstApp.self().getFilesDir(), "receive");
        }
        return dir;
    }
}
