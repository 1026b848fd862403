// Stand-in for the IntelliJ IDE: a file or folder of the local disk.
package com.intellij.openapi.vfs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class VirtualFile {

    private final Path path;

    public VirtualFile(Path path) {
        this.path = path.toAbsolutePath().normalize();
    }

    public Path toNioPath() {
        return path;
    }

    /**
     * The absolute path, joined with '/' on every system.
     */
    public String getPath() {
        return path.toString().replace(File.separatorChar, '/');
    }

    public String getName() {
        return path.getFileName() == null ? getPath() : path.getFileName().toString();
    }

    /**
     * The part of the name after its last dot, or null when the name has no dot.
     */
    public String getExtension() {
        String name = getName();
        int index = name.lastIndexOf('.');
        return index < 0 ? null : name.substring(index + 1);
    }

    public boolean isDirectory() {
        return Files.isDirectory(path);
    }

    public String getCanonicalPath() {
        return getPath();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return getPath();
    }

}
