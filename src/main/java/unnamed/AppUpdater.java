/*
 * Reads this app's version, label and process, decides whether an update applies, downloads the
 * APK through the system DownloadManager and installs it once the file's package name and
 * signatures match the running app. downloadApk is the entry point. If the file for that version
 * already exists, it asks queryDownloadStatus about the download id stored in CacheManager, then
 * installs the file or shows a toast. Otherwise it checks storage and Wi-Fi and calls
 * startDownload, which enqueues the request, saves the id, registers a completion receiver that
 * calls installApk and, when isSilent is true, polls progress into a dialog every second. The
 * manager, id, receiver, dialog and timer live in static fields shared by these steps, so a second
 * download overwrites them; cancelDownloads stops the timer, closes the dialog and unregisters the
 * receiver.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.VersionInfo;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class AppUpdater {
    public static final String VERSION_FLAG = "1";
    private static ProgressDialog progressDialog;
    private static Timer progressTimer;
    /**
     * Created on first use by startDownload or queryDownloadStatus and read by the polling task.
     */
    static DownloadManager downloadManager;
    private static BroadcastReceiver downloadReceiver;
    /**
     * Set by startDownload from enqueue and reloaded from CacheManager by queryDownloadStatus; the
     * polling task reads whichever value was set last.
     */
    private static long downloadId;

    /**
     * Scratch values written by the progress timer on each tick: bytes downloaded so far, total
     * bytes and the DownloadManager status.
     */
    private static int[] downloadStatus = new int[]{-1, -1, 0};

    /**
     * Returns an empty string rather than null when the package lookup fails, so the version
     * comparison below always has a string to split.
     */
    public static String getVersionName() {
        String var = "";

        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            var = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return var;
    }

    /**
     * If getApplicationInfo throws, name already holds the package name, so that is returned
     * instead of the label.
     */
    public static String getAppLabel() {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        String name = "";

        try {
            name = BaseApplication.getInstance().getPackageName();

            ApplicationInfo ai = pm.getApplicationInfo(name, 0);
            name = ai.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * The default process carries the package name, so a secondary process such as "pkg:remote"
     * returns false; a pid missing from the list also returns false because processName stays
     * empty.
     */
    public static boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        String processName = "";

        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        return processName.equals(BaseApplication.getInstance().getPackageName());
    }

    /**
     * An update applies only when the info is present, has a download URL and upgradeType is 1 or
     * 2; any other type means no update.
     */
    public static boolean isUpgradeNeeded(VersionInfo verInfo) {
        if (verInfo != null && !CommonUtils.isEmpty(verInfo.downloadURL) && (verInfo.upgradeType == 1 || verInfo.upgradeType == 2)) {
            return true;
        }

        return false;
    }

    /**
     * Compares dotted versions field by field as integers and stops at the first field that
     * differs. For current "2.3.9" and new "2.10.0", 2 equals 2, then 10 > 3 returns true. Only
     * the shared prefix is compared, so "2.3" against "2.3.1" returns false.
     */
    private static boolean isNewerVersion(String newVersion) {
        String curVersion = getVersionName();

        if (curVersion.equals(newVersion)) {
            return false;
        }

        String[] curSeries = curVersion.split("\\.");
        String[] newSeries = newVersion.split("\\.");

        int idx = curSeries.length < newSeries.length ? curSeries.length : newSeries.length;

        for (int i = 0; i < idx; ++i) {
            if (NumberParser.toInteger(newSeries[i]).intValue() > NumberParser.toInteger(curSeries[i]).intValue()) {
                return true;
            } else if (NumberParser.toInteger(newSeries[i]).intValue() < NumberParser.toInteger(curSeries[i]).intValue()) {
                return false;
            }
        }

        return false;
    }

    public static void downloadApk(final String downloadUrl, final Context context, final String version, final boolean isSilent) {
        //统一下载目录和文件名称
        final String dir = "mhl";
        // Each version gets a fixed name in the public "mhl" directory, so a file already
        // downloaded for the same version is found before a new download is started.
        final String fileName = "悦享-" + version + ".apk";

        //如果文件已存在，按下载状态安装或提示
        if (FileUtils.isFileExists(Environment.getExternalStoragePublicDirectory(dir) + File.separator + fileName)) {
            // A successful record installs the file, and so does a result of 0 (no stored record)
            // through the default branch. Paused, running and failed records only show a toast,
            // and 1000 marks a status queryDownloadStatus did not recognise.
            int downloadCode = queryDownloadStatus();
            switch (downloadCode) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk(context, dir, fileName);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    ToastUtils.show("您已暂停下载");
                    break;
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PENDING:
                    ToastUtils.show("正在下载中，请稍后..");
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtils.show("下载失败，请移步应用市场下载更新");
                    break;
                case 1000:
                    ToastUtils.show("未知错位，请移步应用市场下载更新");
                    break;
                default:
                    installApk(context, dir, fileName);
                    break;
            }
            return;
        }

        // The URL is checked only after the file check, so an existing file can still be installed
        // when the URL is empty.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        try {
            if (CommonUtils.hasSdCard()) {
                // On a non-Wi-Fi connection, startDownload runs only after the user presses the
                // second dialog button.
                if (CommonUtils.isWifiConnected(BaseApplication.getInstance())) {
                    startDownload(downloadUrl, context, isSilent, dir, fileName, version);
                } else {
                    AppointDialog appointDialog = new AppointDialog(context);
                    appointDialog.setCanceledOnTouchOutside(true);
                    appointDialog.setTitleText("您尚未链接WIFI，是否继续？");
                    appointDialog.hideContent();
                    appointDialog.setCancelable(false);
                    appointDialog.showWithButtons("", "稍后下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appointDialog.dismissDialog();
                        }
                    }, "继续下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDownload(downloadUrl, context, isSilent, dir, fileName, version);
                            appointDialog.dismissDialog();
                        }
                    });
                }
            } else {
                ToastUtils.show("存储卡不存在无法下载");
            }
        } catch (Exception e) {
            // Exceptions from the storage check, the Wi-Fi check or the enqueue are only logged,
            // so the caller never sees a failure.
            Logger.e("Exception", e.getMessage());
        }
    }

    /**
     * 开始下载
     */
    private static void startDownload(String downloadUrl, Context context, boolean isSilent, String dir, String fileName, String version) {
        // The id from enqueue is saved under "download_manager_id" so a later downloadApk call can
        // query the same download even in a new process. The receiver is registered in both modes,
        // so installation starts on completion whether or not the dialog is shown.
        downloadManager = (DownloadManager) BaseApplication.getInstance()
                .getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDestinationInExternalPublicDir(dir, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = downloadManager.enqueue(request);
        CacheManager.putLong("download_manager_id", downloadId);
        registerDownloadReceiver(downloadId, context, dir, fileName);

        // When isSilent is true a non-cancelable progress dialog blocks the screen until the timer
        // closes it; otherwise only a toast announces the start.
        if (isSilent) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("悦享-" + version);
            progressDialog.setMessage("努力下载中,请等待...");
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setSecondaryProgress(0);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            progressTimer = new Timer();
            // The first run is after 1 s and later runs repeat every 1 s on the Timer's own
            // thread. Each run reads this download's row and updates the dialog.
            progressTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    DownloadManager.Query query =
                            new DownloadManager.Query().setFilterById(downloadId);
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            downloadStatus[0] = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            downloadStatus[1] = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            downloadStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                            // The multiplication uses a long so bytes × 100 cannot overflow int.
                            // For example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                            // 60,000,000 = 50.
                            progressDialog.setProgress((int) (downloadStatus[0] * 100L / downloadStatus[1]));
                            // Polling ends when every byte has arrived or the status is failed. A
                            // missing row, for example after the download is removed, ends it in
                            // the else branch.
                            if (downloadStatus[0] == downloadStatus[1]
                                    || downloadStatus[2] == DownloadManager.STATUS_FAILED) {
                                progressDialog.dismiss();
                                progressTimer.cancel();
                            }
                        } else {
                            progressDialog.dismiss();
                            progressTimer.cancel();
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }, 1000, 1000);
        } else {
            ToastUtils.show("开始下载..");
        }
    }

    /**
     * 查询下载中与已下载
     *
     * @return 下载状态，无记录时为0，未知状态为1000
     */
    private static int queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Reads the id from CacheManager (default 0) instead of the field, so a download started
        // in an earlier process is still found. The completion receiver resets the stored id to 0.
        downloadId = CacheManager.getLong("download_manager_id", 0l);
        query.setFilterById(downloadId);
        // The manager may not exist yet when no download has started in this process.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) BaseApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor c = downloadManager.query(query);
        try {
            // Pending is reported as running, no matching row gives 0, and any status outside the
            // five known ones gives 1000.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        return DownloadManager.STATUS_PAUSED;
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        return DownloadManager.STATUS_RUNNING;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        return DownloadManager.STATUS_SUCCESSFUL;
                    case DownloadManager.STATUS_FAILED:
                        return DownloadManager.STATUS_FAILED;
                    default:
                        return 1000;
                }
            } else {
                return 0;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Android O 安装提醒
     */
    private static void installApk(Context context, String dir, String fileName) {
        // android O 未知来源应用安装。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the app needs the "install unknown apps" permission. Without it, the
            // system settings page for this package opens and the install waits for that result,
            // using request code 101.
            boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                openApkFile(context, dir, fileName);
            } else {
                // The current activity must be a BaseFragmentActivity, because the settings result
                // arrives through its setOnActivityResultListener.
                final BaseFragmentActivity act = (BaseFragmentActivity) ActivityHolder.currentActivity.get();
                Uri packageUri = Uri.parse("package:" + ContextUtil.getPackageName());
                final Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                act.startActivityForResult(intent, 101);
                // If the user does not return RESULT_OK, a dialog explains the need. Its "继续安装"
                // button reopens the same settings intent, and that result comes back to this same
                // listener, so the cycle repeats until the permission is granted or the user
                // cancels.
                act.setOnActivityResultListener((requestCode, resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                        openApkFile(context, dir, fileName);
                    } else {
                        AppointDialog ad = new AppointDialog(context);
                        ad.setCanceledOnTouchOutside(true);
                        ad.setTitleText("安装权限");
                        ad.setCancelable(false);
                        ad.showWithButtons("不开启此权限将无法正常安装，请去设置中开启此权限", "取消安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismissDialog();
                            }
                        }, "继续安装", new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            public void onClick(View v) {
                                act.startActivityForResult(intent, 101);
                                ad.dismissDialog();
                            }
                        });
                    }
                });
            }
        } else {
            openApkFile(context, dir, fileName);
        }
    }

    /**
     * 打开apk文件
     */
    private static void openApkFile(Context context, String dir, String fileName) {
        // Builds the path the same way downloadApk does. Installation stops with a toast unless
        // the archive passes the signature check.
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), fileName);
        if (!isSignedAsInstalledApp(context, file)) {
            ToastUtils.show("安装包校验失败，请移步应用市场下载更新");
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because the context may not be an Activity, for example the context
        // passed to the completion receiver.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.dream.wedding1.fileProvider", file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    /**
     * 校验安装包与当前应用的包名及签名一致
     */
    private static boolean isSignedAsInstalledApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // The archive must parse, carry at least one signature and declare this app's package
            // name. Its signature set must then equal the installed app's set, with order ignored
            // through HashSet. Any exception counts as a failed check.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 注册下载广播接收者
     */
    private static void registerDownloadReceiver(final long downloadId, final Context context, final String dir, final String fileName) {
        IntentFilter completeDownFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Receives every DOWNLOAD_COMPLETE broadcast and ignores ids other than the one captured
        // when it was registered.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (id == downloadId) {
                    context.unregisterReceiver(this);
                    // Clears the static field only if it still points here, because a newer
                    // download may already have replaced it with its own receiver.
                    if (downloadReceiver == this) {
                        downloadReceiver = null;
                    }
                    // Resetting the stored id makes a later queryDownloadStatus find no record
                    // (0), which installs an existing file.
                    CacheManager.putLong("download_manager_id", 0L);
                    installApk(context, dir, fileName);
                }
            }
        };
        context.registerReceiver(downloadReceiver, completeDownFilter);
    }

    /**
     * Stops local tracking only; the DownloadManager entry is not removed, so the system download
     * continues. The context should be the one that registered the receiver, because Android
     * unregisters a receiver through the context that registered it.
     */
    public static void cancelDownloads(Context context) {
        if (progressTimer != null) progressTimer.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        if (downloadReceiver != null) context.unregisterReceiver(downloadReceiver);
    }

}
