// Stand-in for the IntelliJ IDE: finds files of the local disk.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public class VfsUtil {

    /**
     * Null when nothing exists at the path. The local disk needs no refresh.
     */
    public static VirtualFile findFile(Path path, boolean refreshIfNeeded) {
        return Files.exists(path) ? new VirtualFile(path) : null;
    }

}
