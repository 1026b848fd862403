// Stand-in for the IntelliJ IDE: a module, with the content root, source roots and output folder
// that the host gives it.
package com.intellij.openapi.module;

import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Path;
import java.util.Arrays;

public class Module {

    private final String name;

    private final VirtualFile contentRoot;

    private final Path outputPath;

    private final VirtualFile[] sourceRoots;

    public Module(String name, Path contentRoot, Path outputPath, Path... sourceRoots) {
        this.name = name;
        this.contentRoot = new VirtualFile(contentRoot);
        this.outputPath = outputPath;
        this.sourceRoots = Arrays.stream(sourceRoots).map(VirtualFile::new).toArray(VirtualFile[]::new);
    }

    public String getName() {
        return name;
    }

    public VirtualFile getContentRoot() {
        return contentRoot;
    }

    public Path getOutputPath() {
        return outputPath;
    }

    public VirtualFile[] getSourceRoots() {
        return sourceRoots.clone();
    }

    @Override
    public String toString() {
        return name;
    }

}
