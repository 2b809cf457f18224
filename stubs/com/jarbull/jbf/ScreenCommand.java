/*
 * Stand-in for the outside game framework (com.jarbull.jbf, served by no registry): a command
 * handed to GameApp.dispatch. Only the members the game calls.
 */
package com.jarbull.jbf;

public final class ScreenCommand {

    final Object source;
    final String label;

    public ScreenCommand(Object source, String label) {
        this.source = source;
        this.label = label;
    }
}
