package garrivik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;

/**
 * One dialog serves three modes chosen by loadOrSaveOrFieldSet: 1 saves a setup, 2 picks a field
 * picture set, and any other value loads a setup.
 */
public class SetupDialog extends JDialog implements ListSelectionListener, MouseInputListener, GarrivikResources
{
	Toolkit tk;

	JPanel panel1 = new JPanel();
	JList lstSetups = new JList();
	JTextField txtSetupName = new JTextField();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

   	GarrivikFrame m_owner = null;
   	GarrivikField m_field = null;

	public SetupDialog( GarrivikFrame owner, String title, GarrivikField field, int loadOrSaveOrFieldSet )
	{
		// Modal, so a caller's setVisible(true) blocks until the dialog is hidden.
		super( owner, title, true );
		m_owner = owner;
		m_field = field;
		init();
		setSize( 246, 300 );
		setResizable(false);

		// Set up the JDialog in the center of the frame.
		// Get the size of the screen
		tk = Toolkit.getDefaultToolkit();
		Dimension screenDimension = tk.getScreenSize();
		// Determine the new location of the window
		int w = getWidth();
		int h = getHeight();
		// This centres the dialog on the screen, not on the owner. A 1024 by 768 screen gives x =
		// (1024-246)/2 = 389 and y = (768-300)/2 = 234.
		int x = (screenDimension.width - w)/2;
		int y = (screenDimension.height - h)/2;
		// Move the window
		setBounds(x, y, w, h);
		// Set up the buttons and tittles.
		boolean bSave = false;
		if ( loadOrSaveOrFieldSet == 1 )
			bSave = true;

		if ( bSave == false )
		{
			txtSetupName.setEditable(false);
			txtSetupName.setEnabled(false);
			btnOk.setText("Load");
		}
		else
			btnOk.setText("Save");

		// Mode 2 has already passed the load branch above, so the text field is disabled. Only the
		// button text changes to "Set".
		if ( loadOrSaveOrFieldSet == 2 )
			{
			btnOk.setText("Set");
                        			// List directories
    						 			// Get a list of the directories in the './pics/fields' directory.
            File dir = new File("./pics/fields");
            // mkdir creates only the last directory. If ./pics is missing, it fails, isDirectory
            // is false and the list stays empty.
            if ( dir.exists() == false )
                           dir.mkdir();
			if ( dir.isDirectory() == true )
					 		 			{
				// Get a filtered list of files.
    						 			File[] children = null;
				children = dir.listFiles(new MyDirFilter());

				// Add the files to a vector.
				String filename;
				Vector vec = new Vector();
				int i;
				// This is an insertion sort. Each name goes before the first entry that compares
				// equal or greater ignoring case, so "beta", "Alpha", "alpha2" end up as Alpha,
				// alpha2, beta.
				for (i=0; i<children.length; ++i)
						 					{
					// Get filename of file or directory
					filename = children[i].getName();
					int idx;

					// find a position in the vector
					for ( idx = 0; idx < vec.size(); ++idx)
						 						{
						if ( ((String)(vec.elementAt(idx))).compareToIgnoreCase(filename) >= 0 )
							 							break;
					}

					// insert at the end or before the next alphabetic entry
					vec.insertElementAt(filename, idx);
				}

				// Set the items now
				lstSetups.setListData(vec);

			}
		}
		else
		{
			// Get the list of setups by looking in the './setups' directory.
    String filename;
    File dir = new File("./setups");
		if ( dir.exists() == false )
    	dir.mkdir();
    if ( dir.isDirectory() == true )
    {
				// Get a filtered list of files.
    		File[] children = null;
     		children = dir.listFiles(new MyFileFilter());

     		// Add the files to a vector.
        Vector vec = new Vector();
        int i;
        int idx;
        for (i=0; i<children.length; ++i)
        {
					// Get filename of file or directory
          filename = children[i].getName();
          // endsWith is case-sensitive, so "HOME.SET" is not listed. "home.set" is shown as
          // "home", with the four-character extension stripped.
          if ( filename.endsWith(".set") == true )
          {
            filename = filename.substring(0, filename.length()-4);

					// find a position in the vector
        		for ( idx = 0; idx < vec.size(); ++idx)
           	{
              if ( ((String)(vec.elementAt(idx))).compareToIgnoreCase(filename) >= 0 )
              	break;
            }

						// insert at the end or before the next alphabetic entry
        		vec.insertElementAt(filename, idx);
          }
        }

				// Set the items now
        lstSetups.setListData(vec);
      }
		}
	}

	void init()
	{
		panel1.setLayout(gridBagLayout1);

      		// JList setup.
		Font fc = lstSetups.getFont();
		Font fc2 = new Font( fc.getName(), Font.BOLD, fc.getSize() );
		lstSetups.setFont( fc2 );
		lstSetups.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    lstSetups.addListSelectionListener(this);
    lstSetups.addMouseListener(this);
		JScrollPane scrollPane = new JScrollPane (lstSetups);

      		// Buttons
		btnOk.setFont( fc2 );
		btnOk.setMaximumSize(new Dimension(65, 27));
		btnOk.setMinimumSize(new Dimension(65, 27));
		btnOk.setPreferredSize(new Dimension(65, 27));
		// The constructor replaces this text after init. btnOk_actionPerformed picks its branch
		// from the button text, compared ignoring case.
		btnOk.setText("Save");
		btnOk.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOk_actionPerformed(e);
			}
		});
		btnCancel.setFont( fc2 );
		btnCancel.setMaximumSize(new Dimension(73, 27));
		btnCancel.setMinimumSize(new Dimension(73, 27));
		btnCancel.setPreferredSize(new Dimension(73, 27));
		btnCancel.setText("Cancel");
		btnCancel.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		getContentPane().add(panel1, BorderLayout.CENTER);
		// Row 0 is the list spanning both columns, row 1 is the name field and row 2 holds the two
		// buttons.
		panel1.add(scrollPane,          new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 10, 0, 10), 226, 219));
		panel1.add(btnCancel,          new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 24, 18, 42), 0, 0));
		panel1.add(btnOk,        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 34, 18, 0), 0, 0));
		panel1.add(txtSetupName,           new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 9, 6, 10), 222, -1));
	}

  /**
   * The event may be null because a double-click calls this directly. A failed check returns with
   * the dialog still open. Every branch that gets past its checks hides the dialog and reaches
   * dispose.
   */
  void btnOk_actionPerformed(ActionEvent e)
  {
  	// if save pressed...
		if (btnOk.getText().equalsIgnoreCase("save") == true )
		{
    	// Get the setup name and open the file.
    	String filename = txtSetupName.getText();
    	if ( filename == null || filename.equals("") == true )
    	{
				m_owner.showInformationDialog("Save Setup", "You must enter a file name.");
      	return;
			}

			StringBuffer buf = new StringBuffer();
			buf.append("./setups/");
			buf.append(filename);
			filename = buf.toString();
			buf = new StringBuffer();
			buf.append(filename);
			buf.append(".set");
			filename = buf.toString();

			// Check if the file alread exists and get permission to overwrite.
		 	File file = new File(filename);
		 	if ( file.exists() == true )
			{
				// Any answer but the first button cancels the save and leaves the dialog open.
				if ( m_owner.showYesNoDialog("Overwrite?", "This will overwrite an existing setup.\nContinue?") != 0 )
					return;
			}

			setVisible(false);

			// Now store off the players positions on the field.
			// Initialize a java_util.Property object with the data.
			
			Properties setupFile = new Properties();

			String key;
			String value;
			int idx;
			int numPlayers;
			int setupTeam = m_field.getSetupTeam();
			boolean bSetupTeamIsTeam1 = true;
			int playerToPlayerIndex = 0;
			// Team 2 players are numbered 101 to 116 and team 1 players 1 to 16. Keys are written
			// as 1 to 16 for both, so player 105 is stored under "5".
			if ( setupTeam == 2 )
			{
				playerToPlayerIndex = 100;
				key = "NumTeam2";
                bSetupTeamIsTeam1 = false;
			}
			else
			{
				key = "NumTeam1";
			}

			numPlayers = 16;
			for ( idx = 1+playerToPlayerIndex; 	idx <= numPlayers+playerToPlayerIndex; ++idx )
			{
				Point p = m_field.getPlayerSquare(idx);
                if ( m_field.isSquareOnField(p) == true )
			    {
                	// The clone stops later changes to p from touching the Point the field holds.
                	p = (Point)m_field.getPlayerSquare(idx).clone();

                    // if team2, flip coords so they are consistent.
                    if ( bSetupTeamIsTeam1 == false )
					{
                    	// Team 2 squares are mirrored before saving. A file therefore always holds
                    	// one orientation and loads for either team.
                    	p = m_field.mirrorSquare(p);
                    }

                    StringBuffer playerNumBuf = new StringBuffer();
                    playerNumBuf.append(p.x);
                    playerNumBuf.append(",");
                    playerNumBuf.append(p.y);
                    value = playerNumBuf.toString();
                    // Players not on the field are not written. On load, such players stay where
                    // they are.
                    setupFile.setProperty(Integer.toString(idx-playerToPlayerIndex), value);
                }
            }

            FileOutputStream fos = null;
            try
            {
                // false overwrites the file. A write failure is reported after the dialog is
                // already hidden.
                fos = new FileOutputStream(filename, false);
                setupFile.store(fos, "");
                fos.flush();
            }
            catch (Exception exc)
            {
                m_owner.showInformationDialog("Save Setup", "The setup could not be saved.");
            }
            finally
            {
                if ( fos != null )
                    try { fos.close(); } catch (Exception exc) { }
            }
		}
		else if (btnOk.getText().equalsIgnoreCase("load") == true )
        {
        	// Get the setup name and open the file.
        	String filename = (String)(lstSetups.getSelectedValue());
        	if ( filename == null || filename.equals("") == true )
            {
				m_owner.showInformationDialog("Load Setup", "You must select a setup to load first.");
        	    return;
            }

            setVisible(false);

            // Build the file name.
            StringBuffer buf = new StringBuffer();
            buf.append("./setups/");
            buf.append(filename);
            buf.append(".set");
			filename =  buf.toString();

            // Load the file...
            Properties setupFile = loadProperties(filename);

            // A missing or unreadable file yields empty Properties, so no player moves.
            if ( setupFile.isEmpty() == false )
            {
                int setupTeam = m_field.getSetupTeam();
                int playerToPlayerIndex = 0;
                boolean bSetupTeamIsTeam2 = false;
                if ( setupTeam == 2 )
                {
                    playerToPlayerIndex = 100;
                    bSetupTeamIsTeam2 = true;
                }

                // Now we read in the file one by one, setting up the board.
                Enumeration en = setupFile.keys();
                String key = null;
                String stringValue = null;
                int intValue = 0;
                int comma = 0;
                int i = 0;
                Point p = null;
                p = new Point();
                int playerNum = 0;
                while( en.hasMoreElements() )
                {
                    // Any exception, such as a non-numeric key or coordinate, skips only that
                    // entry.
                    try
                    {
                        key = (String)(en.nextElement());
                        stringValue = setupFile.getProperty(key);
                        intValue = Integer.parseInt(key);

                        // Finally, we actually read something in!
                        playerNum = intValue + playerToPlayerIndex;

                        // Move the player only if he is in a list, in a box,
                        // or on a valid var square.

                        // could be in a list or out of the game box so we must check.
                        int playerStatus = m_field.getPlayerStatus(playerNum);
                        // Only players whose status is 4 or 0 are moved.
                        if ( playerStatus != 4 && playerStatus != 0 )
                            continue;

                        // Can't set up in the list...
                        Point currentSquare = m_field.getPlayerSquare(playerNum);
                        // A player whose current square has y above 7 and x below 2 or above 27
                        // stays put.
                        if ( currentSquare.y > 7 && (currentSquare.x < 2 || currentSquare.x > 27 ) )
                            continue;

                        // Find the comma and do some error checking.
                        comma = stringValue.indexOf(',');
                        if ( comma == -1 )
                            continue;

                        // Valid!
                        p.x = Integer.parseInt(stringValue.substring(0,comma));
                        // Coordinates must have no spaces. "3, 4" fails to parse and the entry is
                        // skipped.
                        p.y = Integer.parseInt(stringValue.substring(comma+1));

                        // Valid inbounds square?
                        if ( m_field.isSquareOnField(p) == false )
                            continue;

                        // flip coords if team2.
                        if ( bSetupTeamIsTeam2 == true )
                            p = m_field.mirrorSquare(p);

                        // If a player is in this square, put him to his dugout.
                        if ( m_field.isSquareEmpty(p) == false )
                        {
                            // The occupant goes to the dugout before the move so that the square
                            // is free.
                            int playerAtLocation = m_field.getPlayerAtLocation(p);
                            m_owner.movePlayerToDugout(playerAtLocation);
                        }

						// Move player.
                        m_owner.movePlayerLocation(playerNum, p);


                    }
                    catch ( Exception exc )
                    {
                    }
                }
            }
        }
		else if ( btnOk.getText().equalsIgnoreCase("set") == true )
		{
			String filename = (String)(lstSetups.getSelectedValue());
			if ( filename == null || filename.equals("") == true )
			{
				m_owner.showInformationDialog("Select Fields", "You must select a field set to use first.");
				return;
			}
			setVisible(false);
			// The base path ends in '/', for example "./pics/fields/grass/".
			m_owner.m_bUserChangedColors = true;

			StringBuffer buf = new StringBuffer();
			buf.append("./pics/fields/");
			buf.append(filename);
			buf.append("/");
			m_owner.m_fieldBase = buf.toString();
			if ( m_owner.m_bUseWeatherFields == true )
			{
				GameResults.setFieldWeather(m_owner.m_Weather, m_owner.m_fieldBase, m_field, true);
				m_field.repaint();
			}
			else
			{
				// With weather fields off, the weather value is fixed at 2.
				GameResults.setFieldWeather(2, m_owner.m_fieldBase, m_field, true);
				m_field.repaint();
			}
		}
    	// Only branches that got past their checks reach this line. An unknown button text also
    	// reaches it and does nothing else.
    	dispose();
	}

	private Properties loadProperties( String     filename)
	{
		FileInputStream fis = null;
		Properties fileProperties = new Properties();
		try
		{
			fis = new FileInputStream(filename);
		    // Properties.load reads the stream as ISO-8859-1. On failure, whatever was read before
		    // the error is returned.
		    fileProperties.load(fis);
		}
		catch (Exception exc)
		{
			System.out.println(exc.toString());
		}
		finally
		{
			if ( fis != null )
				try { fis.close(); } catch (Exception exc) { }
		}
		return fileProperties;
	}

   	/**
   	* File filter that accepts only directories.
   	*/

   	private class MyDirFilter implements FileFilter
   	{
    	public boolean accept(File f)
    	{
				if ( f.isDirectory() == true )
						return true;
      		return false;
    	}
  	};

  	/**
   	* File filter that accepts only files, not directories.
   	*/

  	private class MyFileFilter implements FileFilter
  	{
    	/**
    	 * Any non-directory is accepted. The constructor does the ".set" check itself.
    	 */
    	public boolean accept(File f)
    	{
				if ( f.isDirectory() == true )
						return false;
      		return true;
    	}
  	};

	/**
	 * Only in Save mode does a selection copy the name into the text field, so an existing setup
	 * can be chosen for overwriting.
	 */
	public void valueChanged (ListSelectionEvent e)
	{
		// If you only want the event on the last change...
    if (!e.getValueIsAdjusting()) // This event changes a lot.
		{
			// When saving, copy the selection into the text box.
			if ( btnOk.getText().equalsIgnoreCase("Save") == true )
				{
					txtSetupName.setText((String)(lstSetups.getSelectedValue()));
			}
		}
	}
	public void mouseClicked (MouseEvent e)
	{
		// A double-click acts like pressing the OK button, including its checks.
		if (e.getClickCount() == 2)
				btnOk_actionPerformed(null);
	}
    public void mousePressed (MouseEvent e)
	{
	}
	public void mouseReleased (MouseEvent e)
	{
	}
	public void mouseEntered (MouseEvent e)
	{
	}
	public void mouseExited (MouseEvent e)
	{
	}
	public void mouseMoved (MouseEvent e)
	{
	}
	public void mouseDragged (MouseEvent e)
	{
	}

	protected void processWindowEvent( WindowEvent e)
    {
        // The close request is swallowed, so the title-bar close does nothing. Only Cancel or a
        // successful OK closes the dialog.
        if ( e.getID() == WindowEvent.WINDOW_CLOSING )
            return;
        super.processWindowEvent(e);
    }
}
