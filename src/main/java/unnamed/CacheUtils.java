/*
 * Stores and reads JSON strings through JsonCacheManager in two directories under the app cache
 * path, one for general responses and one for app-config responses, and measures or clears the
 * cache. Every key gets the server web URL in front and the logged-in user id behind, so the same
 * request key gives separate entries per server and per account. getCache chooses the config
 * directory when the key contains "AppConfigAction_appconfig", which is how entries written by
 * putConfigCache are read back. get and getObject call getCache with an unlimited and a one-day
 * age, and getCacheSizeText walks the cache directories and formats the total with formatSize.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;

import java.io.File;
import java.util.Locale;

public class CacheUtils {
    private static final String TAG = CacheUtils.class.getSimpleName();

    /**
     * 缓存数据
     *
     * @param key 该json请求的key
     */
    public static void putCache(String key, String jsonData) {
        // Any failure, for example while resolving the path or the user, is printed and swallowed,
        // so the put silently does nothing.
        try {
            String cacheDir = (FileUtils.getCacheDirPath(BaseApplication.getInstance())) + (AppConstants.StoragePaths.cacheDirSuffix);
            File path = new File(cacheDir);
            JsonCacheManager jcm = new JsonCacheManager(path);
            // The key must be rewritten exactly as getCache does it, or later lookups miss the
            // entry.
            key = ServerConfig.getInstance().getWebUrl() + key + LoginState.getUserId();// 每个账号的缓存数据都是不同的
            jcm.put(key, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as putCache.
     */
    public static void put(String key, String jsonData) {
        putCache(key, jsonData);
    }

    /**
     * The cached data of any age, or null when there is none.
     */
    public static String get(String key) {
        return getCache(key, Long.MAX_VALUE);
    }

    /**
     * 缓存配置数据
     *
     * @param key 该json请求的key
     */
    public static void putConfigCache(String key, String jsonData) {
        try {
            // Config entries live in their own directory; getCache reads them only for keys
            // containing "AppConfigAction_appconfig".
            String cacheDir = (FileUtils.getCacheDirPath(BaseApplication.getInstance())) + (AppConstants.StoragePaths.configCacheDirSuffix);
            File path = new File(cacheDir);
            JsonCacheManager jcm = new JsonCacheManager(path);
            key = ServerConfig.getInstance().getWebUrl() + key + LoginState.getUserId();// 每个账号的缓存数据都是不同的
            jcm.put(key, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据缓存数据，获取对应的java对象,缓存有效期为1天
     */
    public static <T> T getObject(String key, Class<T> cls) {
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. An empty result or JSON that does not
        // parse into cls gives null.
        String jsonStr = getCache(key, 1 * 24 * 60 * 60 * 1000L);
        if (CommonUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonStr, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取缓存数据
     *
     * @param key      该json请求的key
     * @param delayMax 缓存有效时长
     */
    public static String getCache(String key, long delayMax) {
        try {
            // 根据不同的文件夹来不同的缓存的配置信息
            String cacheDir = (FileUtils.getCacheDirPath(BaseApplication.getInstance()))
                    + ((key != null && key.contains("AppConfigAction_appconfig"))
                    ? AppConstants.StoragePaths.configCacheDirSuffix
                    : AppConstants.StoragePaths.cacheDirSuffix);
            File path = new File(cacheDir);
            JsonCacheManager jcm = new JsonCacheManager(path);
            key = ServerConfig.getInstance().getWebUrl() + key + LoginState.getUserId();
            String cacheContent = jcm.get(key, delayMax);
            return cacheContent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // Deletes the general-response directory under the internal cache path and, when external
        // storage is mounted, the whole external cache directory.
        String cacheDir = (FileUtils.getCacheDirPath(context));
        File cachePath = new File(cacheDir + (AppConstants.StoragePaths.cacheDirSuffix));
        if (cachePath.exists()) {
            FileUtils.deleteFile(cachePath);
        }
        // SD卡存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCachePath = context.getExternalCacheDir();
            if (externalCachePath != null && externalCachePath.exists()) {
                FileUtils.deleteFile(externalCachePath);
            }
        }
    }

    /**
     * 计算文件夹下所有文件的大小（不含journal文件）
     */
    public static long getFileSize(File dir) throws Exception {
        // Sums file sizes recursively and skips files whose names start with "journal". dir must
        // be a readable directory, because listFiles returns null otherwise and the loop then
        // throws.
        long size = 0;
        File flist[] = dir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                if (!flist[i].getName().startsWith("journal")) {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatSize(long size) {
        // Each unit branch divides by its unit and cuts the string to two decimals, truncating
        // rather than rounding, before CommonUtils.formatNumber applies "#,##0.0". For example,
        // 1,572,864 bytes is 1.5, padded to "1.5000" and cut to "1.50" before formatting, with "M"
        // appended. Negative sizes match no branch and return null.
        String rtStr = null;

        try {
            if (size >= 1024 * 1024 * 1024) {
                float gSize = size / (1024.f * 1024.f * 1024.f);
                String gSizeStr = String.valueOf(gSize);
                int dotIdx = gSizeStr.indexOf(".");
                gSizeStr = (gSizeStr + "000").substring(0, dotIdx + 3);
                rtStr = CommonUtils.formatNumber(gSizeStr, "#,##0.0") + "G";
            } else if (size >= 1024 * 1024) {
                float mSize = size / (1024.f * 1024.f);
                String mSizeStr = String.valueOf(mSize);
                int dotIdx = mSizeStr.indexOf(".");
                mSizeStr = (mSizeStr + "000").substring(0, dotIdx + 3);
                rtStr = CommonUtils.formatNumber(mSizeStr, "#,##0.0") + "M";
            } else if (size >= 1024) {
                float kSize = size / 1024.f;
                String kSizeStr = String.valueOf(kSize);
                int dotIdx = kSizeStr.indexOf(".");
                kSizeStr = (kSizeStr + "000").substring(0, dotIdx + 3);
                rtStr = CommonUtils.formatNumber(kSizeStr, "#,##0.0") + "KB";
            } else if (0 < size && size < 1024) {
                // Sizes under 1 KB are shown as a fraction of a KB. 512 bytes gives "0.500" cut to
                // "0.5" with a "KB" suffix, while 1 byte gives "0.001" cut to "0.0", which reads
                // as zero and becomes "0M".
                rtStr = (String.format(Locale.US, "%.3f", size / 1024.f) + "000").substring(0, 3);
                rtStr = CommonUtils.formatNumber(rtStr, "#,##0.0");
                if (Float.parseFloat(rtStr) == 0) {
                    rtStr = "0M";
                } else {
                    rtStr += "KB";
                }
            } else if (size == 0) {
                rtStr = "0M";
            }
        } catch (Exception e) {
            e.printStackTrace();
            rtStr = "0M";
        }

        return rtStr;
    }

    public static String getCacheSizeText(Context context) throws Exception {
        long rtSize = 0;

        // Measures the whole internal cache path, including both JSON directories and anything
        // else in it, plus the external cache, with journal files excluded by getFileSize.
        String cacheDir = (FileUtils.getCacheDirPath(context));
        File cachePath = new File(cacheDir);

        if (cachePath.exists()) {
            rtSize += getFileSize(cachePath);
        }
        // SD卡存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCachePath = context.getExternalCacheDir();
            if (externalCachePath != null && externalCachePath.exists()) {
                rtSize += getFileSize(externalCachePath);
            }
        }

        return formatSize(rtSize);
    }

}
