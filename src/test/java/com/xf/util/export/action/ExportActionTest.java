/*
 * Tests the action's entry path through TestHost. It covers the error notifications for a missing
 * project and an empty selection, a dialog that fails to build, and what OK and Cancel leave in
 * the settings file. setUp clears the home and writes one resource under app/src, so the project
 * has one module, app.
 */
package com.xf.util.export.action;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.intellij.openapi.vfs.VirtualFile;
import com.xf.util.export.TestHost;
import com.xf.util.export.helper.Constants;
import com.xf.util.export.ui.ExportUI;

import example.ExportExample;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExportActionTest {

    @TempDir
    Path project;

    /**
     * Used as the export path, so the Cancel test can show that nothing was written there.
     */
    @TempDir
    Path out;

    private Path file;

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
        file = TestHost.write(project.resolve("app/src/app.properties"), "a=1");
    }

    @Test
    void noProjectOrEmptySelectionIsReportedWithoutDialog() throws Exception {
        // A null project is reported before any dialog is built.
        ExportExample.perform(null, new VirtualFile[]{new VirtualFile(file)});
        assertTrue(TestHost.notifications().contains("ERROR " + Constants.PLUGIN_NAME + ": 请先配置项目结构！"));

        // Open with no selected paths gives no dialog, so null is returned.
        assertNull(TestHost.open(project));
        assertTrue(TestHost.notifications().contains("ERROR " + Constants.PLUGIN_NAME + ": 未选中任何需要导出的文件或文件夹！"));
    }

    @Test
    void dialogThatCannotBeBuiltIsReported() throws Exception {
        // The version matches so this file is loaded, but its empty version list makes the dialog
        // constructor throw.
        TestHost.write(TestHost.CONFIG_FILE, "{\"pluginVersion\": \"" + Constants.PLUGIN_VERSION + "\", \"root\": {\"oaVersions\": []}}");

        assertNull(TestHost.open(project, file));
        assertTrue(TestHost.notifications().contains("ERROR " + Constants.PLUGIN_NAME + ": 无法导出！请检查日志！"));
    }

    @Test
    void okSavesTheChangedSettingsWithThePluginVersion() throws Exception {
        ExportUI ui = TestHost.open(project, file);
        assertNotNull(ui);
        assertEquals(Constants.PLUGIN_NAME, ui.getTitle());
        TestHost.set(ui, "导出路径", out.toString());
        TestHost.set(ui, "BUG号", "BUG-42");
        TestHost.press(ui, "确定");

        assertFalse(ui.isShowing());
        JSONObject saved = JSONUtil.parseObj(Files.readString(TestHost.CONFIG_FILE));
        assertEquals(Constants.PLUGIN_VERSION, saved.getStr("pluginVersion"));
        assertEquals("BUG-42", saved.getByPath("root.bugNo"));
        // The jar name for app was never edited, yet it is saved as the module name.
        assertEquals("app", saved.getByPath("patch.jarNameMapping.app"));
    }

    @Test
    void cancelSavesAndExportsNothing() throws Exception {
        ExportUI ui = TestHost.open(project, file);
        TestHost.set(ui, "导出路径", out.toString());
        TestHost.set(ui, "BUG号", "BUG-42");
        TestHost.press(ui, "取消");

        assertFalse(ui.isShowing());
        // "{}" is what the first load writes; Cancel leaves it as it was.
        assertEquals("{}", Files.readString(TestHost.CONFIG_FILE));
        assertEquals(0, Files.list(out).count());
    }

}
