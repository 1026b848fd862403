/*
 * Exports the files selected in the IDE to up to three places under a configured output root: a
 * patch folder, a webapps tree and a source folder. findAllNeedExportFiles must run first. It
 * walks the selection, finds each file's module and its source or web root, and fills the shared
 * per-module list and the compile and no-compile lists that the three public runExport4 methods
 * read. Java files are compiled by the IDE compiler, and their class files are copied, including
 * every class file whose name starts with the class name plus "$". Other files are copied as they
 * are. Each export builds a target-to-source path map, copies it in parallel and reports success
 * and failure counts in a notification.
 */
package com.xf.util.export.ui;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;

import com.intellij.compiler.impl.FileSetCompileScope;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.xf.util.export.config.Config;
import com.xf.util.export.helper.Constants;
import com.xf.util.export.helper.NotificationHelper;
import com.xf.util.export.vo.MyFile;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateFormatUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Its collections only grow and are never cleared, so calling findAllNeedExportFiles twice on one
 * instance adds every file again.
 */
public class DoExportService {

    private final static Logger LOG = Logger.getInstance(DoExportService.class);

    /**
     * Read only to get the project for the warning about a file with no module.
     */
    private final AnActionEvent event;

    private final Project project;

    private final List<Module> moduleList = new ArrayList<>();

    /**
     * The selection roots; each may be a file or a directory, and directories are walked
     * recursively.
     */
    private final VirtualFile[] selectedFiles;

    private final Config config;

    /**
     * 每个模块对应的源码根路径及web根路径
     */
    private final Map<Module, Set<VirtualFile>> moduleMapSourcePaths = new HashMap<>();

    /**
     * Every accepted file per module, including files for which no root gave a relative path; the
     * source export and exportFileTotal read it.
     */
    private final Map<Module, List<MyFile>> module2Files = new HashMap<>();

    /**
     * .java files that resolved under a root; only these are compiled and exported as class files.
     */
    private final List<MyFile> filesToCompile = new ArrayList<>();

    /**
     * All other files that resolved under a root; runExport4WithoutJava copies them as they are.
     */
    private final List<MyFile> filesToNoCompile = new ArrayList<>();

    /**
     * Number of entries across module2Files; it is set by findAllNeedExportFiles and shown in
     * every summary.
     */
    private long exportFileTotal = 0L;

    public DoExportService(AnActionEvent event, Project project, VirtualFile[] selectedFiles, Config config) {
        this.event = event;
        this.project = project;
        this.selectedFiles = selectedFiles;
        this.config = config;
    }

    /**
     * Builds a compile scope limited to the collected .java files and their owning modules, then
     * starts the IDE make. Export runs only inside the make callback, and only when the compile
     * was neither aborted nor had errors.
     */
    public void runExport4WithJava() {
        if (filesToCompile.isEmpty()) {
            return;
        }

        // Collecting into a set drops a file that was selected twice, for example on its own and
        // through its folder.
        Collection<VirtualFile> filesToCompile = this.filesToCompile.stream()
                .map(MyFile::getFile)
                .collect(Collectors.toSet());

        Set<Module> modules = this.filesToCompile.stream()
                .map(MyFile::getModule)
                .collect(Collectors.toSet());
        Module[] affectedModulesToCompile = ArrayUtil.toArray(modules, Module.class);
        FileSetCompileScope scope = new FileSetCompileScope(filesToCompile, affectedModulesToCompile);
        CompilerManager compilerManager = CompilerManager.getInstance(project);
        compilerManager.make(scope, (aborted, errors, warnings, compileContext) -> {

            if (aborted) {
                NotificationHelper.showError(project, "代码编译被终止！");
                return;
            }

            if (errors != 0) {
                NotificationHelper.showError(project, "代码编译时发生错误！");
                return;
            }

            // Any exception from collecting or copying ends here as an error notification, and the
            // success link below is skipped. This includes a module with no entry in the jar-name
            // mapping, because Paths.get rejects the null segment.
            try {

                LOG.info("编译成功，准备导出.......");

                runExport4CompileFile(compileContext);

                LOG.info("编译成功，导出完成！");

            } catch (Exception e) {
                NotificationHelper.showError(project, "导出java文件失败！<br>" + e.getMessage());
                LOG.error("导出java文件失败！", e);
                return;
            }
            // Posted in addition to the count summary that runExport4CompileFile posts itself.
            NotificationHelper.showInfo(project, "java文件导出成功",
                    "打开java文件导出根路径",
                    "file://" + config.getRoot().getOutRootPath());

        });
    }

    /**
     * Maps each compiled class file to its patch target, its webapps target or both, depending on
     * the two export flags. It copies them, writes the readme for the patch folder and reports the
     * counts. It relies on the compile context, because the output directories come from it.
     */
    private void runExport4CompileFile(CompileContext compileContext) {

        boolean needExportWebapps = config.getWebapps().getNeedExport();
        boolean needExportClasses = config.getPatch().getNeedExport();

        // With both exports off there is no copying, no readme and no summary.
        if (!needExportWebapps && !needExportClasses) {
            return;
        }

        // Keyed by target path, so two sources that resolve to the same target keep only the last
        // one put.
        Map<Path, Path> destFileMapSourceFile = new HashMap<>();
        String outRootPath = config.getRoot().getOutRootPath();

        String dirName = getDirName(config.getPatch().getPrefixDirName());

        // Patch class files go under root/dirName, while webapps files go directly under the root.
        Path finalOutRootPath = Paths.get(outRootPath, dirName);
        Path finalOutRootWebAppsPath = Paths.get(outRootPath);

        int compileCount = 0;
        LOG.info("编译成功，添加要导出的文件.......");

        for (MyFile exportFile : filesToCompile) {

            Module module = exportFile.getModule();
            String moduleName = module.getName();
            String relativePath = exportFile.getRelativePath();
            Path packagePath = Paths.get(relativePath);
            VirtualFile compilerOutputPath = compileContext.getModuleOutputDirectory(module);

            // Package directory inside the module output; for example, output /out/m with relative
            // path com/a gives /out/m/com/a.
            Path classFilesPath = Paths.get(Objects.requireNonNull(compilerOutputPath).getPath(), packagePath.toString());

            String moduleDirName = config.getPatch().getJarNameMapping().get(moduleName);

            Path saveClassPath = Paths.get(finalOutRootPath.toString(), moduleDirName);

            Path saveWebAppsPath = getSaveWebAppsPath(finalOutRootWebAppsPath, module);

            PsiFile psiFile = PsiManager.getInstance(project).findFile(exportFile.getFile());
            // The cast holds because filesToCompile only receives files with the .java extension.
            PsiJavaFile javaFile = (PsiJavaFile) psiFile;
            PsiClass[] classes = javaFile.getClasses();

            for (PsiClass aClass : classes) {
                // Counts the class files of one top-level class, nested ones included, for the
                // "compiled" total.
                int num = 0;
                if (needExportClasses) {
                    Map<Path, Path> destFileMapSourceFile2 = new HashMap<>();
                    findAllClasses(aClass, destFileMapSourceFile2, classFilesPath, saveClassPath, config.getPatch().getNeedExportRelativePath(), packagePath, "");
                    num = destFileMapSourceFile2.size();
                    destFileMapSourceFile.putAll(destFileMapSourceFile2);
                }
                if (needExportWebapps) {
                    Map<Path, Path> destFileMapSourceFile2 = new HashMap<>();
                    findAllClasses(aClass, destFileMapSourceFile2, classFilesPath, saveWebAppsPath, true, packagePath, "");
                    destFileMapSourceFile.putAll(destFileMapSourceFile2);
                    // Both scans read the same class files, so the webapps count is used only when
                    // class export is off. This keeps a class from being counted twice. For
                    // example, Foo plus Foo$1 counts 2, not 4.
                    if (num == 0) {
                        num = destFileMapSourceFile2.size();
                    }
                }
                compileCount += num;
            }

        }

        LOG.info("编译成功，共添加要导出的文件：" + destFileMapSourceFile.size() + "个");

        // Blocks until every copy task has finished, then reads the counts of successes and
        // failures.
        Pair<Integer, Integer> result = runAsyncForCopyFile(destFileMapSourceFile);
        int total = result.getKey();
        int failedTotal = result.getValue();
        // The readme describes the patch folder, so it is written only when class export is on.
        if (needExportClasses) {
            generatorPatchReadmeFile(finalOutRootPath.toString());
        }

        String content = "java文件导出成功("
                + (LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                + ")."
                + "<br> (选中的源码总数量：" + exportFileTotal + "个)."
                + "<br>  (编译后的总数量：" + compileCount + "个)."
                + "<br>  (编译后需要导出的总数量：" + destFileMapSourceFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个). ";

        NotificationHelper.showInfo(project, content);

    }

    /**
     * Chooses where compiled or resource files land in the webapps tree. When the current version
     * number is at or above the threshold, they go into a directory named after the mapped jar
     * name plus ".jar" under WEB-INF/lib. Otherwise they go into WEB-INF/classes.
     */
    private Path getSaveWebAppsPath(Path finalOutRootWebAppsPath, Module module) {
        Path saveWebAppsPath;
        if (config.getRoot().getCurrentVersion().getVersion() >= 81100000000L) {
            String jarName = config.getPatch().getJarNameMapping().get(module.getName()) + ".jar";
            saveWebAppsPath = Paths.get(finalOutRootWebAppsPath.toString(), config.getWebapps().getWebappsName(), "WEB-INF", "lib", jarName);
        } else {
            saveWebAppsPath = Paths.get(finalOutRootWebAppsPath.toString(), config.getWebapps().getWebappsName(), "WEB-INF", "classes");
        }
        return saveWebAppsPath;
    }

    /**
     * Adds one class and all its nested class files to the map, recursing through inner classes
     * with a growing "$" prefix. For example, Foo with inner Bar maps Foo.class, then Foo$1.class
     * and Foo$Bar.class from the directory scan. The recursion for Bar re-adds Foo$Bar.class under
     * the same key, so the map keeps it once.
     */
    private void findAllClasses(PsiClass aClass, Map<Path, Path> destFileMapSourceFile, Path classFilesPath, Path saveClassPath, boolean needPackagePath, Path packagePath, String prefixName) {

        // An empty prefix marks a top-level class; a nested call gets names like Outer$Inner.
        String fileName = (StrUtil.isBlank(prefixName) ? "" : (prefixName + "$")) + aClass.getName();
        Path src = Paths.get(classFilesPath.toString(), fileName + ".class");
        Path target;
        // When true, the target keeps the package directories; the webapps export always passes
        // true.
        if (needPackagePath) {
            target = Paths.get(saveClassPath.toString(), packagePath.toString(), src.getFileName().toString());
        } else {
            target = Paths.get(saveClassPath.toString(), src.getFileName().toString());
        }
        // The top-level entry is added even if the class file is absent, and such an entry then
        // shows up as a failed copy.
        destFileMapSourceFile.put(target, src);

        // Pattern.quote makes "$" literal, so only files named exactly fileName + "$" + anything +
        // ".class" match. Foo$1.class matches; FooBar.class does not.
        DirectoryStream.Filter<Path> pathFilter = (path) -> path.getFileName().toString().matches("^" + Pattern.quote(fileName + "$") + ".*\\.class$");

        // If the directory cannot be listed, for example because it does not exist, the error is
        // logged and the inner classes are still visited.
        try (DirectoryStream<Path> classPaths = Files.newDirectoryStream(classFilesPath, pathFilter)) {
            for (Path src2 : classPaths) {
                Path target2;
                if (needPackagePath) {
                    target2 = Paths.get(saveClassPath.toString(), packagePath.toString(), src2.getFileName().toString());
                } else {
                    target2 = Paths.get(saveClassPath.toString(), src2.getFileName().toString());
                }
                destFileMapSourceFile.put(target2, src2);
            }
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        }

        for (PsiClass innerClass : aClass.getInnerClasses()) {
            findAllClasses(innerClass, destFileMapSourceFile, classFilesPath, saveClassPath, needPackagePath, packagePath, fileName);
        }

    }

    /**
     * Copies non-Java files that resolved under a source root or a web root to the patch folder
     * and the webapps tree, as the export flags allow. It then writes the readme and reports the
     * counts.
     */
    public void runExport4WithoutJava() {
        if (filesToNoCompile.isEmpty()) {
            return;
        }
        Map<Path, Path> destFileMapSourceFile = new HashMap<>();
        String outRootPath = config.getRoot().getOutRootPath();
        String dirName = getDirName(config.getPatch().getPrefixDirName());
        final Path finalPatchOutRootPath = Paths.get(outRootPath, dirName);
        final Path finalWebappsOutRootPath = Paths.get(outRootPath);
        LOG.info("非java文件导出补丁包，添加要导出的文件.......");
        // A file flagged neither as in a source dir nor as in a web dir falls through both
        // branches and is not exported.
        for (MyFile exportFile : filesToNoCompile) {
            Path src = Paths.get(exportFile.getFile().getPath());
            Module module = exportFile.getModule();
            String moduleName = module.getName();
            String moduleDirName = config.getPatch().getJarNameMapping().get(moduleName);
            String relativePath = exportFile.getRelativePath();
            Path packagePath = Paths.get(relativePath);
            String fileNameAndSuffix = exportFile.getFile().getName();
            if (exportFile.isInSourceDir()) {
                // 文件在源码模块下
                Path target;
                if (!config.getPatch().getNeedExportRelativePath()) {
                    target = Paths.get(finalPatchOutRootPath.toString(),
                            moduleDirName,
                            fileNameAndSuffix);
                } else {
                    target = Paths.get(finalPatchOutRootPath.toString(),
                            moduleDirName,
                            packagePath.toString(),
                            fileNameAndSuffix);
                }
                // The patch target is always computed, but it is put into the map only when patch
                // export is on.
                if (config.getPatch().getNeedExport()) {
                    destFileMapSourceFile.put(target, src);
                }

                // webapps下的导出路径
                Path saveWebAppsPath = getSaveWebAppsPath(finalWebappsOutRootPath, module);
                // The webapps target always keeps the relative path; for example, com/a/x.xml goes
                // to WEB-INF/classes/com/a/x.xml, or to the jar-named directory.
                Path target2 = Paths.get(saveWebAppsPath.toString(), packagePath.toString(), fileNameAndSuffix);
                if (config.getWebapps().getNeedExport()) {
                    destFileMapSourceFile.put(target2, src);
                }
            } else if (exportFile.isInWebDir()) {
                // 文件在web目录下
                Path target;
                // Here the relative path is taken from the web root that checkWebPathValid
                // registered, not from a source root.
                if (!config.getPatch().getNeedExportRelativePath()) {
                    target = Paths.get(finalPatchOutRootPath.toString(),
                            config.getPatch().getWebappsName(),
                            fileNameAndSuffix);
                } else {
                    target = Paths.get(finalPatchOutRootPath.toString(),
                            config.getPatch().getWebappsName(),
                            packagePath.toString(),
                            fileNameAndSuffix);
                }
                if (config.getPatch().getNeedExport()) {
                    destFileMapSourceFile.put(target, src);
                }

                // Web files are mirrored directly under the configured webapps folder name, next
                // to WEB-INF.
                Path target2 = Paths.get(finalWebappsOutRootPath.toString(),
                        config.getWebapps().getWebappsName(),
                        packagePath.toString(),
                        fileNameAndSuffix);

                if (config.getWebapps().getNeedExport()) {
                    destFileMapSourceFile.put(target2, src);
                }
            }
        }
        LOG.info("非java文件导出补丁包，共添加要导出的文件：" + destFileMapSourceFile.size() + "个");
        Pair<Integer, Integer> result = runAsyncForCopyFile(destFileMapSourceFile);
        int total = result.getKey();
        int failedTotal = result.getValue();
        // Called whatever the patch flag is; it does nothing when the patch folder was never
        // created.
        generatorPatchReadmeFile(finalPatchOutRootPath.toString());

        String content = "非java文件导出成功("
                + (LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                + ")."
                + "<br> (选中的源码总数量：" + exportFileTotal + "个)."
                + "<br>  (非java文件导出总数量：" + destFileMapSourceFile.size() + "个，导出成功：" + total + "个，导出失败：" + failedTotal + "个). ";

        NotificationHelper.showInfo(project, content);

    }

    /**
     * Writes a text readme into the patch folder. It lists one copy step for the web folder and
     * one jar-merge step for each other subdirectory, which it treats as a module jar name.
     */
    private void generatorPatchReadmeFile(String outPath) {
        String webContextName = config.getPatch().getWebappsName();
        String bugFileName = config.getPatch().getReadmeFileName();
        String bugNum = config.getRoot().getBugNo();
        String oaVersion = config.getRoot().getCurrentVersion().getName();
        String bugDesc = config.getRoot().getBugDesc();
        // Returns silently when the folder does not exist, for example when only the webapps
        // export ran.
        File seeyon = new File(outPath);
        if (seeyon.exists()) {
            File[] files = seeyon.listFiles();
            List<String> moduleNames = new ArrayList<>();
            // Only directories count; loose files at this level, the readme included, are ignored.
            // The order follows listFiles, which the file system decides.
            Arrays.stream(Objects.requireNonNull(files)).forEach(moduleFile -> {
                if (moduleFile.isDirectory()) {
                    moduleNames.add(moduleFile.getName());
                }
            });
            // ".txt" is appended only when the configured name has no dot: "notes" becomes
            // "notes.txt", and "a.md" stays as it is.
            File bugFixFile = new File(Paths.get(outPath, bugFileName + (bugFileName.lastIndexOf(".") > -1 ? "" : ".txt")).toString());
            try {
                // Deleting first means a readme from an earlier run is replaced rather than
                // appended to. File.delete reports failure by return value, not by exception.
                bugFixFile.delete();
            } catch (Exception e) {
                LOG.error("生成说明文件时，删除文件失败！", e);
            }
            try {
                bugFixFile.createNewFile();
            } catch (IOException e) {
                LOG.error("生成说明文件时，创建BUG说明文档失败！", e);
            }

            // Content is written only if the file now exists, so a failed create leaves no readme
            // and only a log line.
            if (bugFixFile.exists()) {
                try {
                    // The five %s placeholders are filled in order at the String.format call
                    // below: identifier, date, description, version name and the step list.
                    String content = "一、BUG编号：\n" +
                            "    %s\n" +
                            "\n" +
                            "    制作日期：%s\n" +
                            "二、修改问题：\n" +
                            "    %s\n" +
                            "\n" +
                            "三、适用环境：\n" +
                            "\n" +
                            "    依赖版本: %s\n" +
                            "    数据库：所有数据库\n" +
                            "\n" +
                            "四、操作步骤：\n" +
                            "\n" +
                            "    第一步：停止A8服务\n" +
                            "    第二步：备份文件、文件夹（注意是备份，不是将原文件、文件夹更名或删除） 备份ApacheJetspeed\\webapps\\seeyon文件夹\n" +
                            "    第三步：覆盖文件、文件夹\n" +
                            "        %s\n" +
                            "        \n" +
                            "    第四步：清空A8的\\ApacheJetspeed\\work目录下所有内容； \n" +
                            "\n" +
                            "    第五步：启动A8服务；\n" +
                            "\n" +
                            "    第六步: 清除客户端浏览器缓存和ie临时文件\n" +
                            "\n";
                    StringBuilder desc = new StringBuilder();
                    List<String> descList = new ArrayList<>();
                    // Added first, so the web folder step is numbered 1 whenever that folder
                    // exists.
                    if (moduleNames.contains(webContextName)) {
                        descList.add("%s、将补丁包下的seeyon文件夹拷贝到服务器下的webapps\\seeyon 文件夹的相同文件 \n");
                    }
                    moduleNames.forEach((fileName) -> {
                        if (!fileName.equals(webContextName)) {
                            descList.add("%s、找到安装目录的ApacheJetspeed下的webapps\\seeyon\\WEB-INF\\lib 文件夹下：" +
                                    "将" + fileName + ".jar用解压缩工具打开，然后把补丁包下 " + fileName + " 文件加下的com文件下 " +
                                    "拖到里面进行合并操作。然后关闭解压缩后的" + fileName + ".jar\n"
                            );
                        }
                    });

                    // Each step's own %s receives its 1-based number. Steps after the first are
                    // indented by eight spaces to line up under the template's step text; with two
                    // steps the result is "1、…" followed by "        2、…".
                    for (int i = 0; i < descList.size(); i++) {
                        desc.append(i == 0 ? "" : "        ").append(String.format(descList.get(i), i + 1));
                    }

                    String date = DateFormatUtils.format(new Date(), "yyyy-MM-dd");

                    // A "%" inside a step or description would be read as a format directive,
                    // because the step text is inserted as an argument, not formatted again.
                    content = String.format(content, bugNum, date, bugDesc, oaVersion, desc);
                    FileUtil.writeString(content, bugFixFile, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    LOG.error("生成说明文件时，写入BUG说明文档失败！", e);
                }
            }

        }
    }

    /**
     * Joins cleaned name segments into the export folder name. With prefix P, name N, separator _,
     * version V, description fix, number 7 and suffix S, it gives PN_V_fix_7_S.
     */
    private String getDirName(String prefixDirName) {
        StringBuilder dirName = new StringBuilder();
        dirName.append(FileNameUtil.cleanInvalid(prefixDirName));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getPrefixName()));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getNameSeparator()));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getCurrentVersion().getName()));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getNameSeparator()));
        // The description is trimmed and capped at 60 characters before characters invalid in file
        // names are removed.
        dirName.append(FileNameUtil.cleanInvalid(StrUtil.maxLength(config.getRoot().getBugDesc().trim(), 60)));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getNameSeparator()));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getBugNo()));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getNameSeparator()));
        dirName.append(FileNameUtil.cleanInvalid(config.getRoot().getSuffixName()));
        return dirName.toString();
    }

    /**
     * Copies every collected file, Java sources included, to root/dirName/moduleName. It uses the
     * raw module name, not the jar mapping, and optionally keeps the relative path.
     */
    public void runExport4Source() {
        Map<Path, Path> destFileMapSourceFile = new HashMap<>();

        String dirName = getDirName(config.getSource().getPrefixDirName());

        Path finalOutRootPath = Paths.get(config.getRoot().getOutRootPath());

        for (Map.Entry<Module, List<MyFile>> entry : module2Files.entrySet()) {
            Module module = entry.getKey();
            List<MyFile> virtualFiles = entry.getValue();
            for (MyFile exportFile : virtualFiles) {
                String moduleName = module.getName();
                Path src = Paths.get(exportFile.getFile().getPath());
                // In flat mode, same-named files from different packages of one module share a
                // target key, so only one of them is copied.
                if (!config.getSource().getNeedExportRelativePath()) {
                    Path target = Paths.get(finalOutRootPath.toString(), dirName, moduleName, exportFile.getFile().getName());
                    destFileMapSourceFile.put(target, src);
                } else {
                    Path relativizePath = Paths.get(exportFile.getRelativePath());
                    Path target = Paths.get(finalOutRootPath.toString(), dirName, moduleName, relativizePath.toString(), exportFile.getFile().getName());
                    destFileMapSourceFile.put(target, src);
                }
            }
        }

        LOG.info("共添加要导出的源文件：" + destFileMapSourceFile.size() + "个");

        Pair<Integer, Integer> result = runAsyncForCopyFile(destFileMapSourceFile);
        int total = result.getKey();
        int failedTotal = result.getValue();

        String content = "源码导出成功("
                + (LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                + ")."
                + "<br> (选中的源码总数量：" + exportFileTotal + "个)."
                + "<br>  导出成功：" + total + "个，导出失败：" + failedTotal + "个)."
                + "<br> ";

        NotificationHelper.showInfo(project, content,
                "打开源码导出根路径",
                "file://" + finalOutRootPath);

    }

    /**
     * Starts one task per map entry on the default CompletableFuture executor and waits for all of
     * them. It returns the number of copies that succeeded and the number that failed, and the two
     * always add up to the map size. Failures are caught inside each task, so join does not throw
     * for a failed copy. The counters are atomic because the tasks increment them concurrently.
     */
    private static Pair<Integer, Integer> runAsyncForCopyFile(Map<Path, Path> destFileMapSourceFile) {
        List<CompletableFuture<Void>> all = new ArrayList<>();
        AtomicInteger total = new AtomicInteger();
        AtomicInteger failedTotal = new AtomicInteger();

        destFileMapSourceFile.forEach((dest, src) -> {
            all.add(CompletableFuture.runAsync(() -> {
                try {
                    copyFile(dest, src);
                    total.getAndIncrement();
                } catch (Exception e) {
                    failedTotal.getAndIncrement();
                    LOG.error("", e);
                }
            }));
        });
        CompletableFuture.allOf(all.toArray(new CompletableFuture[0])).join();
        return new Pair<>(total.get(), failedTotal.get());
    }

    /**
     * Creates missing parent directories first. createDirectories succeeds even when another task
     * has just created the same directory.
     */
    private static void copyFile(Path dest, Path src) throws IOException {
        if (Files.notExists(dest.getParent())) {
            Files.createDirectories(dest.getParent());
        }
        LOG.info("复制文件，" + src + ", 到：" + dest);
        // REPLACE_EXISTING overwrites the output of earlier runs instead of failing.
        Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
        LOG.info("复制文件，" + src + ", 到：" + dest + "成功！");
    }

    /**
     * Collects the exportable files from the selection into the per-module list and the compile or
     * no-compile lists. It returns false, after an error notice, when nothing was collected.
     */
    public boolean findAllNeedExportFiles() throws MalformedURLException {

        for (VirtualFile file : selectedFiles) {
            // A selected item outside every module only causes a warning and is skipped.
            Module module = ModuleUtil.findModuleForFile(file, project);
            if (module != null) {
                if (!file.isDirectory()) {
                    addFile(module, file);
                } else {

                    // The visitor is also called for the directory itself and for its
                    // subdirectories; addFile drops those.
                    VfsUtilCore.visitChildrenRecursively(file, new VirtualFileVisitor<VirtualFile>() {
                        @Override
                        public boolean visitFile(@NotNull VirtualFile child) {
                            addFile(module, child);
                            // The default visitFile result lets the walk continue into children.
                            return super.visitFile(child);
                        }
                    });
                }
            } else {
                NotificationHelper.showWarn(event.getProject(), file.getCanonicalPath() + "没有找到对应的模块！");
            }
        }
        // Counts list entries, so a file reached twice, once directly and once through its folder,
        // is counted twice.
        exportFileTotal = module2Files.values().stream().mapToLong(List::size).sum();
        if (module2Files.isEmpty() || exportFileTotal == 0) {
            NotificationHelper.showError(null, "请先选中要导出的文件或文件夹！");
            return false;
        }


        return true;
    }

    /**
     * Validates one file, builds its MyFile, sorts it into the compile or no-compile list by
     * extension and appends it to its module's list.
     */
    private void addFile(Module module, VirtualFile file) {

        // The validity check also fills the module's root cache and may add a web root to it, and
        // the loop below depends on both.
        if (file.isDirectory() || !checkFileValid(file, module)) {
            return;
        }

        List<MyFile> virtualFiles = module2Files.get(module);
        if (virtualFiles == null) {
            virtualFiles = new ArrayList<>();
        }

        Set<VirtualFile> sourceRootFiles = moduleMapSourcePaths.get(module);

        MyFile myFile = new MyFile();
        myFile.setFile(file);
        myFile.setModule(module);
        // Lower-cased and prefixed with a dot: A.JAVA gives .java, and a file without an extension
        // gives "".
        String extension = (file.getExtension() == null ? "" : ("." + file.getExtension())).toLowerCase();
        myFile.setExtension(extension);

        // The first root that yields a non-blank relative path decides the file's relative path
        // and its flags. If no root qualifies, the file stays only in module2Files, with no
        // relative path and in neither list.
        for (VirtualFile sourceRootFile : sourceRootFiles) {
            String relativePath = VfsUtilCore.getRelativePath(file, sourceRootFile);
            // Keeps only the directory part of the path relative to the root. For example,
            // "com/a/B.java" becomes "com/a", and a file directly under the root becomes "".
            if (relativePath != null && StrUtil.isNotBlank(relativePath)) {
                // 文件直接位于根路径下时，相对路径为空
                relativePath = relativePath.lastIndexOf("/") > -1 ? relativePath.substring(0, relativePath.lastIndexOf("/")) : "";
                if (extension.equals(".java")) {
                    filesToCompile.add(myFile);
                } else {
                    filesToNoCompile.add(myFile);
                }
                myFile.setRelativePath(relativePath);

                // A root whose path contains a web marker makes the file a web file. Otherwise it
                // counts as a source file, because the root came from this module's cached set.
                if (containWeb(sourceRootFile.getPath())) {
                    myFile.setInWebDir(true);
                } else if (checkIsSourceDir(module, sourceRootFile)) {
                    myFile.setInSourceDir(true);
                }
                break;
            }
        }

        virtualFiles.add(myFile);
        module2Files.put(module, virtualFiles);
    }

    /**
     * Caches the module's source roots, excluding test roots, on first use. The cached set itself
     * is returned, so web roots that checkWebPathValid adds to it stay visible to later calls and
     * to addFile.
     */
    private Set<VirtualFile> getSourcePaths(Module module) {
        Set<VirtualFile> sourcePaths = moduleMapSourcePaths.get(module);
        if (sourcePaths == null) {
            VirtualFile[] sourceRoots =
                    ModuleRootManager.getInstance(module).getSourceRoots(false);
            sourcePaths = CollUtil.newHashSet(sourceRoots);
            moduleMapSourcePaths.put(module, sourcePaths);
        }
        return sourcePaths;
    }

    /**
     * A file passes when it lies strictly inside a cached root, or when its path contains a web
     * marker.
     */
    private boolean checkFileValid(VirtualFile file, Module module) {

        return checkWebPathValid(module, file) || checkSourcePathValid(module, file);
    }

    private boolean checkSourcePathValid(Module module, VirtualFile file) {
        Set<VirtualFile> sourcePaths = getSourcePaths(module);
        return checkIsRelativizePath(sourcePaths, file);
    }

    /**
     * When the path contains a web marker, the prefix up to that marker is added to the module's
     * roots, so the file later gets a relative path from it. For example, /a/X/b/c.js with marker
     * /X registers /a/X and gives relative path b.
     */
    private boolean checkWebPathValid(Module module, VirtualFile file) {
        Set<VirtualFile> sourcePaths = getSourcePaths(module);
        if (checkIsRelativizePath(sourcePaths, file)) {
            return true;
        }

        if (containWeb(file.getPath())) {
            String webRootPath = findWebRootPath(file.getPath());
            if (StrUtil.isNotBlank(webRootPath)) {
                sourcePaths.add(VfsUtil.findFile(Paths.get(webRootPath), true));
            }
            return true;
        }

        return false;
    }

    /**
     * getRelativePath gives null for a file outside the root and "" for the root itself. Both are
     * rejected, so only strict descendants match.
     */
    private boolean checkIsRelativizePath(Set<VirtualFile> rootPaths, VirtualFile file) {
        for (VirtualFile sourceRootFile : rootPaths) {

            String relativePath = VfsUtilCore.getRelativePath(file, sourceRootFile);

            if (StrUtil.isNotBlank(relativePath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by path string against the module's cached roots.
     */
    private boolean checkIsSourceDir(Module module, VirtualFile file) {
        Set<VirtualFile> rootPaths = moduleMapSourcePaths.get(module);
        return rootPaths.stream().anyMatch(sourceRootFile -> file.getPath().equals(sourceRootFile.getPath()));
    }

    /**
     * A plain substring test, so a marker anywhere in the path matches, including inside a longer
     * directory name.
     */
    private boolean containWeb(String path) {
        return Arrays.stream(Constants.WEB_PATH).anyMatch(path::contains);
    }

    /**
     * Returns the path up to and including the first marker, in Constants.WEB_PATH order, found in
     * it, or "" when none is found.
     */
    private String findWebRootPath(String path) {
        for (String webPath : Constants.WEB_PATH) {
            if (path.contains(webPath)) {
                final int webIndex = path.indexOf(webPath);
                return path.substring(0, webIndex + webPath.length());
            }
        }
        return "";
    }

}
