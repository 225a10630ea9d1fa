package garrivik;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The cursor fields are static, so setUseCursors on any field changes the cursors for every
 * instance. Player ids below 100 index team1Players and ids from 100 up index team2Players at id
 * minus 100. Player rows use 1 for set and -1 for clear.
 */
public class GarrivikField extends JPanel implements GarrivikResources, MouseMotionListener, MouseListener
{
	private static Cursor defaultCursor;

	private static Cursor blockCursor;

	private static Cursor passCursor;

	private static Cursor foulCursor;

	private static Cursor pushCursor;

	private static Cursor moveCursor;

	private static Cursor dodgeCursor;

	private static Cursor gfiCursor;

	private static Cursor gfiDodgeCursor;

	/**
	 * Starts true, but the static cursors stay null until setUseCursors is called, so the
	 * setCursor calls pass null until then.
	 */
	private boolean useCursors = true;
	
	private boolean isGfi = false;

	private Point offField = new Point(-1, -1);

	private Point mouseSquare = new Point(-1, -1);

	private int[][] team1Players;

	private int[][] team2Players;

	private int[][] fieldMap;

	private int mode = 0;

	private int phase = 0;

	private int selectedPlayer = -1;

	private Point selectedLocation = new Point(-1, -1);

	private int activeTeam = 1;

	private Vector validSquares = new Vector<>();

	private int setupTeam = -1;

	private int ballMoveCondition = 0;

	private boolean blockStarted;

	private int pushFromDirection = 0;

	private Point pushSquare = new Point(-1, -1);

	private boolean chainPush;

	private Vector pushSquares = new Vector<>();

	/**
	 * Holds at most three directions, so a fourth addPushSquareAndDirection before a clear indexes
	 * past the end and throws.
	 */
	private int[] pushDirections = new int[3];

	private Vector chainPushSquares = new Vector<>();

	/**
	 * A chain push can record at most 32 players before the array index overflows.
	 */
	private int[] chainPushPlayers = new int[32];

	private Point dodgedFromSquare = new Point(-1, -1);

	private boolean interceptionPossible;

	private Point passOrigination = new Point(-1, -1);

	private Point passDestination = new Point(-1, -1);

	private String team1Name = "";

	private String team2Name = "";

	private boolean enabled = true;

	private boolean limitPass;

	private boolean limitBomb;

	private boolean limitQuick;

	private boolean showRangeRuler = true;

	private boolean showCoords;

	private boolean hailMaryPass;

	private boolean showPlayerNums;

	private int specialDragTeam = 1;

	private Vector specialDragList;

	private boolean dragging;

	private Point dragPoint;

	private Point lastDragPoint;

	private Vector moveSquareRects = new Vector<>();

	private boolean macOS;

	private int squareCenterOffset = 14;
	
	
	/**
	 * Passing false nulls every cursor; Swing then shows the parent's cursor. Passing true reloads
	 * each image from ./pics with a hotspot at (1, 1).
	 */
	public void setUseCursors(boolean useCursors)
	{
		this.useCursors = useCursors;
		if (!this.useCursors)
		{
			defaultCursor = null;
			blockCursor = null;
			passCursor = null;
			foulCursor = null;
			pushCursor = null;
			moveCursor = null;
			dodgeCursor = null;
			gfiCursor = null;
			gfiDodgeCursor = null;
		}
		else
		{
			defaultCursor = Cursor.getDefaultCursor();
			blockCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curblock.gif").getImage(), new Point(1, 1), "blockCursor");
			passCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curpass.gif").getImage(), new Point(1, 1), "passCursor");
			foulCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curfoul.gif").getImage(), new Point(1, 1), "foulCursor");
			pushCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curpush.gif").getImage(), new Point(1, 1), "pushCursor");
			moveCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curmove.gif").getImage(), new Point(1, 1), "moveCursor");
			dodgeCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curdodge.gif").getImage(), new Point(1, 1), "dodgeCursor");
			gfiCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curgfi.gif").getImage(), new Point(1, 1), "gfiCursor");
			gfiDodgeCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curgfidodge.gif").getImage(), new Point(1, 1), "gfidodgeCursor");
		}
	}

	public boolean getUseCursors()
	{
		return this.useCursors;
	}

	public void setMacOS(boolean b)
	{
		macOS = b;
	}
	
	public boolean getMacOS()
	{
		return macOS;
	}
	
	public void setPlayerBlocked(int p)
	{
		if (p >= 100)
			team2Players[p - 100][7] = 1;
		else
			team1Players[p][7] = 1;
		this.repaint();
	}

	/**
	 * Resets rows 0 to 19 of both teams, so each team array needs at least 20 rows.
	 */
	public void clearPlayersBlocked()
	{
		for (int p = 0; p < 20; p++)
		{
			team1Players[p][7] = -1;
			team2Players[p][7] = -1;
		}
		this.repaint();
	}

	public void setPlayerChainsaw(int player)
	{
		if (player >= 100)
			team2Players[player - 100][8] = 1;
		else
			team1Players[player][8] = 1;
		this.repaint();
	}


	public void clearPlayerChainsaw(int player)
	{
		if (player >= 100)
			team2Players[player - 100][8] = -1;
		else
			team1Players[player][8] = -1;
		this.repaint();
	}

	public void setPlayerBomb(int p)
	{
		if (p >= 100)
			team2Players[p - 100][9] = 1;
		else
			team1Players[p][9] = 1;
		this.repaint();
	}

	public void setPlayerMoved(int p)
	{
		if (p >= 100)
			team2Players[p - 100][4] = 1;
		else
			team1Players[p][4] = 1;
	}

	public void setPlayerNotMoved(int p)
	{
		if (p >= 100)
			team2Players[p - 100][4] = -1;
		else
			team1Players[p][4] = -1;
	}

	public boolean getPlayerMoved(int p)
	{
		if (p >= 100)
			return team2Players[p - 100][4] == 1 ? true : false;
		else
			return team1Players[p][4] == 1 ? true : false;
	}

	public void clearPlayersWithoutTackleZones()
	{
		for (int p = 0; p < 20; p++)
		{
			team1Players[p][6] = -1;
			team2Players[p][6] = -1;
		}
	}

	/**
	 * Column 6 is inverted: true stores -1 and false stores 1.
	 */
	public void setPlayerTackleZone(int p, boolean tz)
	{
		if (p >= 100)
		{
			if (tz)
				team2Players[p - 100][6] = -1;
			else
				team2Players[p - 100][6] = 1;
		}
		else if (tz)
			team1Players[p][6] = -1;
		else
			team1Players[p][6] = 1;
	}

	/**
	 * Any id below 1, including -1 for an empty square, counts as having no tackle zone.
	 */
	public boolean isPlayerWithoutTackleZone(int p)
	{
		if (p < 1)
			return true;
		else if (p >= 100)
			return team2Players[p - 100][6] == 1 ? true : false;
		else
			return team1Players[p][6] == 1 ? true : false;
	}
	
	/**
	 * Same as setMode but keeps interceptionPossible and leaves the cursor unchanged. Leaving
	 * modes 6, 15, 17 or 33 clears the bomb and quick limits but never limitPass.
	 */
	public void setModeDonotCancelInterception(int mode)
	{
		// leaving one of these modes clears the bomb and quick pass limits
		if(this.mode != mode && (this.mode == 6 || this.mode == 15 || this.mode == 17 || this.mode == 33))
		{
			this.setLimitBomb(false);
			this.setLimitQuick(false);
		}
		
		this.mode = mode;
		repaint();
	}

	
	
	/**
	 * Always cancels any pending interception before switching.
	 */
	public void setMode(int mode)
	{
		interceptionPossible = false;
		
		if(this.mode != mode && (this.mode == 6 || this.mode == 15 || this.mode == 17 || this.mode == 33))
		{
			this.setLimitBomb(false);
			this.setLimitQuick(false);
		}
		
		this.mode = mode;
		if (useCursors)
		{
			switch (mode)
			{
				case 2:
				case 6:
				case 17:
					this.setCursor(passCursor);
					break;
				default:
					this.setCursor(defaultCursor);
					break;
			}
		}
		this.repaint();
	}

	
	
	
	public void setPhase(int phase)
	{
		this.phase = phase;
		if (useCursors)
		{
			switch (phase)
			{
				case 1:
				case 3:
					this.setCursor(passCursor);
					break;
				default:
					this.setCursor(defaultCursor);
					break;
			}
		}
		this.repaint();
	}

	public int getMode()
	{
		return mode;
	}

	public int getPhase()
	{
		return phase;
	}

	public void setLimitPass(boolean limit)
	{
		limitPass = limit;
	}
	
	public void setLimitBomb(boolean limit)
	{
		limitBomb = limit;
	}
	
	public void setLimitQuick(boolean limit)
	{
		limitQuick = limit;
	}

	public void setShowRangeRuler(boolean bool)
	{
		showRangeRuler = bool;
	}

	public void setShowCoords(boolean bool)
	{
		showCoords = bool;
	}

	public boolean getShowCoords()
	{
		return showCoords;
	}

	public boolean getShowPlayerNums()
	{
		return showPlayerNums;
	}
	
	public void showPlayerNums(boolean bool)
	{
		showPlayerNums = bool;
		this.repaint();
	}

	public void setHailMaryPass(boolean hailMaryPass)
	{
		this.hailMaryPass = hailMaryPass;
		this.repaint();
	}

	public boolean getHailMaryPass()
	{
		return this.hailMaryPass;
	}

	public void clearMoveSquares()
	{
		moveSquareRects.clear();
	}

	/**
	 * Only columns 2 to 27 and rows 0 to 14 get a highlight. Points outside that range are dropped
	 * silently.
	 */
	public void addMoveSquare(Point p)
	{
		if (p.x > 1 && p.x < 28 && p.y >= 0 && p.y < 15)
		{
			Rectangle r = getSquareRectangle(p);
			moveSquareRects.add(r);
		}
	}

	public void setSpecialDragTeam(int team)
	{
		specialDragTeam = team;
		if (specialDragList == null)
			specialDragList = new Vector(20);
		if (!specialDragList.isEmpty())
			specialDragList.clear();
	}

	public void setTeamName(int team, String name)
	{
		if (team == 1)
			team1Name = name;
		else
			team2Name = name;
	}

	public int getBallMoveCondition()
	{
		return ballMoveCondition;
	}

	public void setBallMoveCondition(int dir)
	{
		ballMoveCondition = dir;
	}

	public int getPushFromDirection()
	{
		return pushFromDirection;
	}

	public void setPushFromDirection(int dir)
	{
		pushFromDirection = dir;
	}

	public Point getPushSquare()
	{
		return pushSquare;
	}

	public void setPushSquare(Point p)
	{
		pushSquare = p;
	}

	public void addPushSquareAndDirection(Point square, int dir)
	{
		pushSquares.add(square);
		pushDirections[pushSquares.size() - 1] = dir;
	}

	/**
	 * Returns false if the list was already empty, and true only when this removal emptied it.
	 */
	public boolean removeLastPushSquare()
	{
		if (pushSquares.isEmpty())
			return false;
		pushSquares.removeElementAt(pushSquares.size() - 1);
		return pushSquares.isEmpty();
	}

	public int getPushListSize()
	{
		return pushSquares.size();
	}

	/**
	 * Only the squares are cleared; stale directions stay in the array until the next add
	 * overwrites them.
	 */
	public void clearPushSquareAndDirection()
	{
		pushSquares.clear();
	}

	public int getNumPushes()
	{
		return pushSquares.size();
	}

	public void addChainPushSquareAndPlayer(Point p, int player)
	{
		chainPushSquares.add(p);
		chainPushPlayers[chainPushSquares.size() - 1] = player;
	}

	/**
	 * Returns the live list, so changes by the caller show up in this field's state.
	 */
	public Vector getChainPushList()
	{
		return chainPushSquares;
	}

	public int[] getChainPushPlayers()
	{
		return chainPushPlayers;
	}

	public void clearChainPushSquaresAndPlayers()
	{
		chainPushSquares.clear();
	}

	public void setChainPush(boolean bool)
	{
		chainPush = bool;
	}

	public boolean isChainPush()
	{
		return chainPush;
	}

	public Point getDodgedFromSquare()
	{
		return dodgedFromSquare;
	}

	public boolean isInterceptionPossible()
	{
		return interceptionPossible;
	}

	public void setInterceptionPossible(boolean bool)
	{
		interceptionPossible = bool;
	}

	public Point getPassOrigination()
	{
		return passOrigination;
	}

	public void setPassOrigination(Point p)
	{
		passOrigination = p;
	}

	public Point getPassDestination()
	{
		return passDestination;
	}

	public void setPassDestination(Point p)
	{
		passDestination = p;
	}

	public void makeEnabled(boolean bool)
	{
		enabled = bool;
	}

	public int getSetupTeam()
	{
		return this.setupTeam;
	}

	public void setBlockStarted(boolean bool)
	{
		blockStarted = bool;
	}

	public boolean getBlockStarted()
	{
		return blockStarted;
	}

	public void setSetupTeam(int team)
	{
		setupTeam = team;
	}

	public void setActiveTeam(int team)
	{
		activeTeam = team;
	}

	public int getActiveTeam()
	{
		return activeTeam;
	}

	public int getPlayerTeam(int player)
	{
		if (player > 100)
			return 2;
		return 1;
	}

	public int getPlayerOpponentTeam(int player)
	{
		if (player > 100)
			return 1;
		return 2;
	}

	public int getSelectedPlayer()
	{
		return selectedPlayer;
	}

	/**
	 * Clears all 30 columns, including 0, 1, 28 and 29, which clearField keeps.
	 */
	public void clearMap()
	{
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 15; y++)
				fieldMap[x][y] = -1;
	}

	public void clearField()
	{
		for (int x = 2; x < 28; x++)
			for (int y = 0; y < 15; y++)
				fieldMap[x][y] = -1;
	}

	/**
	 * Team 1 owns columns 2 to 14 and any other team value clears columns 15 to 27.
	 */
	public void clearField(int team)
	{
		if (team == 1)
		{
			for (int x = 2; x < 15; x++)
				for (int y = 0; y < 15; y++)
					fieldMap[x][y] = -1;
		}
		else
		{
			for (int x = 15; x < 28; x++)
				for (int y = 0; y < 15; y++)
					fieldMap[x][y] = -1;
		}
	}

	// MouseListener
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		if (dragging)
			return;
		Point mousePt = null;
		mousePt = new Point(e.getX(), e.getY());
		setRawMousePoint(mousePt);
		// This change test only works if updateMouseSquare replaces mouseSquare with a new Point
		// rather than mutating the old one.
		Point oldSq = mouseSquare;
		updateMouseSquare(mousePt);
		if (!oldSq.equals(mouseSquare))
		{
			int playerAtLocation = getPlayerAtLocation(mouseSquare);
			// -3 is handled the same as -1: no player to report.
			if (playerAtLocation == -3)
				playerAtLocation = -1;
			if (playerAtLocation != -1)
				firePropertyChange("MOUSE_OVER_PLAYER", playerAtLocation, -99);
			repaint();
		}
	}

	public void mouseExited(MouseEvent e)
	{
		if (dragging)
			return;
		setRawMousePoint(new Point(-1, -1));
		updateMouseSquare(offField);
		// -1 in the old-value slot tells listeners the mouse is over no player.
		firePropertyChange("MOUSE_OVER_PLAYER", -1, -99);
		repaint();
	}

	// MouseMotionListener
	public void mouseMoved(MouseEvent e)
	{
		if (dragging)
			return;
		Point mousePt = null;
		mousePt = new Point(e.getX(), e.getY());
		setRawMousePoint(mousePt);
		Point oldSq = mouseSquare;
		updateMouseSquare(mousePt);
		if (!oldSq.equals(mouseSquare))
		{
			if (useCursors)
			{
				switch (mode)
				{
					case 3:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
						{
							// Counts the tackle zones of this team on selectedLocation, the square
							// the mover leaves. Any zone there shows the dodge cursor, and isGfi
							// picks the going-for-it variant.
							int team = this.getActiveTeam() + 1;
							if (team > 3)
							{
								team = 1;
							}
							if ((this.getNumTeamTackleZonesAtLoc(selectedLocation, team) > 0))
							{
								if (isGfi)
								{
									this.setCursor(gfiDodgeCursor);
								}
								else
								{
									this.setCursor(dodgeCursor);
								}
							}
							else
							{
								if (isGfi)
								{
									this.setCursor(gfiCursor);
								}
								else
								{
									this.setCursor(moveCursor);
								}
							}
						}
						break;
					case 4:
					case 18:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
							this.setCursor(blockCursor);
						break;
					case 5:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
						{
							// an occupied square gets the block cursor, an empty one the move cursors
							int target = this.getSquareStatus(1, mouseSquare);
							if (target == -1 || target == 99)
							{
								int team = this.getActiveTeam() + 1;
								if (team > 3)
								{
									team = 1;
								}
								if ((this.getNumTeamTackleZonesAtLoc(selectedLocation, team) > 0))
								{
									if (isGfi)
									{
										this.setCursor(gfiDodgeCursor);
									}
									else
									{
										this.setCursor(dodgeCursor);
									}
								}
								else
								{
									if (isGfi)
									{
										this.setCursor(gfiCursor);
									}
									else
									{
										this.setCursor(moveCursor);
									}
								}
							}
							else
								this.setCursor(blockCursor);
						}
						break;
					case 7:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
							this.setCursor(passCursor);
						break;
					case 8:
					case 30:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
							this.setCursor(moveCursor);
						break;

					case 9:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
						{
							int foulee = this.getSquareStatus(1, mouseSquare);
							if (foulee == -1 || foulee == 99)
							{
								int team = this.getActiveTeam() + 1;
								if (team > 3)
								{
									team = 1;
								}
								if ((this.getNumTeamTackleZonesAtLoc(selectedLocation, team) > 0))
								{
									if (isGfi)
									{
										this.setCursor(gfiDodgeCursor);
									}
									else
									{
										this.setCursor(dodgeCursor);
									}
								}
								else
								{
									if (isGfi)
									{
										this.setCursor(gfiCursor);
									}
									else
									{
										this.setCursor(moveCursor);
									}
								}
							}
							else
								this.setCursor(foulCursor);
						}
						break;
					case 11:
						this.setCursor(defaultCursor);
						if (validSquares.contains(mouseSquare))
							this.setCursor(pushCursor);
						break;
				}
			}
			// Unlike mouseEntered, this fires on every square change, even with no player under
			// the mouse.
			int playerAtLocation = getPlayerAtLocation(mouseSquare);
			if (playerAtLocation == -3)
				playerAtLocation = -1;
			firePropertyChange("MOUSE_OVER_PLAYER", playerAtLocation, -99);
			repaint();
		}
	}

	public void mousePressed(MouseEvent e)
	{
		// On macOS, presses after the first in a multi-click are ignored.
		if (macOS && e.getClickCount() > 1)
			return;
		if (dragging)
			return;
		// getModifiers also carries modifier keys, so a left click with Shift or Ctrl held fails
		// the equality test and counts as a ruler press.
		int button = e.getModifiers();
		// any button but the left one starts the range ruler
		if (button != InputEvent.BUTTON1_MASK && enabled && showRangeRuler)
		{
			dragging = true;
			Rectangle r = getSquareRectangle(mouseSquare);
			// The ruler starts from the centre of the hovered square. A square at (56, 28) gives a
			// drag point of (70, 42).
			dragPoint = new Point(r.x + squareCenterOffset, r.y + squareCenterOffset);
		}
		if (button == InputEvent.BUTTON1_MASK && enabled)
		{
			switch (phase)
			{
				case 0:
				case 5:
					onPhaseZeroPress();
					break;
			}
			return;
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		// Release must run even when a press was skipped, so a ruler drag always ends here.
		if (macOS && e.getClickCount() > 1)
			return;
		int button = e.getModifiers();
		if (button != InputEvent.BUTTON1_MASK && enabled && showRangeRuler)
		{
			dragging = false;
			dragPoint = null;
			lastDragPoint = null;
			this.repaint();
		}
		// Mode 13 accepts left releases even while the field is disabled.
		if (button == InputEvent.BUTTON1_MASK && (enabled || mode == 13))
		{
			switch (phase)
			{
				case 0:
				case 5:
					// In phases 0 and 5 a release only acts in mode 1.
					if (getMode() == 1)
						onPhaseZeroRelease();
					break;
				case 1:
					setBallLocation(mouseSquare);
					break;
				case 2:
					onPhaseTwoRelease();
					break;
				case 3:
					selectPlayerOnField();
					break;
			}
			return;
		}
	}

	/**
	 * On the setup team's own player, fires SELECTED_PLAYER with that id. On an empty square, it
	 * fires with 1, or 100 for a setup team other than 1, but only while none of that team's
	 * players stands on the field.
	 */
	private void selectPlayerOnField()
	{
		if (this.isSquareOnField(mouseSquare))
		{
			int p = getPlayerAtLocation(mouseSquare);

			if (p > 0)
			{
				// Players of the other team are ignored.
				if ((this.setupTeam == 1 && p < 100) || (this.setupTeam == 2 && p >= 100))
				// already placed player
				{
					firePropertyChange("SELECTED_PLAYER", -1, p);
				}
			}
			else
			{
				Point pt = new Point(-1, -1);
				// stays 1 while none of the setup team's players is on the field
				int invalid = 1;
				if (setupTeam == 1)
				{
					p = 1;
					for (int i = 0; i < 20; i++)
					{
						pt.x = team1Players[i][2];
						pt.y = team1Players[i][3];
						if (isSquareOnField(pt))
							invalid = 0;
					}
				}
				else
				{
					p = 100;
					for (int i = 0; i < 20; i++)
					{
						pt.x = team2Players[i][2];
						pt.y = team2Players[i][3];
						if (isSquareOnField(pt))
							invalid = 0;
					}
				}
				if (invalid != 0)
				{
					firePropertyChange("SELECTED_PLAYER", -1, p);
				}
			}
		}
	}
            
             
}
