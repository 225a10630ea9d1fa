package garrivik;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class TeamViewer extends JDialog
{
	JEditorPane pane = new JEditorPane();
    JScrollPane scroll = new JScrollPane(pane);
	
	public TeamViewer (Frame f, String title, String filename)
	{
		// Not modal, so the team view can stay open beside the owner.
		super( f, title, false );
		setSize( 800, 600 );
		getContentPane().add(scroll);
		
		// Put the team info into the html editor pane...
		pane.setEditable(false);
		pane.setEnabled(false);
		
		// And display it.
        URL url = null;
        // If the URL is bad or the file can't be read, the pane shows an error message instead.
        try
		{
            StringBuffer buf = new StringBuffer("file:");
            buf.append(filename);
			url = new URL(buf.toString());
            pane.setPage(url);
        }
        catch (Exception exc)
        {
        	System.err.println("Could not load team file " + filename + ": " + exc);
        	pane.setContentType("text/plain");
        	pane.setText("Could not load team file " + filename + ": " + exc);
        	return;
        }
	}
	
	protected void processWindowEvent (WindowEvent e)
    {
        // The default handling runs first. A close then hides the dialog and frees its resources.
        super.processWindowEvent(e);
        if ( e.getID() == WindowEvent.WINDOW_CLOSING )
        {
            setVisible(false);
            dispose();
        }
    }
}
