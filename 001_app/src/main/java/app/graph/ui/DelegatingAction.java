package app.graph.ui;

import app.graph.ui.helper.SelectionHelper;
import app.lookup.Item;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An abstract action class that provides means to specify action delegates.
 * 
 */
public abstract class DelegatingAction extends AbstractAction {
	/**
	 * Starts with a DefaultActionDelegate, so beforeAction and afterAction reach a delegate until
	 * setDelegate(null) removes it.
	 */
	private ActionDelegate delegate = new DefaultActionDelegate();
	/**
	 * The default context for the action. May be null.
	 */
	protected final ActionContext context;
	private boolean delegateEnabled = true;

	/**
	 * The context may be null; it is stored as the fallback for resolveContext.
	 */
	protected DelegatingAction(String name, ActionContext context) {
		super(name);
		this.context = context;
	}

	/**
	 * Returns the currently specified <code>ActionDelegate</code>
	 */
	public ActionDelegate getDelegate() {
		return delegate;
	}

	/**
	 * Specifies the <code>ActionDelegate</code> that is notified before and
	 * after an item is processed.
	 * @param delegate the new ActionDelegate or null to remove the current one
	 */
	public void setDelegate(ActionDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * This implementation creates a <code>SelectionHelper</code> from the
	 * given <code>GraphEditor</code>. Subclasses can override this method
	 * and provide a helper of their choice.
     *
	 * @param editor the graph to work on
	 * @return a <code>SelectionHelper</code> instance for the given graph
	 */
	protected SelectionHelper createHelper(GraphEditor editor) {
		// A subclass may return null here; SelectItemsAction then does nothing at all, not even
		// restore the selection.
		return SelectionHelper.create(editor);
	}

    /**
     * Helper method that determines the context to work on for the given event,
     * using the default context (as specified in the second argument of the
     * <code>DelegatingAction</code> constructor) as fallback.
     * @param e the ActionEvent that is to be resolved. May be null.
     * @return the context to work on
     */
    protected ActionContext resolveContext(ActionEvent e) {
        return ActionContexts.resolve(e, context);
    }

    /**
     * Returns whether delegation is enabled.
     * The default is true.
     * @see #setDelegateEnabled(boolean)
     */
    public boolean isDelegateEnabled() {
        return delegateEnabled;
    }

    /**
     * Sets the flag returned by {@link #isDelegateEnabled()}.
     * The default is true (enabled).
     * @param delegateEnabled new value
     */
    public void setDelegateEnabled(boolean delegateEnabled) {
        this.delegateEnabled = delegateEnabled;
    }

    /**
     * Forwards to the <code>before</code> method of the delegate, if a delegate
     * has been specified.
     * @param item the item that is about to be processed
     */
    protected void beforeAction(Item item, GraphEditor editor) {
        // The delegate is read once, so the null check and the call use the same instance even if
        // setDelegate runs in between.
        final ActionDelegate deleg = getDelegate();
        if (deleg != null) {
            deleg.before(item);
        }

    }

    /**
     * Forwards to the <code>after</code> method of the delegate, if a delegate
     * has been specified.
     * @param item the item that has been processed
     */
    protected void afterAction(Item item, GraphEditor editor) {
        // The editor argument is not passed on; the delegate only receives the item.
        final ActionDelegate deleg = getDelegate();
        if (deleg != null) {
            deleg.after(item);
        }
    }

}
