/*
 * Static helpers for installing and removing APKs: a root probe through su, silent pm install and
 * uninstall commands with result parsing, chmod-based file access before install, system install
 * and uninstall screens via intents, and pre-install checks on signature, minimum SDK and free
 * storage. The silent path runs grantFileAccess, then pm, reading stderr before stdout; the intent
 * path hands the work to the system UI. The methods share no state.
 */
package com.tencent.assistant.utils.installuninstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceUtil;
import com.tencent.assistant.utils.StorageUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PackageInstallUtils {
    /**
     * Returns true only when a su shell starts, runs id, and its first output line contains uid=0;
     * any exception, empty output or other uid gives false. The process is destroyed in every
     * case.
     */
    public static boolean checkRoot() {
        boolean isRoot = true;
        Process process = null;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder("su");
            processBuilder.redirectErrorStream(false);
            process = processBuilder.start();
            DataOutputStream dataOutputStream = new DataOutputStream(process.getOutputStream());
            DataInputStream dataInputStream = new DataInputStream(process.getInputStream());
            if (dataInputStream == null || dataOutputStream == null) {
                return false;
            }
            dataOutputStream.flush();
            dataOutputStream.writeBytes("id\n");
            dataOutputStream.flush();
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            // The shell exits after id, so waitFor returns once the command finishes; only the
            // first output line is read.
            process.waitFor();
            String readLine = dataInputStream.readLine();
            if (TextUtils.isEmpty(readLine) || !readLine.contains("uid=0")) {
                isRoot = false;
            }
            return isRoot;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static InstallResult installPackage(String apkPath) {
        return runPackageCommand(apkPath, true);
    }

    /**
     * Runs pm install -r, which replaces an existing install, or pm uninstall as a child process
     * and builds an InstallResult; success starts false and stays false on any exception.
     */
    private static InstallResult runPackageCommand(String target, boolean install) {
        String lastOutput = null;
        InstallResult installResult = new InstallResult();
        installResult.success = false;
        String[] command;
        if (install) {
            command = new String[]{"pm", "install", "-r", target};
        } else {
            command = new String[]{"pm", "uninstall", target};
        }
        Process exec = null;
        try {
            if (install) {
                grantFileAccess(target);
            }
            exec = Runtime.getRuntime().exec(command);
            InputStream inputStream = exec.getInputStream();
            InputStream errorStream = exec.getErrorStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(errorStream));
            String lastError = null;
            String readLine;
            // Stderr is drained fully before stdout, keeping only the last line of each.
            while ((readLine = bufferedReader2.readLine()) != null) {
                lastError = readLine;
            }
            while ((readLine = bufferedReader.readLine()) != null) {
                lastOutput = readLine;
            }
            // Example: stderr ending in a line containing pkg, no stdout, and exit code 9 gives
            // failure with that line as message; stdout ending in Success, in any case, gives
            // success with the last stderr line, possibly null, as message; otherwise any last
            // stderr line becomes the message. waitFor is reached only when the earlier conditions
            // hold.
            if (lastError != null && lastError.contains("pkg") && lastOutput == null && exec.waitFor() == 9) {
                installResult.message = lastError;
            } else if ("Success".equalsIgnoreCase(lastOutput)) {
                installResult.message = lastError;
                installResult.success = true;
            } else if (lastError != null) {
                installResult.message = lastError;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (exec != null) {
                exec.destroy();
            }
        }
        return installResult;
    }

    /**
     * Makes the APK world-readable (644) and its parent, grandparent and great-grandparent
     * directories traversable (755) so the pm process can reach the file; for /a/b/c/app.apk that
     * is /a/b/c, /a/b and /a. Each chmod is awaited in order, and a failure is printed and
     * ignored.
     */
    private static void grantFileAccess(String filePath) {
        File file = new File(filePath);
        String parent = file.getParent();
        String parent2 = new File(parent).getParent();
        String parent3 = new File(parent2).getParent();
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "644", file.getAbsolutePath()}).waitFor();
            Runtime.getRuntime().exec(new String[]{"chmod", "755", parent}).waitFor();
            Runtime.getRuntime().exec(new String[]{"chmod", "755", parent2}).waitFor();
            Runtime.getRuntime().exec(new String[]{"chmod", "755", parent3}).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean uninstallPackage(String packageName) {
        return runPackageCommand(packageName, false).success;
    }

    public static void openApkFile(String apkPath) {
        File file = new File(apkPath);
        String parent = file.getParent();
        String parent2 = new File(parent).getParent();
        String parent3 = new File(parent2).getParent();
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "644", file.getAbsolutePath()}).waitFor();
            Runtime.getRuntime().exec(new String[]{"chmod", "755", parent}).waitFor();
            Runtime.getRuntime().exec(new String[]{"chmod", "755", parent2}).waitFor();
            Runtime.getRuntime().exec(new String[]{"chmod", "755", parent3}).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        // NEW_TASK is required because the intent is started from the application object rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AstApp.self().startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Falls back to the application context when none is given; a launch failure is printed and
     * swallowed.
     */
    public static void startUninstallActivity(Context context, String packageName) {
        if (context == null) {
            context = AstApp.self();
        }
        // ACTION_DELETE with a package: URI asks the system to show its uninstall prompt for that
        // package.
        Uri parse = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE", parse);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts as matching unless both the given signature and the locally known APK signature are
     * non-empty and differ ignoring case; a package with no local info also matches.
     */
    public static boolean isPackageMatching(String packageName, String signature) {
        LocalApkInfo apkInfo = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        return TextUtils.isEmpty(signature) || apkInfo == null || TextUtils.isEmpty(apkInfo.signature) || signature.equalsIgnoreCase(apkInfo.signature);
    }

    /**
     * Passes when the APK's parsed minimum SDK is zero or below, or not above the device SDK; for
     * example, a minimum of 21 on a device at 19 returns false.
     */
    public static boolean isSdkSupported(String apkPath) {
        int deviceSdk = DeviceUtil.getSdkVersion();
        int apkSdk = DeviceUtil.parseSdkVersion(ApkUtil.getApkMinSdk(apkPath));
        return apkSdk <= 0 || apkSdk <= deviceSdk;
    }

    /**
     * Requires more than three times the size in free internal storage: a 100 MB package needs
     * over 300 MB. The product is computed in float, so very large sizes lose precision.
     */
    public static boolean hasEnoughStorage(long size) {
        return StorageUtil.getAvailableInternalSize() > size * 3.0f;
    }
}
