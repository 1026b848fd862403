// Stand-in for the IntelliJ IDE: a parsed file.
package com.intellij.psi;

public interface PsiFile {
}
