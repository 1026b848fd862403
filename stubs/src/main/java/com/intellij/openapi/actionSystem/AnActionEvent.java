// Stand-in for the IntelliJ IDE: made by the host with the project and the selected files.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class AnActionEvent {

    private final Project project;

    private final VirtualFile[] selectedFiles;

    public AnActionEvent(Project project, VirtualFile[] selectedFiles) {
        this.project = project;
        this.selectedFiles = selectedFiles;
    }

    public Project getProject() {
        return project;
    }

    /**
     * Answers the selection for CommonDataKeys.VIRTUAL_FILE_ARRAY and null for any other key.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(DataKey<T> key) {
        return key == CommonDataKeys.VIRTUAL_FILE_ARRAY ? (T) selectedFiles : null;
    }

}
