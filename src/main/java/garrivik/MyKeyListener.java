package garrivik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*-------------------------------- MyKeyListener -----------------------------
|  Class MyKeyListener
|
|  Purpose:  Forwards key events to the frame, except an instance of the
|		listener can be "disabled".
|
*-----------------------------------------------------------------------------*/
public class MyKeyListener extends KeyAdapter {

	private GarrivikFrame frame = null;
	/**
	 * While disabled, presses and releases are dropped, not queued. keyTyped keeps KeyAdapter's
	 * empty default and never reaches the frame.
	 */
	private boolean enabled = true;
	
	public MyKeyListener(GarrivikFrame frame) {
		this.frame = frame;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
		// setEnabled affects only this listener instance.
		if (enabled) {
			frame.keyPressed(e);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		if (enabled) {
			frame.keyReleased(e);
		}
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

} /* MyKeyListener */
