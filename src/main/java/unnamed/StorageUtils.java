package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's secondary storage roots (SD cards), as the system names them in SECONDARY_STORAGE;
 * only those that exist. Empty when there are none.
 */
public class StorageUtils {

    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<>();
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!CommonUtils.isEmpty(secondary)) {
            for (String path : secondary.split(File.pathSeparator)) {
                if (new File(path).isDirectory()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
