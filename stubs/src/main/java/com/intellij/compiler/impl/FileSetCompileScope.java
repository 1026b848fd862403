// Stand-in for the IntelliJ IDE: the files to compile and the modules they belong to.
package com.intellij.compiler.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileSetCompileScope {

    private final List<VirtualFile> files;

    private final Module[] affectedModules;

    public FileSetCompileScope(Collection<VirtualFile> files, Module[] affectedModules) {
        this.files = new ArrayList<>(files);
        this.affectedModules = affectedModules;
    }

    public List<VirtualFile> getFiles() {
        return files;
    }

    public Module[] getAffectedModules() {
        return affectedModules;
    }

}
