// Stand-in for the IntelliJ IDE: an action the host performs.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;

public abstract class AnAction {

    public abstract void actionPerformed(@NotNull AnActionEvent event);

}
