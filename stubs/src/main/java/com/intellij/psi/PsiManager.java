// Stand-in for the IntelliJ IDE: gives the parsed form of a file.
package com.intellij.psi;

import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.StaticJavaParser;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;

public class PsiManager {

    static {
        StaticJavaParser.getParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17);
    }

    public static PsiManager getInstance(Project project) {
        return new PsiManager();
    }

    /**
     * A PsiJavaFile for a .java file; null for any other, which the plug-in never asks for.
     */
    public PsiFile findFile(VirtualFile file) {
        if (!"java".equals(file.getExtension())) {
            return null;
        }
        try {
            return new PsiJavaFile(StaticJavaParser.parse(file.toNioPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
