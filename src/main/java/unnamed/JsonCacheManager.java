package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * JSON strings kept as files in one directory, one file a key (named by the key's MD5). An
 * entry's age is its file's last change.
 */
public class JsonCacheManager {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    public JsonCacheManager(File dir) {
        this.dir = dir;
    }

    public void put(String key, String json) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Written beside the entry and then renamed over it, so a reader on another thread sees
        // the old or the new string whole, never a part of it.
        File file = fileOf(key);
        File temp = File.createTempFile(file.getName(), ".tmp", dir);
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write((json == null ? "" : json).getBytes(UTF_8));
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
    }

    /**
     * The stored string, or null when there is none or it was written more than maxAge
     * milliseconds ago.
     */
    public String get(String key, long maxAge) throws IOException {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        if (System.currentTimeMillis() - file.lastModified() > maxAge) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } finally {
            in.close();
        }
    }

    private File fileOf(String key) {
        return new File(dir, DeviceIdentifier.md5(key, false));
    }
}
