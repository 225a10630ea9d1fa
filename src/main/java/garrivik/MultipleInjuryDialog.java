/*
 * Shows a modal list of players taken from a Vector and lets the user pick one with Yes or turn
 * the choice down with No. The outcome is handed back through getAction, getSelectedPlayer and
 * getInjuryType. While the dialog is up, the owner frame's m_bMultiDialogUp flag is set and its
 * inspect view follows the list selection through valueChanged. Leaving through either button
 * restores the view as it was before. The title decides the prompt and the initial focus, and an
 * optional comma-separated string appends one suffix per player. A close request from the window
 * frame is ignored.
 */
package garrivik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultipleInjuryDialog extends JDialog implements ListSelectionListener {

	Toolkit tk;


	JPanel pnlMain = new JPanel(new BorderLayout());
	JPanel pnlBottom = new JPanel(new GridLayout(1, 2, 5, 0));
	JLabel label = new JLabel("Use Apothecary?");
	JList m_list = new JList();
	JScrollPane m_listScroll = new JScrollPane(m_list);
	JButton butYes = new JButton();
	JButton butNo = new JButton();


	/**
	 * Set only by Yes with a selection; No leaves it false.
	 */
	boolean bUse = false;
	PlayerInfo m_player = null;
	String m_injType = "";

	Vector m_players = null;
	/**
	 * Player the owner's inspect view showed before this dialog changed it; both buttons put it
	 * back, or clear the view if it was null.
	 */
	PlayerInfo m_origDisplayPI = null;
	GarrivikFrame m_owner = null;

	public MultipleInjuryDialog(GarrivikFrame frame, String title, Vector plrs) {
		this(frame, title, plrs, 0, null);
	}

	public MultipleInjuryDialog(GarrivikFrame frame, String title, 
							Vector plrs, String extraInformation) {
		this(frame, title, plrs, 0, extraInformation);
	}

	/**
	 * With false, No is disabled, leaving Yes with a selection as the button that ends the dialog.
	 */
	public MultipleInjuryDialog(GarrivikFrame frame, String title, 
								Vector plrs, int playerNum, boolean bEnableCancel) {
		this(frame, title, plrs, playerNum, null);
		butNo.setEnabled(bEnableCancel);
	}

	public MultipleInjuryDialog(GarrivikFrame frame, String title, 
								Vector plrs, int playerNum) {
		this(frame, title, plrs, playerNum, null);
	}


	public MultipleInjuryDialog(GarrivikFrame owner, String title, 
								Vector plrs, int playerNum, String extraInformation) {
		super(owner, title, true);

		m_owner = owner;
		// Set here and cleared by No or by Yes with a selection.
		m_owner.m_bMultiDialogUp = true;

		setSize(250, 200);
	
		layoutComponents();

		// Title substrings are tested in this order and the first match sets the prompt; other
		// titles keep "Use Apothecary?".
		if (title.indexOf("SHADOWING") != -1) {

			//  This will be a shadow dialog, and the title of label
			//  has to be changed.  The "playerNum" will actually be
			//  the shadowed player's number.
			//
			if (playerNum >= 100) {
	
				playerNum -= 100;
			
			} /* if */
			label.setText("Shadow the dodger #" + playerNum + " with...");

		} else if (title.indexOf("Throw") != -1) {

			//  This will be a throw team-mate dialog; "playerNum" is
			//  the thrower's number.
			//
			if (playerNum >= 100) {
	
				playerNum -= 100;
			
			} /* if */
			label.setText("#" + playerNum + " will throw team-mate...");

		} else if (title.indexOf("DIVING TACKLE") != -1) {

			//  This will be a diving tackle dialog; "playerNum" is
			//  the dodging player's number.
			//
			if (playerNum >= 100) {
	
				playerNum -= 100;
			
			} /* if */
			label.setText("TACKLE the dodger #" + playerNum + " with...");

		} else if (title.indexOf("TENTACLES") != -1) {

			//  This will be a tentacles dialog; "playerNum" is
			//  the dodging player's number.
			//
			if (playerNum >= 100) {
	
				playerNum -= 100;
			
			} /* if */
			label.setText("TENTACLE the dodger #" + playerNum + " with...");

		} else if (title.indexOf("thrall") != -1) {
			label.setText("Select a Thrall:");
		} /* if */


		Vector vData = new Vector(3, 1);
		PlayerInfo pi;
		int nPNum = 0;
		Object[] objArray = null;

		m_players = plrs;

		Enumeration enumObj = plrs.elements();

		StringTokenizer st = null;

		// Each row gets the next comma-separated token as a suffix, in player order, so with
		// "BH,SI" the second row ends in " - SI". There must be a token for every player, since
		// nextToken throws once the tokens run out.
		if (extraInformation != null && !extraInformation.equals("")) {

			st = new StringTokenizer(extraInformation, ",");


		} /* if */

		while (enumObj.hasMoreElements()) {


			pi = (PlayerInfo)enumObj.nextElement();
			
			nPNum = pi.playerNum;

			// Numbers of 100 or more are shown less 100, so 112 appears as #12; the same rule
			// applies to playerNum in the prompts above.
			if (nPNum >= 100) {

				nPNum -= 100;

			} /* if */

			if (st == null) {

				vData.add("#" + nPNum + "  " + pi.name);

			} else {

				vData.add("#" + nPNum + "  " + pi.name + " - " + st.nextToken());

			} /* if */

		} /* while */

		// Row i stands for element i of plrs; valueChanged and onYes rely on this index match.
		m_list.setListData(vData);

		// Read before any selection below can change the inspect view.
		m_origDisplayPI = m_owner.m_inspectView.getPlayer();

		//  Add listener, so we can follow the action
		//
		m_list.addListSelectionListener(this);

		// We only have one player to display.  Let's default it...
		//
		if (vData.size() == 1) {

			// Selecting the single row also fires valueChanged, since the listener is already
			// attached.
			m_list.setSelectedIndex(0);
			pi = (PlayerInfo)m_players.elementAt(0);

			if (pi != null) {

				m_owner.m_inspectView.setPlayer(pi);

			} /* if */

		}
			

		//  This will center the dialog on the screen.
		//
		tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();

		int nWidth = getWidth();
		int nHeight = getHeight();

		// With the 250x200 size set above, a 1024x768 screen puts the corner at (387, 284).
		int x = (screenSize.width - nWidth) / 2;
		int y = (screenSize.height - nHeight) / 2;

		setBounds(x, y, nWidth, nHeight);

		setResizable(false);


		// Apothecary prompts put the focus on the list; all other prompts put it on Yes.
		if (title.indexOf("Use Apothecary?") != -1) {

			m_list.requestFocus();


		} else {

			butYes.requestFocus();

		} /* if */


	} /* MultipleInjuryDialog() */


	private void layoutComponents() {
		
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(pnlMain, BorderLayout.CENTER);

//  ************************************
//   Setup main panel
//  ************************************
		pnlMain.setBorder(new EmptyBorder(5, 5, 5, 5));

		// The label, list and buttons share a bold copy of the list's default font.
		Font fnt = m_list.getFont();
		Font newFnt = new Font(fnt.getName(), Font.BOLD, fnt.getSize());

		label.setFont(newFnt);
		m_list.setFont(newFnt);

		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

//  ************************************
//   Setup the Yes button
//  ************************************
		butYes.setFont(newFnt);

		butYes.setText("Yes");
		butYes.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onYes(e);
			}
		});

//  ************************************
//   Setup the No button
//  ************************************
		butNo.setFont(newFnt);

		butNo.setText("No");
		butNo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// No clears the flag, restores the inspect view and disposes the dialog, while Yes
				// only hides it.
				m_owner.m_bMultiDialogUp = false;

				if (m_origDisplayPI != null) {

					m_owner.m_inspectView.setPlayer(m_origDisplayPI);

				} else {

					m_owner.m_inspectView.clearPlayer();

				} /* if */

				setVisible(false);
				dispose();
			}
		});


		pnlBottom.setBorder(new EmptyBorder(5, 5, 5, 5));
		pnlBottom.add(butYes);
		pnlBottom.add(butNo);

		pnlMain.add(label, BorderLayout.NORTH);
		pnlMain.add(m_listScroll, BorderLayout.CENTER);
		pnlMain.add(pnlBottom, BorderLayout.SOUTH);

	
	} /* layoutComponents() */


	public void valueChanged(ListSelectionEvent e) {

		int index = m_list.getSelectedIndex();

		PlayerInfo pi = null;

		// getSelectedIndex gives -1 with no selection, which this check turns into clearing the
		// inspect view.
		if (index >= 0 && index < m_players.size()) {


			pi = (PlayerInfo)m_players.elementAt(index);

		} /* if */

		if (pi != null) {

			m_owner.m_inspectView.setPlayer(pi);


		} else {

			m_owner.m_inspectView.clearPlayer();

		} /* if */

	} /* valueChanged() */


	private void onYes(ActionEvent e) {

		int nSel = m_list.getSelectedIndex();

		if (nSel < 0) {

			// Without a selection, Yes only shows this message and the dialog stays open.
			JOptionPane.showMessageDialog(m_list, "You must select a player first.", "Multiple Select", 
										  JOptionPane.INFORMATION_MESSAGE, GarrivikFrame.m_refImage);
	
		} else {

			m_owner.m_bMultiDialogUp = false;
			
			if (m_origDisplayPI != null) {
	
				m_owner.m_inspectView.setPlayer(m_origDisplayPI);

			} else {

				m_owner.m_inspectView.clearPlayer();

			} /* if */

			bUse = true;

			m_player = (PlayerInfo)m_players.elementAt(nSel);

			String strInfo = (String)m_list.getSelectedValue();

			// The injury code is the row's last three characters, trimmed: a row ending " - BH"
			// gives "BH" and one ending "RIP" gives "RIP".
			m_injType = strInfo.substring(strInfo.length() - 3).trim();
		
			setVisible(false);
		
		} /* if */

	} /* onYes() */


	public boolean getAction() {

		return bUse;

	} /* getAction() */


	public PlayerInfo getSelectedPlayer() {

		return m_player;

	} /* getSelectedPlayer() */

	/**
	 * Ignoring case, BH maps to 8, SI to 9 and RIP to 10; any other code, including the empty one
	 * kept when Yes never succeeded, gives -1.
	 */
	public int getInjuryType() {

		if (m_injType == null)
			return -1;

		if (m_injType.equalsIgnoreCase("BH")) {

			return 8;

		} /* if */

		if (m_injType.equalsIgnoreCase("SI")) {

			return 9;

		} /* if */

		if (m_injType.equalsIgnoreCase("RIP")) {

			return 10;

		} /* if */

		return -1;

	} /* getInjuryType() */


	/**
	 *  Inhibit the window from being closed.
	 */
	protected void processWindowEvent(WindowEvent e) {

		switch (e.getID()) {

			case WindowEvent.WINDOW_CLOSING:

				//  Do nothing...
				//
				break;

			default:

				super.processWindowEvent(e);

		} /* switch */


	} /* processWindowEvent() */

} /* class MultipleInjuryDialog */
