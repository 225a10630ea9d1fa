/*
 * Starts the whole program with Splash construction mocked, then polls for the main window and the
 * setup dialog. The test checks that six panel types are showing inside the frame and that the
 * dialog is modal, then hides the dialog and disposes the frame. The helpers start and
 * waitForWindow are reused by other tests to get a running frame.
 */
package garrivik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import javax.swing.SwingUtilities;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;

public class GarrivikStartTest
{
	/** Waits for a showing window of the class, pumping nothing itself. */
	static <T extends Window> T waitForWindow( Class<T> type ) throws Exception
	{
		// Checks 100 times with 100 ms sleeps, so it gives up after about 10 seconds and returns
		// null instead of throwing; callers must assert on the result.
		for ( int i = 0; i < 100; i++ ) {
			for ( Window w : Window.getWindows() )
				if ( type.isInstance( w ) && w.isShowing() )
					return type.cast( w );
			Thread.sleep( 100 );
		}
		return null;
	}

	/**
	 * Searches the component tree depth first, and a match counts only if it is showing, so a
	 * panel that was added but is hidden fails the check.
	 */
	static boolean showing( Component c, Class type )
	{
		if ( type.isInstance( c ) && c.isShowing() )
			return true;
		if ( c instanceof Container )
			for ( Component child : ( (Container) c ).getComponents() )
				if ( showing( child, type ) )
					return true;
		return false;
	}

	/** Starts the program behind the splash check and returns its main window. */
	static GarrivikFrame start() throws Exception
	{
		// The mock applies only while the try block runs, so a Splash constructed by main during
		// that time is a Mockito mock.
		try ( MockedConstruction<GarrivikFrame.Splash> splash = Mockito.mockConstruction( GarrivikFrame.Splash.class ) ) {
			Garrivik.main( new String[0] );
		}
		return waitForWindow( GarrivikFrame.class );
	}

	@Test
	public void startShowsMainWindowThenSetupDialog() throws Exception
	{
		GarrivikFrame frame = start();
		assertNotNull( frame );
		try {
			Class[] parts = { GarrivikField.class, GarrivikDice.class, GarrivikCounters.class,
				GarrivikActionToolbar.class, GarrivikPlayerView.class, GarrivikTextPane.class };
			for ( Class part : parts )
				assertTrue( part.getSimpleName(), showing( frame, part ) );

			GarrivikDialog dialog = waitForWindow( GarrivikDialog.class );
			assertNotNull( "setup dialog", dialog );
			assertTrue( dialog.isModal() );
			SwingUtilities.invokeAndWait( () -> dialog.setVisible( false ) );
		}
		finally {
			// Disposing in finally keeps a failed assertion from leaving the frame open for later
			// tests.
			SwingUtilities.invokeAndWait( frame::dispose );
		}
	}
}
