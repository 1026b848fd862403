// Stand-in for the IntelliJ IDE: finds the module of a file by its content root.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleUtil {

    /**
     * The module whose content root holds the file, or is the file; null when there is none.
     */
    public static Module findModuleForFile(VirtualFile file, Project project) {
        return project.getModules().stream()
                .filter(module -> VfsUtilCore.getRelativePath(file, module.getContentRoot()) != null)
                .findFirst()
                .orElse(null);
    }

}
