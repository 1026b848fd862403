// Stand-in for the IntelliJ IDE: a type declared in a .java file.
package com.intellij.psi;

import com.github.javaparser.ast.body.TypeDeclaration;

public class PsiClass {

    private final TypeDeclaration<?> type;

    PsiClass(TypeDeclaration<?> type) {
        this.type = type;
    }

    public String getName() {
        return type.getNameAsString();
    }

    /**
     * The member types declared directly in this one.
     */
    public PsiClass[] getInnerClasses() {
        return type.getMembers().stream()
                .filter(member -> member instanceof TypeDeclaration)
                .map(member -> new PsiClass((TypeDeclaration<?>) member))
                .toArray(PsiClass[]::new);
    }

}
