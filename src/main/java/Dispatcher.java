import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import garrivik.GarrivikFrame;

/**
 * The key dispatcher that GarrivikFrame.setupKeyListener loads by name. Once created it hands every
 * key press and release to GarrivikFrame.myKeyListener, whichever component has the focus, except
 * keys typed into the chat field GarrivikFrame.msgWriteField.
 */
public class Dispatcher implements KeyEventDispatcher
{
	public Dispatcher()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	public boolean dispatchKeyEvent(KeyEvent e)
	{
		if (e.getComponent() != GarrivikFrame.msgWriteField)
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
