package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files to where the user keeps them.
 */
public class FileSaver {

    /**
     * Copies the file to dir/fileName, making dir when missing and replacing a file of that name.
     * Returns whether the copy is complete.
     */
    public static boolean saveTo(File source, String dir, String fileName) {
        if (source == null || !source.isFile() || CommonUtils.isEmpty(fileName)) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }
}
