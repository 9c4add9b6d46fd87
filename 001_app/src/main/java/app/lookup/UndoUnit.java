package app.lookup;

/**
 * One step that an editor can undo.
 */
public class UndoUnit {
}
