/*
 * Runs when the export action is triggered. It checks that a project is open and that at least one
 * file or folder is selected, and stops with an error notification if either is missing. Otherwise
 * it loads a fresh Config and opens an ExportUI window on the selection. Any exception while
 * loading the configuration or building the window is logged and reported as an error
 * notification.
 */
package com.xf.util.export.action;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.xf.util.export.config.Config;
import com.xf.util.export.helper.Constants;
import com.xf.util.export.helper.NotificationHelper;
import com.xf.util.export.ui.ExportUI;

import org.jetbrains.annotations.NotNull;

/**
 * The action for exporting files. 导出文件/文件夹时使用。
 */
public class ExportAction extends AnAction {

    private static final Logger LOG = Logger.getInstance(ExportAction.class);

    @Override
    public void actionPerformed(@NotNull AnActionEvent event) {
        Project project = event.getProject();
        if (project == null) {
            // There is no project here, so the notification is posted with a null project.
            NotificationHelper.showError(null, "请先配置项目结构！通过快捷键：Ctrl+Shift+Alt+S，打开项目配置面板！");
            return;
        }

        VirtualFile[] files = event.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);
        if (files == null || files.length == 0) {
            NotificationHelper.showError(project, "未选中任何需要导出的文件或文件夹！");
            return;
        }

        try {
            // Config.getInstance rereads the user config file on every action, so settings saved
            // since the last export take effect. It can also throw, which the catch below handles.
            ExportUI exportUI = new ExportUI(event, files, Config.getInstance());
            exportUI.setTitle(Constants.PLUGIN_NAME);
            exportUI.setSize(1100, 840);
            // Passing null centres the window on the screen instead of relative to another
            // component.
            exportUI.setLocationRelativeTo(null);
            exportUI.setResizable(true);
            exportUI.setVisible(true);
            exportUI.setModal(false);
            exportUI.requestFocus();
        } catch (Exception e) {
            LOG.error("", e);
            NotificationHelper.showError(project, "无法导出！请检查日志！");
        }
    }

}
