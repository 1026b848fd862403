/*
 * Runs whole exports through the action and the dialog's OK button, then checks the files under
 * out and the printed notifications. Each test sets the export path, bug number and description,
 * then changes only the settings it is about.
 */
package com.xf.util.export.ui;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;

import com.xf.util.export.TestHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Exports through the action and the dialog's OK, of the example's module app (a Java file with an
 * inner and an anonymous class, a resource beside it, a file under WebRoot) and a module lib.
 */
class ExportTest {

    @TempDir
    Path project;

    @TempDir
    Path out;

    private String name;

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
        // Copies the example folder app into the project, where openProject sees it as a module
        // because it holds src.
        FileUtil.copy(Paths.get("example/project/app").toFile(), project.toFile(), true);
        TestHost.write(project.resolve("lib/src/lib.properties"), "b=2");
        // The expected folder name joins BUG, the first version name, the trimmed description, the
        // bug number and today's date with underscores.
        name = "BUG_V7.1SP1_fix_42_" + DateUtil.format(new Date(), "yyyy-MM-dd");
    }

    /**
     * The description keeps its spaces here, and only the folder name trims them.
     */
    private ExportUI open(Path... selection) throws Exception {
        ExportUI ui = TestHost.open(project, selection);
        TestHost.set(ui, "导出路径", out.toString());
        TestHost.set(ui, "BUG号", "42");
        TestHost.set(ui, "BUG描述", " fix ");
        return ui;
    }

    @Test
    void exportsSourcePatchAndWebapps() throws Exception {
        // Selects the whole app module folder plus a single file of lib, so both modules are
        // exported.
        ExportUI ui = open(project.resolve("app"), project.resolve("lib/src/lib.properties"));
        // Renames app's jar to app-core, which becomes its patch folder and the jar named in the
        // readme.
        TestHost.set(ui, "app", "app-core");
        TestHost.press(ui, "确定");

        Path source = out.resolve("[源码]" + name);
        assertTrue(Files.isRegularFile(source.resolve("app/com/acme/Foo.java")));
        assertTrue(Files.isRegularFile(source.resolve("app/com/acme/foo.properties")));
        assertTrue(Files.isRegularFile(source.resolve("app/js/app.js")));
        assertTrue(Files.isRegularFile(source.resolve("lib/lib.properties")));

        Path patch = out.resolve("[补丁包]" + name);
        Path webapps = out.resolve("seeyon");
        // Foo$1 and Foo$Bar show that the anonymous and nested classes are copied with Foo, to
        // both patch and webapps.
        for (String file : new String[]{"foo.properties", "Foo.class", "Foo$1.class", "Foo$Bar.class"}) {
            assertTrue(Files.isRegularFile(patch.resolve("app-core/com/acme").resolve(file)), file);
            assertTrue(Files.isRegularFile(webapps.resolve("WEB-INF/classes/com/acme").resolve(file)), file);
        }
        assertTrue(Files.isRegularFile(patch.resolve("lib/lib.properties")));
        // The file under app/js goes under the webapps name seeyon in the patch and to the root of
        // webapps.
        assertTrue(Files.isRegularFile(patch.resolve("seeyon/js/app.js")));
        assertTrue(Files.isRegularFile(webapps.resolve("js/app.js")));

        String readme = Files.readString(patch.resolve("readme.txt"));
        // The readme keeps the description's spaces.
        assertTrue(readme.contains("    42\n") && readme.contains("    fix \n") && readme.contains("依赖版本: V7.1SP1"), readme);
        assertTrue(readme.contains("1、将补丁包下的seeyon文件夹"), readme);
        assertTrue(readme.matches("(?s).*[23]、[^\n]*将app-core\\.jar.*") && readme.matches("(?s).*[23]、[^\n]*将lib\\.jar.*"), readme);

        String notifications = TestHost.notifications();
        // Four source files: Foo.java, foo.properties, app.js and lib.properties.
        assertTrue(notifications.contains("(选中的源码总数量：4个).<br>  导出成功：4个，导出失败：0个)"), notifications);
        assertTrue(notifications.contains("(非java文件导出总数量：6个，导出成功：6个，导出失败：0个)"), notifications);
        // Three class files, each copied to both patch and webapps, give six exports.
        assertTrue(notifications.contains("(编译后的总数量：3个).<br>  (编译后需要导出的总数量：6个，导出成功：6个，导出失败：0个)"), notifications);
        assertTrue(notifications.contains("[打开java文件导出根路径: file://" + out + "]"), notifications);
    }

    @Test
    void relativePathsOffGivesFlatFolders() throws Exception {
        // With relative paths off, the source and patch copies sit flat in the module folder, but
        // webapps keeps the package path.
        ExportUI ui = open(project.resolve("app/src"));
        TestHost.set(ui, "源码保留相对路径", false);
        TestHost.set(ui, "补丁包保留相对路径", false);
        TestHost.press(ui, "确定");

        assertTrue(Files.isRegularFile(out.resolve("[源码]" + name + "/app/Foo.java")));
        assertTrue(Files.isRegularFile(out.resolve("[补丁包]" + name + "/app/foo.properties")));
        assertTrue(Files.isRegularFile(out.resolve("[补丁包]" + name + "/app/Foo$Bar.class")));
        assertTrue(Files.isRegularFile(out.resolve("seeyon/WEB-INF/classes/com/acme/Foo$Bar.class")));
    }

    @Test
    void dotNamedFileUnderTheRootIsExported() throws Exception {
        // A file whose name starts with a dot is still exported to source and patch.
        TestHost.write(project.resolve("app/src/.keep"), "-");
        TestHost.press(open(project.resolve("app/src")), "确定");

        assertTrue(Files.isRegularFile(out.resolve("[源码]" + name + "/app/.keep")));
        assertTrue(Files.isRegularFile(out.resolve("[补丁包]" + name + "/app/.keep")));
    }

    @Test
    void versionFromThresholdPutsClassesIntoTheJarFolder() throws Exception {
        ExportUI ui = open(project.resolve("app/src"));
        // This version passes the threshold in OaVersion, so classes and resources go into a
        // folder named after the module's jar under WEB-INF/lib.
        TestHost.set(ui, "版本", "V8.1SP1");
        TestHost.press(ui, "确定");

        assertTrue(Files.isRegularFile(out.resolve("seeyon/WEB-INF/lib/app.jar/com/acme/Foo$1.class")));
        assertTrue(Files.isRegularFile(out.resolve("seeyon/WEB-INF/lib/app.jar/com/acme/foo.properties")));
        assertFalse(Files.exists(out.resolve("seeyon/WEB-INF/classes")));
    }

    @Test
    void compileErrorCopiesNoClass() throws Exception {
        // A syntax error makes compiling fail; resources are still exported, but no class file is
        // written.
        TestHost.write(project.resolve("app/src/com/acme/Foo.java"), "package com.acme;\n\npublic class Foo {\n    int x = ;\n}\n");
        TestHost.press(open(project.resolve("app/src")), "确定");

        assertTrue(TestHost.notifications().contains("代码编译时发生错误！"));
        assertTrue(Files.isRegularFile(out.resolve("seeyon/WEB-INF/classes/com/acme/foo.properties")));
        try (Stream<Path> files = Files.walk(out)) {
            assertFalse(files.anyMatch(file -> file.toString().endsWith(".class")));
        }
    }

    @Test
    void selectionOutsideEveryRootExportsNothing() throws Exception {
        // notes.txt is in no module, and app/build.txt is in app but outside src. The first gives
        // a warning, both are left out, and nothing is written.
        Path outside = TestHost.write(project.resolve("notes.txt"), "-");
        TestHost.write(project.resolve("app/build.txt"), "-");
        TestHost.press(open(outside, project.resolve("app/build.txt")), "确定");

        String notifications = TestHost.notifications();
        assertTrue(notifications.contains("WARNING 导出补丁包: " + outside.toString().replace('\\', '/') + "没有找到对应的模块！"), notifications);
        assertTrue(notifications.contains("ERROR 导出补丁包: 请先选中要导出的文件或文件夹！"), notifications);
        try (Stream<Path> files = Files.list(out)) {
            assertEquals(0, files.count());
        }
    }

}
