/*
 * Builds a settings dialog from the Root, Source, Patch and Webapps parts of the Config, plus one
 * jar-name row for each module that holds a selected file. Each field helper adds a Runnable to
 * savers that copies the widget's value back through its setter. The config is therefore left
 * untouched until OK runs them all, and Cancel never does. OK then stamps the plug-in version,
 * saves through Config.updateConfig, closes the dialog and drives DoExportService. It first
 * collects the files and stops if that returns false, then exports source, then runs both the
 * non-Java and the Java passes when patch or webapps export is wanted. Any exception from that
 * export is logged and shown as one error notification.
 */
package com.xf.util.export.ui;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.xf.util.export.config.Config;
import com.xf.util.export.helper.Constants;
import com.xf.util.export.helper.NotificationHelper;
import com.xf.util.export.vo.OaVersion;
import com.xf.util.export.vo.Patch;
import com.xf.util.export.vo.Root;
import com.xf.util.export.vo.Source;
import com.xf.util.export.vo.Webapps;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * 导出设置对话框。Shows every setting of the Config; OK writes them back, saves them and runs the
 * export, Cancel closes without saving or exporting.
 */
public class ExportUI extends JDialog {

    private static final Logger LOG = Logger.getInstance(ExportUI.class);

    /**
     * Kept so that onOK can take the project from the same event that the module lookup used.
     */
    private final AnActionEvent event;

    private final VirtualFile[] selectedFiles;

    /**
     * Savers change this object in place, and onOK saves this same instance.
     */
    private final Config config;

    /**
     * Each field adds here how it writes its value back into the config on OK.
     */
    private final List<Runnable> savers = new ArrayList<>();

    /**
     * Builds every widget from the current config values; nothing here writes back to config.
     */
    public ExportUI(AnActionEvent event, VirtualFile[] selectedFiles, Config config) {
        this.event = event;
        this.selectedFiles = selectedFiles;
        this.config = config;

        Root root = config.getRoot();
        Source source = config.getSource();
        Patch patch = config.getPatch();
        Webapps webapps = config.getWebapps();

        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

        JPanel rootPanel = section(content, "导出设置");
        text(rootPanel, "导出路径", root.getOutRootPath(), root::setOutRootPath);
        text(rootPanel, "前缀名称", root.getPrefixName(), root::setPrefixName);
        text(rootPanel, "后缀名称", root.getSuffixName(), root::setSuffixName);
        text(rootPanel, "名称分隔符", root.getNameSeparator(), root::setNameSeparator);
        text(rootPanel, "BUG号", root.getBugNo(), root::setBugNo);
        // 版本按名称显示，选中项按下标取回
        List<OaVersion> oaVersions = root.getOaVersions();
        // The combo items follow the order of oaVersions, so a selected index maps straight back
        // to its OaVersion.
        JComboBox<String> versionBox = new JComboBox<>(oaVersions.stream().map(OaVersion::getName).toArray(String[]::new));
        versionBox.setName("版本");
        // indexOf gives -1 when the current version is not in the list, and Math.max turns that
        // into the first entry. An empty list makes index 0 out of bounds, so the constructor
        // throws.
        versionBox.setSelectedIndex(Math.max(0, oaVersions.indexOf(root.getCurrentVersion())));
        row(rootPanel, "版本", versionBox);
        // The index is read only when OK runs, so the saver stores the entry chosen last.
        savers.add(() -> root.setCurrentVersion(oaVersions.get(versionBox.getSelectedIndex())));
        text(rootPanel, "BUG描述", root.getBugDesc(), root::setBugDesc);

        JPanel sourcePanel = section(content, source.getType());
        check(sourcePanel, "导出源码", source.getNeedExport(), source::setNeedExport);
        check(sourcePanel, "源码保留相对路径", source.getNeedExportRelativePath(), source::setNeedExportRelativePath);
        text(sourcePanel, "源码前缀文件夹", source.getPrefixDirName(), source::setPrefixDirName);

        JPanel patchPanel = section(content, patch.getType());
        check(patchPanel, "导出补丁包", patch.getNeedExport(), patch::setNeedExport);
        check(patchPanel, "补丁包保留相对路径", patch.getNeedExportRelativePath(), patch::setNeedExportRelativePath);
        text(patchPanel, "补丁包前缀文件夹", patch.getPrefixDirName(), patch::setPrefixDirName);
        text(patchPanel, "补丁包webapps名称", patch.getWebappsName(), patch::setWebappsName);
        text(patchPanel, "readme文件名", patch.getReadmeFileName(), patch::setReadmeFileName);

        JPanel webappsPanel = section(content, webapps.getType());
        check(webappsPanel, "导出webapps", webapps.getNeedExport(), webapps::setNeedExport);
        text(webappsPanel, "webapps名称", webapps.getWebappsName(), webapps::setWebappsName);

        // 选中文件所属模块的jar包名称，未保存过的模块用模块名
        JPanel jarPanel = section(content, "jar包名称映射");
        // Savers put into the map that this getter returned.
        Map<String, String> jarNameMapping = patch.getJarNameMapping();
        // The set keeps one row per module even when several selected files share it, in the order
        // each module is first met.
        Set<Module> modules = new LinkedHashSet<>();
        for (VirtualFile file : selectedFiles) {
            Module module = ModuleUtil.findModuleForFile(file, event.getProject());
            // Files outside every module get no row.
            if (module != null) {
                modules.add(module);
            }
        }
        for (Module module : modules) {
            String moduleName = module.getName();
            // A module with no saved name shows its own name, and OK writes whatever the field
            // holds. For example, module app with no entry shows "app" and saves app=app.
            text(jarPanel, moduleName, jarNameMapping.getOrDefault(moduleName, moduleName), value -> jarNameMapping.put(moduleName, value));
        }

        JButton okButton = new JButton("确定");
        okButton.addActionListener(e -> onOK());
        JButton cancelButton = new JButton("取消");
        // Disposes without running the savers, so neither config nor the settings file changes.
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        content.add(Box.createVerticalGlue());
        getContentPane().add(new JScrollPane(content), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in any field triggers OK.
        getRootPane().setDefaultButton(okButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Writes every field back, stamps the plug-in version, saves, closes, then exports.
     */
    private void onOK() {
        // Every field is written back before the version stamp and the save, so the saved file
        // holds all the edits.
        savers.forEach(Runnable::run);
        config.setPluginVersion(Constants.PLUGIN_VERSION);
        Config.updateConfig(config);
        // The dialog closes before the export starts, so it does not stay open during the export.
        dispose();

        Project project = event.getProject();
        try {
            DoExportService exportService = new DoExportService(event, project, selectedFiles, config);
            // A false result ends onOK here, before any export step runs.
            if (!exportService.findAllNeedExportFiles()) {
                return;
            }
            if (config.getSource().getNeedExport()) {
                exportService.runExport4Source();
            }
            // One pair of passes serves both patch and webapps; the service decides which
            // destinations it writes.
            if (config.getPatch().getNeedExport() || config.getWebapps().getNeedExport()) {
                exportService.runExport4WithoutJava();
                exportService.runExport4WithJava();
            }
        } catch (Exception e) {
            // The exception goes to the log with an empty message; the user sees only the general
            // error text.
            LOG.error("", e);
            NotificationHelper.showError(project, "无法导出！请检查日志！");
        }
    }

    private static JPanel section(JPanel content, String title) {
        // Zero rows means any number of rows, and two columns pair each label with its field, with
        // 8 px horizontal and 4 px vertical gaps.
        JPanel panel = new JPanel(new GridLayout(0, 2, 8, 4));
        panel.setBorder(BorderFactory.createTitledBorder(title));
        content.add(panel);
        return panel;
    }

    /**
     * The label must be added before the field, so that it fills the left column of the grid.
     */
    private static void row(JPanel panel, String label, Component field) {
        panel.add(new JLabel(label));
        panel.add(field);
    }

    /**
     * The field is named after its label.
     */
    private void text(JPanel panel, String label, String value, Consumer<String> setter) {
        JTextField field = new JTextField(value);
        // Naming the field after its label lets components be found by name; module rows are
        // thereby named after the module.
        field.setName(label);
        row(panel, label, field);
        savers.add(() -> setter.accept(field.getText()));
    }

    private void check(JPanel panel, String label, Boolean value, Consumer<Boolean> setter) {
        // A null value counts as unchecked.
        JCheckBox box = new JCheckBox(label, Boolean.TRUE.equals(value));
        box.setName(label);
        // An empty label fills the left cell, because the check box shows its own text.
        row(panel, "", box);
        savers.add(() -> setter.accept(box.isSelected()));
    }

}
