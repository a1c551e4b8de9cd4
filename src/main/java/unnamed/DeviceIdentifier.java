/*
 * Supplies device and app details, chiefly a persistent unique id. getUniqueId first checks the
 * cached value, then an id file on external storage or in the app files directory. Failing both,
 * it builds an id from the phone's device id and a network MAC address, or from a random UUID,
 * MD5-hashes it and writes it to both places. A lazily created singleton holds the application
 * context and the cached version name. isFirstLoginToday compares today's date with a per-user
 * stored date.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.dream.wedding.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DeviceIdentifier {

    /**
     * Created on the first call; later calls return the same object.
     */
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            instance = new DeviceIdentifier(BaseApplication.getInstance());
        }
        return instance;
    }

    private DeviceIdentifier(Context context) {
        this.context = context;
    }

    private Context context;
    private String versionName;

    public String getUniqueId() {
        // Lookup order is cached value, then the id file, then a newly built id. A cached value is
        // returned without touching the file.
        String androidUniqueId = CacheManager.getString("androidUniqueId");
        if (CommonUtils.isEmpty(androidUniqueId)) {
            // readIdFile returns null when the file cannot be read, for example on first run when
            // it does not exist, and then a new id is built.
            String str = readIdFile(BaseApplication.getInstance());
            StringBuilder builder = new StringBuilder();
            if (CommonUtils.isEmpty(str)) {
                try {
                    // Yields null when READ_PHONE_STATE is not granted, in which case nothing is
                    // appended.
                    String deviceId = readDeviceId(BaseApplication.getInstance());
                    if (deviceId != null) {
                        builder.append(deviceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Colons are stripped, so '0A:FF' becomes '0AFF'; an empty result adds
                    // nothing.
                    builder.append(getMacAddress().replace(":", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Falls back to a hyphen-free random UUID when neither source gave anything, so
                // each such device gets its own id.
                if (builder.length() <= 0) {
                    builder.append(UUID.randomUUID().toString().replace("-", ""));
                }
                // Lower-case MD5 hex digest of the joined string, 32 characters long.
                str = md5(builder.toString(), false);
                // The builder is non-empty at this point, so a newly built id is always saved to
                // the cache and the file before it is returned.
                if (builder.length() > 0) {
                    saveUniqueId(str, BaseApplication.getInstance());
                    return str;
                }
            } else {
                // An id found only in the file is copied into the cache, so later calls skip the
                // file read.
                CacheManager.putString("androidUniqueId", str);
                CacheManager.commit();
            }
            return str;
        } else {
            return androidUniqueId;
        }
    }


    /**
     * Reads the whole file as UTF-8, one char at a time, until read returns -1, with no trimming.
     * Any IOException, including a missing file, yields null.
     */
    private static String readIdFile(Context context) {
        File idFile = getIdFile(context);
        StringBuilder builder = new StringBuilder();
        try {
            FileInputStream inputStream = new FileInputStream(idFile);
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader TextReader = new BufferedReader(reader);
            while (true) {
                int n = TextReader.read();
                if (n > -1) {
                    builder.append((char) n);
                } else {
                    TextReader.close();
                    return builder.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    private static String readDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return tm == null ? "" : tm.getDeviceId();
    }

    /**
     * Tries the interface named eth1, then wlan0, and formats its hardware address as upper-case
     * hex pairs joined by colons. Bytes 0x0A and 0xFF give '0A:FF:', and the trailing colon is
     * then removed. Returns an empty string when neither interface exists or a SocketException
     * occurs.
     */
    private static String getMacAddress() {
        StringBuffer macSerial = new StringBuffer();
        try {
            NetworkInterface NIC = NetworkInterface.getByName("eth1");
            if (NIC == null) {
                NIC = NetworkInterface.getByName("wlan0");
            }
            if (NIC == null) {
                return "";
            }
            byte[] buf = NIC.getHardwareAddress();
            for (byte aBuf : buf) {
                String s = String.format("%02X:", aBuf);
                macSerial.append(s);
            }
            if (macSerial.length() > 0) {
                macSerial.deleteCharAt(macSerial.length() - 1);
            }
            return macSerial.toString();
        } catch (SocketException e1) {
            e1.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the cache first, so the id is kept there even if writing the file fails. The file is
     * overwritten, not appended to.
     */
    public static void saveUniqueId(String id, Context context) {
        CacheManager.putString("androidUniqueId", id);
        CacheManager.commit();
        File idFile = getIdFile(context);
        try {
            FileOutputStream fos = new FileOutputStream(idFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos, "UTF-8");
            outputStreamWriter.write(id);
            outputStreamWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * source.getBytes uses the platform default charset. On any failure the result is an empty
     * string.
     */
    public static String md5(String source, boolean useUpper) {
        String md5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] mdByte = md.digest(source.getBytes());
            md5 = toHex(mdByte, useUpper);
        } catch (Exception e) {
            md5 = "";
            e.printStackTrace();
        }
        return md5;
    }

    private static String toHex(byte[] bytes, boolean useUpper) {
        StringBuilder builder = new StringBuilder();
        for (byte aByte1 : bytes) {
            // Bytes are signed, so adding 256 maps -128..-1 to 128..255, and -1 becomes 255,
            // written 'ff'. Values under 16 get a leading zero, so 10 becomes '0a', which keeps
            // two digits per byte.
            int aByte = aByte1;
            if (aByte < 0) {
                aByte += 256;
            }
            if (aByte < 16) builder.append("0");
            builder.append(Integer.toHexString(aByte));
        }
        if (useUpper) {
            return builder.toString().toUpperCase();
        }
        return builder.toString().toLowerCase();
    }

    /**
     * Uses the external storage root when it is mounted, otherwise the app's files directory,
     * creating the directory chain if it is absent. Because the choice follows the mount state at
     * each call, a read and a later write can reach different files.
     */
    private static File getIdFile(Context context) {
        File file;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File idDir = new File(sdCardDir, deviceDirPath);
            if (!idDir.exists()) {
                idDir.mkdirs();
            }
            file = new File(idDir, deviceFileName);
        } else {
            File cacheDir = new File(context.getFilesDir(), deviceDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            file = new File(cacheDir, deviceFileName);
        }
        return file;
    }

    /**
     * Relative to whichever root getIdFile picks.
     */
    private static final String deviceDirPath = "aray/cache/devices";
    private static final String deviceFileName = ".DEVICES";

    /**
     * Looked up once and then reused. An unknown package leaves an empty string, and
     * String.valueOf turns a null versionName into 'null'.
     */
    public String getVersionName() {
        if (versionName == null) {
            try {
                PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
                versionName = String.valueOf(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "";
            }
        }
        return versionName;
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getAppIdentifier() {
        return BaseApplication.getInstance().getAppIdentifier();
    }

    private static DeviceIdentifier instance;

    /**
     * @return 今日首次登陆则返回true
     */
    public static boolean isFirstLoginToday() {
        // Formatted with the device's default time zone and locale. The check below is plain text
        // equality.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The key is appLastLoginTime with the user id appended when someone is logged in, or the
        // bare key otherwise. A missing entry falls back to a fixed past date, so it counts as a
        // first login. Nothing here writes this key.
        String lastLoger = CacheManager.getString(AppConstants.appLastLoginTime + (LoginState.isLoggedIn() ? LoginState.getUserId() : ""), "2017-01-01");
        Logger.e("jdoe", "今日首次登陆?" + (!lastLoger.equals(today)));
        return !lastLoger.equals(today);
    }


}
