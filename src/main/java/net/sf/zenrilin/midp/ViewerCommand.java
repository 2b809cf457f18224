/*
 * Base class for the viewer's commands. It forwards label, type and priority to the MIDP Command
 * constructor and leaves each subclass to define its action in execute.
 */
package net.sf.zenrilin.midp;

import javax.microedition.lcdui.Command;

/**
 * Commands used by the viewer
 */
public abstract class ViewerCommand extends Command {

    /**
     * The viewer argument is accepted but not stored here; subclasses such as ExitCommand keep
     * their own reference.
     */
    public ViewerCommand(final RecordStoreLogViewer viewer, 
                            final String label, 
                            final int commandType, 
                            final int priority) { 
        super(label, commandType, priority);
    }
    
    public ViewerCommand(final RecordStoreLogViewer viewer, 
                            final String shortLabel,
                            final String label, 
                            final int commandType, 
                            final int priority) { 
        super(shortLabel, label, Command.ITEM, priority);
    }
    
    /**
     * Method called to indicate a command is being run
     */
    public abstract void execute();
}
