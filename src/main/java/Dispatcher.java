import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import javax.swing.SwingUtilities;

import garrivik.GarrivikFrame;

/**
 * The key dispatcher that GarrivikFrame.setupKeyListener loads by name. Once created it hands every
 * key press and release in the frame's window (the window of the chat field
 * GarrivikFrame.msgWriteField) to GarrivikFrame.myKeyListener, whichever component there has the
 * focus, except keys typed into the chat field itself.
 */
public class Dispatcher implements KeyEventDispatcher
{
	public Dispatcher()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	public boolean dispatchKeyEvent(KeyEvent e)
	{
		if (e.getComponent() != GarrivikFrame.msgWriteField
			&& SwingUtilities.getRoot(e.getComponent()) == SwingUtilities.getRoot(GarrivikFrame.msgWriteField))
		{
			if (e.getID() == KeyEvent.KEY_PRESSED)
				GarrivikFrame.myKeyListener.keyPressed(e);
			else if (e.getID() == KeyEvent.KEY_RELEASED)
				GarrivikFrame.myKeyListener.keyReleased(e);
		}
		// the event still goes on to the component that has the focus
		return false;
	}
}
