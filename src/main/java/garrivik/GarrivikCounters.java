package garrivik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Team IDs are 1 and 2. Setters ignore any other ID, and getters fall back to 0, false or -1.
 */
public class GarrivikCounters extends JPanel implements MouseMotionListener, 
												MouseListener
{
	/**
	 * This panel is used to mimic Bloodbowl counter images and other little
	 * counters like turn, score and rerolls.
	 */
	
	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Painted at the top-left corner; every text and dot position below is a fixed pixel offset on
	 * this image. The path is relative to the working directory.
	 */
	private static final ImageIcon countersIcon = new ImageIcon("./pics/counters.gif");

	// spare value
	private int reserved = 0;

	// team constants
	private static final int TEAM_1 = 1;
	private static final int TEAM_2 = 2;
	private static final int NO_TEAM = 0;

	private static final int ROW_LIMIT = 37;

	// Different sized fonts
	private Font bigFont = null;
	private Font mediumFont = null;
	private Font smallFont = null;

	// The values of the counters
	private int team1Turn = 0;
	private int team2Turn = 0;
	private int team1Score = 0;
	private int team2Score = 0;
	private int team1Rerolls = 0;
	private int team2Rerolls = 0;
	private int spare = 0;
	private int activeTeam = TEAM_1;
	private boolean team1Leader = false;
	private boolean team1UsedLeader = false;
	private int team1LeaderOnField = 0;
	private boolean team2Leader = false;
	private boolean team2UsedLeader = false;
	private int team2LeaderOnField = 0;
	
	private GarrivikFrame frame = null;

	// First half, 2nd half or OT
	private String half = "1st Half";
	
	// The used teamreroll of the active team
	private boolean usedTeamReroll = false;

	public GarrivikCounters(GarrivikFrame f)
	{
		super();
		frame = f;
		setBackground(Color.white);
		addMouseMotionListener(this);
		addMouseListener(this);
	}


	/**
	 * Sets the active team. 
	 *
	 * @param activeTeam the active team
	 */
	public void setActiveTeam(int activeTeam)
	{
		// Does not repaint, so the font highlighting changes only at the next paint.
		this.activeTeam = activeTeam;
	};
	
	/**
	 * Sets the used team reroll to set/unset counter info
	 *
	 * @param bUsedTeamReroll the used team reroll
	 */
	public void setUsedTeamReroll( boolean bUsedTeamReroll)
	{
		usedTeamReroll = bUsedTeamReroll;
		repaint();
	};

	/**
	 * Returns the description of the game half. (1st, 2nd or OT)
	 *
	 * @return the half string
	 */
	public String getHalfString()
	{
		return half;
	}

	/**
	 * Switches to the second half.
	 */
	public void set2ndHalf()
	{
		// Neither half setter repaints.
		half = "2nd Half";
	}
	
	public void setOvertime()
	{
		half = "OT";
	}

	/**
	 * Sets the the number of leaders for a team that are on the field.
	 *
	 * @param teamID the team
	 * @param value the number of leaders on the field
	 */
	public void setTeamLeaderOnField(int teamID, int value)
	{
		if (teamID == TEAM_1)
			team1LeaderOnField = value;
		else
		if (teamID == TEAM_2)
			team2LeaderOnField = value;
	}
	
	/**
	 * Returns the the number of leaders for a team that are on the field.
	 *
	 * @param teamID the team
	 * @return the team leader on field
	 */
	public int getTeamLeaderOnField(int teamID)
	{
		if (teamID == TEAM_1)
			return team1LeaderOnField;
		else
		if (teamID == TEAM_2)
			return team2LeaderOnField;

		return 0;
	}
	
	/**
	 * Sets the the number of leaders for a team that are on the field to the
	 * next value.
	 *
	 * @param teamID the number of leaders for teamID will be incremented.
	 */
	public void incrementTeamLeaderOnField(int teamID)
	{
		// The leader counts are not clamped, so decrementing below zero gives negative values.
		if (teamID == TEAM_1)
			team1LeaderOnField++;
		else
		if (teamID == TEAM_2)
			team2LeaderOnField++;
	}

	/**
	 * Sets the the number of leaders for a team that are on the field to the
	 * previous value.
	 *
	 * @param teamID the number of leaders for teamID will be decremented.
	 */
	public void decrementTeamLeaderOnField(int teamID)
	{
		if (teamID == TEAM_1)
			team1LeaderOnField--;
		else
		if (teamID == TEAM_2)
			team2LeaderOnField--;
	}
	
	/**
	 * Sets the state whether a leader of a team has already been activated
	 * this half.
	 *
	 * @param teamID the number of the first or second team.
	 * @param b usedLeader
	 */
	public void setUsedTeamLeader(int teamID, boolean b)
	{
		if (teamID == TEAM_1)
			team1UsedLeader = b;
		else
		if (teamID == TEAM_2)
			team2UsedLeader = b;
	}
	
	/**
	 * Gets the state whether a leader of a team has already been activated
	 * this half.
	 *
	 * @param teamID the team number the first or second team.
	 * @return the state for this team.
	 */
	public boolean getUsedTeamLeader(int teamID)
	{
		if (teamID == TEAM_1)
			return team1UsedLeader;
		else
		if (teamID == TEAM_2)
			return team2UsedLeader;

		return false;
	}
	
	/**
	 * Sets the leader variable that indicates if a team has a leader (player).
	 *
	 * @param teamID the number of the first or second team.
	 * @param b the state if the team has a leader
	 */
	public void setTeamLeader(int teamID, boolean b)
	{
		if (teamID == TEAM_1)
			team1Leader = b;
		else
		if (teamID == TEAM_2)
			team2Leader = b;
	}
	
	/**
	 * Gets the leader variable that indicates if a team has a leader (player).
	 *
	 * @param teamID the team number the first or second team.
	 * @return the state for this team.
	 */
	public boolean getTeamLeader(int teamID)
	{
		if (teamID == TEAM_1)
			return team1Leader;
		else
		if (teamID == TEAM_2)
			return team2Leader;

		return false;
	}
	/**
	 * Sets the team turn of a team.
	 *
	 * @param teamID the team number the first or second team.
	 * @param value the new value
	 */
	public void setTeamTurn(int teamID, int value)
	{
		if (teamID == TEAM_1)
			team1Turn = value;
		else
		if (teamID == TEAM_2)
			team2Turn = value;
		
		repaint();
	}

	/**
	 * Returns the team turn of a team.
	 *
	 * @param teamID the team number the first or second team.
	 * @return the turn of this team, or -1 for an unknown team.
	 */
	public int getTeamTurn(int teamID)
	{
		if (teamID == TEAM_1)
			return team1Turn;
		else
		if (teamID == TEAM_2)
			return team2Turn;

		return -1;
	}

	/**
	 * Increments a team turn of a team.
	 *
	 * @param teamID the team number the first or second team.
 	 */
	public void incrementTeamTurn(int teamID)
	{
		// Unknown IDs return before anything changes, including activeTeam and the repaint.
		if ((teamID != TEAM_1) && (teamID != TEAM_2))
			return;

		if (teamID == TEAM_1)
			team1Turn = team1Turn + 1;
		else
			team2Turn = team2Turn + 1;

		// A new turn makes that team active and clears the used-reroll marker, which always refers
		// to the active team.
		activeTeam = teamID;
		
		usedTeamReroll = false;
		
		repaint();
	}

	/**
	 * Resets the team turns of a team.
	 */
	public void resetTeamTurns()
	{
		team1Turn = 0;
		team2Turn = 0;
		
		repaint();
	}

	/**
	 * Sets the score of a team.
	 * (The score - the touchdowns of a match)
	 *
	 * @param teamID the team number the first or second team.
	 * @param value the new score value
	 */
	public void setTeamScore(int teamID, int value)
	{
		if (teamID == TEAM_1)
			team1Score = value;
		else
		if (teamID == TEAM_2)
			team2Score = value;

		repaint();
	}

	/**
	 * Gets the score of a team.
	 * (The score - the touchdowns of a match)
	 *
	 * @param teamID the team number the first or second team.
	 */
	public int getTeamScore(int teamID)
	{
		if (teamID == TEAM_1)
			return team1Score;
		else
		if (teamID == TEAM_2)
			return team2Score;

		return -1;
	}

	/**
	 * Increment score of a team.
	 *
	 * @param teamID the team number the first or second team.
 	 */
	public void incrementTeamScore(int teamID)
	{
		if (teamID == TEAM_1)
			team1Score++;
		else
		if (teamID == TEAM_2)
			team2Score++;

		repaint();
	}

	/**
	 * Resets the scores of the all teams.
	 */
	public void resetTeamScores()
	{
		team1Score = 0;
		team2Score = 0;
		
		repaint();
	}

	/**
	 * Sets the reroll value of a team.
	 *
	 * @param teamID the team number the first or second team.
	 * @param value the value to set
	 */
	public void setTeamRerolls(int teamID, int value)
	{
		if (teamID == TEAM_1)
			team1Rerolls = value;
		else
		if (teamID == TEAM_2)
			team2Rerolls = value;
		
			repaint();
	}

	/**
	 * Gets the reroll value of a team.
	 *
	 * @param teamID the team number the first or second team.
	 */
	public int getTeamRerolls(int teamID)
	{
		if (teamID == TEAM_1)
			return team1Rerolls;
		else
		if (teamID == TEAM_2)
			return team2Rerolls;

		return -1;
	}

	/**
	 * Decrements the reroll value of a team.
	 *
	 * @param teamID the team number the first or second team.
	 */
	public void decrementTeamRerolls(int teamID)
	{
		// Not clamped at zero. mouseReleased only reacts to a team's reroll area while its count
		// is above zero.
		if (teamID == TEAM_1)
			team1Rerolls--;
		else
		if (teamID == TEAM_2)
			team2Rerolls--;
		
		repaint();
	}

	/**
	 * Increments the reroll value of a team.
	 *
	 * @param teamID the team number the first or second team.
	 */
	public void incrementTeamRerolls(int teamID)
	{
		if (teamID == TEAM_1)
			team1Rerolls++;
		else
		if (teamID == TEAM_2)
			team2Rerolls++;
		
		repaint();
	}

	/**
	 * Resets the rerolls (to zero).
	 */
	public void resetTeamRerolls()
	{
		team1Rerolls = 0;
		team2Rerolls = 0;

		repaint();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;

		// Initialize fonts
		if (bigFont == null)
		{
			// Fonts are created on the first paint and reused afterwards.
			bigFont = new Font("Dialog", Font.BOLD, 22);
			mediumFont = new Font("Dialog", Font.BOLD, 15);
			smallFont = new Font("Dialog", Font.BOLD, 10);
		}

		Font originalFont = g2.getFont();
		Color originalColor = g2.getColor();

		// The image goes first so the numbers draw on top of it.
		countersIcon.paintIcon(this, g2, 0, 0);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setFont(smallFont);
		g2.setColor(Color.black);
		
		// The x position of the half label is fixed per label and per m_bJavaVersion14 rather than
		// measured. It is 6 or 8 for the first half, 5 or 7 for the second, and 20 or 21 for OT
		// (flag off or on).
		int offset = 6;
		if (frame.m_bJavaVersion14)
			offset = 8;

		if (half.startsWith("2nd") )
		{
			if (frame.m_bJavaVersion14)
				offset = 7;
			else
				offset = 5;
		}
		else
		if (half.startsWith("OT") )
		{
			if (frame.m_bJavaVersion14)
				offset = 21;
			else
				offset = 20;
		}
		g2.drawString(half, offset, 22);

		g2.setFont(bigFont);
		g2.setColor(Color.black);
		// Each number is drawn twice, first in black one pixel down and right, then in the team
		// colour, giving a shadow.
		g2.drawString(Integer.toString(team1Score), 8, 84);
		g2.setColor(Color.red);
		g2.drawString(Integer.toString(team1Score), 7, 83);
		
		// The active team's turn uses the big font and the other team's turn the medium one. The
		// font goes back to big before the rerolls. If activeTeam is neither team, both turns stay
		// big.
		if (activeTeam == TEAM_2)
			g2.setFont(mediumFont);

		g2.setColor(Color.black);
		g2.drawString(Integer.toString(team1Turn), 8, 42);
		g2.setColor(Color.red);
		g2.drawString(Integer.toString(team1Turn), 7, 41);

		if (activeTeam == TEAM_2)
			g2.setFont(bigFont);

		g2.setColor(Color.black);
		g2.drawString(Integer.toString(team1Rerolls), 21, 131);
		g2.setColor(Color.red);
		g2.drawString(Integer.toString(team1Rerolls), 20, 130);
		
		// The dot marks a team reroll used this turn and only appears beside the active team's
		// count.
		if (activeTeam == TEAM_1  && usedTeamReroll)
		{
			g.setColor(Color.red);
			g.fillOval(7, 114, 6, 6);
			g.setColor(Color.black);
			g.drawOval(7, 114, 6, 6);
		};
		
		g2.setColor(Color.black);
		g2.drawString(Integer.toString(team2Score), 36, 84);
		g2.setColor(Color.blue);
		g2.drawString(Integer.toString(team2Score), 35, 83);

		if (activeTeam == TEAM_1)
			g2.setFont(mediumFont);

		g2.setColor(Color.black);
		g2.drawString(Integer.toString(team2Turn), 36, 42);
		g2.setColor(Color.blue);
		g2.drawString(Integer.toString(team2Turn), 35, 41);

		if (activeTeam == TEAM_1)
			g2.setFont(bigFont);

		g2.setColor(Color.black);
		g2.drawString(Integer.toString(team2Rerolls), 21, 178);
		g2.setColor(Color.blue);
		g2.drawString(Integer.toString(team2Rerolls), 20, 177);
		
		if (activeTeam == TEAM_2 && usedTeamReroll)
		{
			g.setColor(Color.blue);
			g.fillOval(7, 161, 6, 6);
			g.setColor(Color.black);
			g.drawOval(7, 161, 6, 6);
		}

		// Font and colour are put back so later painting with the same Graphics is unaffected. The
		// antialiasing hint is set to the default value.
		g2.setFont(originalFont);
		g2.setColor(originalColor);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	}

	//==========================================================================
	// Mouse listener methods
	//==========================================================================

	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		// getModifiers includes modifier keys, so only a plain left-button release without Shift,
		// Ctrl or Alt gets through.
		if (e.getModifiers() != InputEvent.BUTTON1_MASK)
			return;

		int y = e.getY();

		// As the team_2 is on the bottom of the panel the check is first make
		// if the click occured on team_2
		if (y >= 143 && team2Rerolls > 0)
		{
			firePropertyChange("TEAM_REROLL_CLICKED", TEAM_2, -1);
		}
		else
		if (y >= 96 && y < 143 && team1Rerolls > 0)
		{
			// Reached for y from 96 to 142 only.
			firePropertyChange("TEAM_REROLL_CLICKED", TEAM_1, -1);
		}
		else
		if (y >= 0 && y < 47)
		{
			// The turn band, y 0 to 46, always reports TEAM_1. Clicks at y 47 to 95, or on a
			// reroll area with a count of zero, fire nothing. Team IDs never equal -1, so every
			// matching click fires.
			firePropertyChange("TEAM_TURN_CLICKED", TEAM_1, -1);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
	}
}

//==============================================================================
//EOF GarrivikCounters.java
//==============================================================================
