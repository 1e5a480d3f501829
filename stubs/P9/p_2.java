// Stand-in for the data-store file preparation of firebase-sessions 2.1+ (not served; the pom has
// 2.0.7): before a sessions data store is opened on a file, the folder it lives in is made.
package P9;

import java.io.File;

public final class p_2 {
    private p_2() {}

    /** Makes the parent folder of {@code file} when it is missing. */
    public static void b(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
