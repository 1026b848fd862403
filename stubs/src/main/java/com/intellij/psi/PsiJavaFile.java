// Stand-in for the IntelliJ IDE: a .java file, parsed with JavaParser.
package com.intellij.psi;

import com.github.javaparser.ast.CompilationUnit;

public class PsiJavaFile implements PsiFile {

    private final CompilationUnit unit;

    PsiJavaFile(CompilationUnit unit) {
        this.unit = unit;
    }

    /**
     * The file's top-level types.
     */
    public PsiClass[] getClasses() {
        return unit.getTypes().stream().map(PsiClass::new).toArray(PsiClass[]::new);
    }

}
