package garrivik;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The buttons are toggle buttons whose pressed state the handlers manage. A user click can press a
 * button but never release it. Release only happens through resetAll, resetButton or
 * deselectOthers.
 */
public class GarrivikActionToolbar extends JPanel
{
	/**
	 * The Class GarrivikActionToolbar encapsulates the Swing toolbar that contains
	 * the buttons for the player actions.
	 * Each button has a listener attached to it. onXXXXClicked methods handle
	 * the clicks.
	 */
	// Reference to the main frame. 
	private GarrivikFrame frame = null;

	// The panel that holds the toolbar.
	private JPanel buttonPanel = new JPanel();

	// The buttons of the toolbar.
	private JToggleButton moveButton = new JToggleButton();
	private JToggleButton blockButton = new JToggleButton();
	private JToggleButton blitzButton = new JToggleButton();
	private JToggleButton handoffButton = new JToggleButton();
	private JToggleButton passButton = new JToggleButton();
	private JToggleButton foulButton = new JToggleButton();
	private JToggleButton goForItButton = new JToggleButton();
	
	// The Swing gadget that is the toolbar.
	private JToolBar toolBar = new JToolBar(JToolBar.VERTICAL);

	/**
	 * Instantiates a new garrivik action toolbar
	 * Modifies some fonts, colours and adds listeners.
	 *
	 * @param frame the main frame
	 */
	public GarrivikActionToolbar(GarrivikFrame frame)
	{
		super();
		this.frame = frame;
		initComponents();
	}

	/**
	 * Initializes the Swing components of the toolbar.
	 * Sets up the buttons properties and their listeners.
	 */
	private void initComponents()
	{
		this.setBackground(GarrivikPlayerView.BODY_COLOR);
		this.setBorder( 
			new RaisedBorder(GarrivikPlayerView.MAIN_BACKGROUND_COLOR, 
								GarrivikPlayerView.BODY_COLOR, 8));
		this.setLayout(new BorderLayout());
		toolBar.setBackground(GarrivikPlayerView.BODY_COLOR);

		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.setOpaque(false);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(1,3,1,3));
		// Zero margins let each icon fill its button.
		Insets fooInsets = new Insets(0,0,0,0);

		// This section sets up the MOVE button.
		moveButton.setMargin(fooInsets);
		moveButton.setToolTipText("Move (M)");
		// The icon path is resolved against the working directory, not the class path. A missing
		// file gives an empty icon rather than an exception.
		moveButton.setIcon(new ImageIcon("./pics/move.gif"));
		// The listeners only forward to the handlers, so simulateButtonClick can run the same
		// logic by calling the handlers directly.
		moveButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onMoveClicked(e);
			}
		});

		// This section sets up the BLOCK button.
		blockButton.setMargin(fooInsets);
		blockButton.setToolTipText("Block (B)");
		blockButton.setIcon(new ImageIcon("./pics/block.gif"));
		blockButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onBlockClicked(e);
			}
		});

		// This section sets up the BLITZ button.
		blitzButton.setMargin(fooInsets);
		blitzButton.setToolTipText("Blitz (Z)");
		blitzButton.setIcon(new ImageIcon("./pics/blitz.gif"));
		blitzButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onBlitzClicked(e);
			}
		});

		// This section sets up the HANDOFF button.
		handoffButton.setMargin(fooInsets);
		handoffButton.setToolTipText("Handoff (H)");
		handoffButton.setIcon(new ImageIcon("./pics/handoff.gif"));
		handoffButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onHandoffClicked(e);
			}
		});

		// This section sets up the PASS button.
		passButton.setMargin(fooInsets);
		passButton.setToolTipText("Pass (P)");
		passButton.setIcon(new ImageIcon("./pics/pass.gif"));
		passButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onPassClicked(e);
			}
		});

		// This section sets up the FOUL button.
		foulButton.setMargin(fooInsets);
		foulButton.setToolTipText("Foul (F)");
		foulButton.setIcon(new ImageIcon("./pics/foul.gif"));
		foulButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onFoulClicked(e);
			}
		});

		// This section sets up the GOFORIT button.
		goForItButton.setMargin(fooInsets);
		goForItButton.setToolTipText("Go for it!! (G)");
		goForItButton.setIcon(new ImageIcon("./pics/goforit.gif"));
		goForItButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onGoForItClicked(e);
			}
		});

		// The order of adding sets the top-to-bottom order in the vertical toolbar.
		toolBar.add(moveButton);
		toolBar.add(blockButton);
		toolBar.add(blitzButton);
		toolBar.add(handoffButton);
		toolBar.add(passButton);
		toolBar.add(foulButton);
		toolBar.add(goForItButton);

		toolBar.setBorderPainted(false);
		// A fixed toolbar cannot be dragged out of its panel.
		toolBar.setFloatable(false);

		buttonPanel.add(toolBar, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.CENTER);
	}

	/**
	 * Is called when the MOVE button is clicked.
	 * Deselects all other buttons if the move button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the event details
	 */
	private void onMoveClicked(ActionEvent e)
	{
		// Swing has already flipped the toggle before this runs, so isSelected() is the state
		// after the click. In mode 17 the button always ends up released and no event is fired.
		if (frame.m_field.getMode() == 17)
		{
			if (moveButton.isSelected())
				moveButton.setSelected(false);
			return;
		}

		if (moveButton.isSelected())
		{
			deselectOthers(3);
			// The action code travels as the old value. The new value -1 differs from every code,
			// so the change is never dropped as unchanged, even when the same button is pressed
			// twice in a row.
			firePropertyChange("ACTION_BUTTON_CLICKED", 3, -1);
		}
		else
		{
			// The click released a button that was already pressed. Pressing it again keeps it
			// down and fires nothing, so a second click has no effect.
			moveButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
			};
	}

	/**
	 * Is called when the BLOCK button is clicked.
	 * Deselects all other buttons if the block button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the e
	 */
	private void onBlockClicked(ActionEvent e)
	{
		// Same pattern as onMoveClicked, with action code 4.
		if (frame.m_field.getMode() == 17)
		{
			if (blockButton.isSelected())
				blockButton.setSelected(false);
			return;
		}

		if (blockButton.isSelected())
		{
			deselectOthers(4);	
			firePropertyChange("ACTION_BUTTON_CLICKED", 4, -1);
		}
		else
		{
			blockButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
		};
	}

	/**
	 * Is called when the BLITZ button is clicked.
	 * Deselects all other buttons if the blitz button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the e
	 */
	private void onBlitzClicked(ActionEvent e)
	{
		// Same pattern as onMoveClicked, with action code 5.
		if (frame.m_field.getMode() == 17)
		{
			if (blitzButton.isSelected())
				blitzButton.setSelected(false);
			return;
		}

		if (blitzButton.isSelected())
		{
			deselectOthers(5);
			firePropertyChange("ACTION_BUTTON_CLICKED", 5, -1);
		}
		else
		{
			blitzButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
		};
	}

	/**
	 * Is called when the HANDOFF button is clicked.
	 * Deselects all other buttons if the HANDOFF button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the e
	 */
	private void onHandoffClicked(ActionEvent e)
	{
		// Same pattern as onMoveClicked, with action code 7.
		if (frame.m_field.getMode() == 17)
		{
			if (handoffButton.isSelected())
				handoffButton.setSelected(false);
			return;
		}

		if (handoffButton.isSelected())
		{
			deselectOthers(7);
			firePropertyChange("ACTION_BUTTON_CLICKED", 7, -1);
		}
		else
		{
			handoffButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
		};
	}

	/**
	 * Is called when the PASS button is clicked.
	 * Deselects all other buttons if the PASS button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the e
	 */
	private void onPassClicked(ActionEvent e)
	{
		// Same pattern as onMoveClicked, with action code 6.
		if (frame.m_field.getMode() == 17)
		{
			if (passButton.isSelected())
				passButton.setSelected(false);
			return;
		}

		if (passButton.isSelected())
		{
			deselectOthers(6);
			firePropertyChange("ACTION_BUTTON_CLICKED", 6, -1);
		}
		else
		{
			passButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
		};
	}

	/**
	 * Is called when the FOUL button is clicked.
	 * Deselects all other buttons if the FOUL button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the e
	 */
	private void onFoulClicked(ActionEvent e)
	{
		// Same pattern as onMoveClicked, with action code 9.
		if (frame.m_field.getMode() == 17)
		{
			if (foulButton.isSelected())
				foulButton.setSelected(false);
			return;
		}

		if (foulButton.isSelected())
		{
			deselectOthers(9);
			firePropertyChange("ACTION_BUTTON_CLICKED", 9, -1);
		}
		else
		{
			foulButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
		};
	}

	/**
	 * Is called when the GOFORIT button is clicked.
	 * Deselects all other buttons if the goforit button is down.
	 * A property change event is fired. The main frame listens to that event
	 * and performs the action with the details of the event.
	 *
	 * @param e the e
	 */
	private void onGoForItClicked(ActionEvent e)
	{
		// Same pattern as onMoveClicked, with action code 10, plus an extra check on the awaited
		// reply type.
		if (frame.m_field.getMode() == 17)
		{
			if (goForItButton.isSelected())
				goForItButton.setSelected(false);
			return;
		}

		// No go for it button depressing while waiting for one of these replies.
		if ((frame.m_iWaitForReplyType == 4) ||
			(frame.m_iWaitForReplyType == 6) ||
			(frame.m_iWaitForReplyType == 7))
		{
			// Unlike the mode check, this releases the button whatever its state, and no event is
			// fired.
			goForItButton.setSelected(false);
			return;
		}

		if (goForItButton.isSelected())
		{
			deselectOthers(10);
			firePropertyChange("ACTION_BUTTON_CLICKED", 10, -1);
		}
		else
		{
			goForItButton.setSelected(true);
			// Do not disable the other buttons. Only the move button can be
			// depressed without a notice, not the other.
		};
	}

	/**
	 * Resets all buttons.
	 */
	public void resetAll()
	{
		// Clears selection even on disabled buttons, and fires no events.
		moveButton.setSelected(false);
		blockButton.setSelected(false);
		blitzButton.setSelected(false);
		handoffButton.setSelected(false);
		passButton.setSelected(false);
		foulButton.setSelected(false);
		goForItButton.setSelected(false);
	}

	/**
	 * Resets a particular button.
	 *
	 * @param ACTION the code for the ACTION button to reset.
	 */
	public void resetButton(int ACTION)
	{
		// Only an enabled button is released; a disabled one keeps its pressed state. Unknown
		// codes do nothing. The codes match those the handlers fire: move 3, block 4, blitz 5,
		// pass 6, handoff 7, foul 9, go for it 10.
		if ((ACTION == 3) && 
			moveButton.isEnabled())
		{
			moveButton.setSelected(false);
		}
		else
		if ((ACTION == 4) && 
			blockButton.isEnabled())
		{
			blockButton.setSelected(false);
		}
		else
		if ((ACTION == 5) && 
			blitzButton.isEnabled())
		{
			blitzButton.setSelected(false);
		}
		else
		if ((ACTION == 7) &&
			handoffButton.isEnabled())
		{
			handoffButton.setSelected(false);
		}
		else
		if ((ACTION == 6) && 
			passButton.isEnabled())
		{
			passButton.setSelected(false);
		}
		else
		if ((ACTION == 9) && 
			foulButton.isEnabled())
		{
			foulButton.setSelected(false);
		}
		else
		if ((ACTION == 10) &&
			goForItButton.isEnabled())
		{
			goForItButton.setSelected(false);
		};
	}

	/**
	 * Deselects all enabled buttons but one.
	 *
	 * @param ACTION the code for the ACTION button that shouldn't be
	 *              deselected.
	 */
	private void deselectOthers(int ACTION)
	{
		// Disabled buttons are skipped, so a button that is disabled while pressed stays pressed.
		if (ACTION != 3 && moveButton.isEnabled())
			moveButton.setSelected(false);

		if (ACTION != 4 && blockButton.isEnabled())
			blockButton.setSelected(false);

		if (ACTION != 5 && blitzButton.isEnabled())
			blitzButton.setSelected(false);

		if (ACTION != 7 && handoffButton.isEnabled())
			handoffButton.setSelected(false);

		if (ACTION != 6 && passButton.isEnabled())
			passButton.setSelected(false);

		if (ACTION != 9 && foulButton.isEnabled())
			foulButton.setSelected(false);

		if (ACTION != 10 && goForItButton.isEnabled())
			goForItButton.setSelected(false);
	}

	/**
	 * Enables all buttons.
	 *
	 * @param enable specifies if the buttons should be enabled or not.
	 */
	public void enableAll(boolean enable)
	{
		// Selection is left as it is, so a pressed button can end up disabled.
		moveButton.setEnabled(enable);

		blockButton.setEnabled(enable);

		blitzButton.setEnabled(enable);

		handoffButton.setEnabled(enable);

		passButton.setEnabled(enable);

		foulButton.setEnabled(enable);

		goForItButton.setEnabled(enable);
	}

	/**
	 * Enable per turn info which is used to enable the appropriate buttons
	 * depending on the player state.
	 * This version does not block movement points.
	 *
	 * @param ti the players turn info
	 * @param enableHandoffPass if true handoff and pass are enabled
	 */
	public void EnablePerTurnInfo( TurnInfo ti, boolean enableHandoffPass)
	{
		EnablePerTurnInfo( ti, enableHandoffPass, false);
	};

	/**
	 * Enable per turn info which is used to enable the appropriate buttons
	 * depending on the player state.
	 *
	 * @param ti the players turn info
	 * @param enableHandoffPass if true handoff and pass are enabled
	 * @param blockedMovementPoints the blocked movement points
	 */
	public void EnablePerTurnInfo( TurnInfo ti, boolean enableHandoffPass, boolean blockedMovementPoints)
	{
		// Blocked movement points disable move, handoff, pass and foul, but never block or blitz.
		// Block is always offered here and go for it never is.
		moveButton.setEnabled(!blockedMovementPoints);
		blockButton.setEnabled(true);
		blitzButton.setEnabled(!ti.bUsedBlitz);
		handoffButton.setEnabled((!ti.bUsedHandoff && enableHandoffPass && !blockedMovementPoints));
		passButton.setEnabled((!ti.bUsedPass && enableHandoffPass && !blockedMovementPoints));
		foulButton.setEnabled((!ti.bUsedFoul && !blockedMovementPoints));
		goForItButton.setEnabled(false);
	};

	/**
	 * Enable per turn info which is used to enable the appropriate buttons
	 * depending on the state of a prone player.
	 *
	 * @param Ti the TI
	 */
	public void EnablePerTurnInfoProne( TurnInfo Ti)
	{
		EnablePerTurnInfoProne( Ti, false);
	};

	/**
	 * Enable per turn info which is used to enable the appropriate buttons
	 * depending on the state of a prone player.
	 * Handoff and pass are always disabled.
	 *
	 * @param ti the players turn info
	 * @param enableHandoffPass unused
	 */
	public void EnablePerTurnInfoProne( TurnInfo ti, boolean enableHandoffPass)
	{
		// The enableHandoffPass argument is ignored. A prone player gets move, blitz and foul when
		// unused, and never block, handoff, pass or go for it.
		moveButton.setEnabled(true);
		blockButton.setEnabled(false);
		blitzButton.setEnabled(!ti.bUsedBlitz);
		handoffButton.setEnabled(false);
		passButton.setEnabled(false);
		foulButton.setEnabled(!ti.bUsedFoul);
		goForItButton.setEnabled(false);
	};

	/**
	 * Disables all buttons but the selected one(s)
	 */
	public void disableAllButSelected()
	{
		// Pressed buttons keep whatever enabled state they had; nothing is enabled here.
		if (!moveButton.isSelected())
			moveButton.setEnabled(false);

		if (!blockButton.isSelected())
			blockButton.setEnabled(false);

		if (!blitzButton.isSelected())
			blitzButton.setEnabled(false);

		if (!handoffButton.isSelected())
			handoffButton.setEnabled(false);

		if (!passButton.isSelected())
			passButton.setEnabled(false);

		if (!foulButton.isSelected())
			foulButton.setEnabled(false);

		if (!goForItButton.isSelected())
			goForItButton.setEnabled(false);
	}

	/**
	 * Disables all buttons, gets feedback from the Turninfo of the player about
	 * used moves, and if a move was used moves type specific enable disable
	 * goes on.
	 *
	 * @param Ti the TI
	 * @param enableHandOffPass if true handoff and pass are enabled
	 */
	public void disableAllPerTurnInfo( TurnInfo Ti, boolean enableHandOffPass)
	{
		// With move pressed, the move button itself is left untouched. Handoff and pass stay
		// available if unused and allowed, and every other action is disabled.
		if (moveButton.isSelected())
		{
			blockButton.setEnabled(false);
			blitzButton.setEnabled(false);
			handoffButton.setEnabled(!Ti.bUsedHandoff && enableHandOffPass);
			passButton.setEnabled(!Ti.bUsedPass && enableHandOffPass);
			foulButton.setEnabled(false);
			goForItButton.setEnabled(false);
		}
		else
		{
			disableAllButSelected();
		};
	}

	/**
	 * Enables/disables a specific button.
	 *
	 * @param ACTION the action of the button to enable
	 * @param enable enables or disables the button
	 */
	public void enableButton(int ACTION, boolean enable)
	{
		// Unknown codes are ignored.
		if (ACTION == 3)
			moveButton.setEnabled(enable);
		else
		if (ACTION == 4)
			blockButton.setEnabled(enable);
		else
		if (ACTION == 5)
			blitzButton.setEnabled(enable);
		else
		if (ACTION == 7)
			handoffButton.setEnabled(enable);
		else
		if (ACTION == 6)
			passButton.setEnabled(enable);
		else
		if (ACTION == 9)
			foulButton.setEnabled(enable);
		else
		if (ACTION == 10)
			goForItButton.setEnabled(enable);
	}

	/**
	 * Returns the code of the selected ACTION.
	 *
	 * @return the code of the selected ACTION button.
	 */
	public int getSelectedAction()
	{
		// Only move, blitz and foul are reported, checked in that order. Any other pressed button,
		// or none at all, gives 0.
		if (moveButton.isSelected())
			return 3;
		else
		if (blitzButton.isSelected())
			return 5;
		else
		if (foulButton.isSelected())
			return 9;

		return 0;
	}

	/**
	 * Simulates a click on the selected action button.
	 * The click is simulated in a ghosty way, there is no mousepointer on the
	 * button.
	 * @param action the action code
	 */
	public void simulateButtonClick(int action)
	{
		// The handlers never read their event argument, so it may be null.
		ActionEvent e = null;
		
		if (action == 3 && moveButton.isEnabled())
		{
			// Pressing first mirrors what a real click does before the listener runs, so the
			// handler takes its pressed branch and fires ACTION_BUTTON_CLICKED. Disabled buttons
			// and unknown codes are ignored.
			moveButton.setSelected(true);
			onMoveClicked(e);
		}
		else
		if (action == 4 && blockButton.isEnabled())
		{
			blockButton.setSelected(true);
			onBlockClicked(e);
		}
		else
		if (action == 5 && blitzButton.isEnabled())
		{
			blitzButton.setSelected(true);
			onBlitzClicked(e);	
		}
		else
		if (action == 7 && handoffButton.isEnabled())
		{
			handoffButton.setSelected(true);
			onHandoffClicked(e);
		}
		else
		if (action == 6 && passButton.isEnabled())
		{
			passButton.setSelected(true);
			onPassClicked(e);
		}
		else
		if (action == 9 && foulButton.isEnabled())
		{
			foulButton.setSelected(true);
			onFoulClicked(e);
		}
		else
		if (action == 10 && goForItButton.isEnabled())
		{
			goForItButton.setSelected(true);
			onGoForItClicked(e);
		}
	}
}

//==============================================================================
// EOF GarrivikActionToolbar.java
//==============================================================================
