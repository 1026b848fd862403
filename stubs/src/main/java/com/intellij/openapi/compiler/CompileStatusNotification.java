// Stand-in for the IntelliJ IDE: told when a compile has finished.
package com.intellij.openapi.compiler;

public interface CompileStatusNotification {

    void finished(boolean aborted, int errors, int warnings, CompileContext compileContext);

}
