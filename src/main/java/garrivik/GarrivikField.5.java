package garrivik;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Field panel that keeps track of the players and the ball on the square
 *  grid and paints them.
 */
public class GarrivikField extends JPanel implements GarrivikResources, MouseMotionListener, MouseListener
{
    private Point pPixelPoint = new Point(-1,-1);
    private Point pSquarePoint = new Point(-1,-1);

    private Point pBallLocation = new Point(-1,-1);
    private Point pPrevBallLocation = new Point(-1,-1);
    private int pBallCarrier = -1;

    private int [][] pHumanPlayer; //Stores the actual state values of all the players
    private int [][] pOrcPlayer;

    private int [] pSortedPlayer;

	//Name and statistics of players
    private String [] pHumanPlayerNames;
    private String [] pOrcPlayerNames;
	private String [] pHumanPlayerDetails;
	private String [] pOrcPlayerDetails;

    /**
     * Grid indexed [x][y] over 30 columns and 15 rows: -1 empty, 99 loose ball, 0-19 a human
     * player index, 100-119 an orc player index plus 100.
     */
    private int [][] pFieldSquare;

    private int pBallMode = 0;

    private Vector pGFStatusQueue = new Vector();

    private String pLeftZone = "";
    private String pRightZone = "";
    private int pLeftOffset = -1;
    private int pRightOffset = -1;

    private String pLogData = "";

    private Point pNullPoint = null;
    private boolean pIsSmallField = true;
    private int pFieldSquareSize = 28; //width and height

    //Sends the pending log entry as a property change, then clears it
    private class fireLogEvent implements Runnable
    {
        public void run()
        {
        	// The old value "..." stops the event being dropped for equal old and new values;
        	// pLogData is read only when this runs, so a later write replaces the pending entry.
        	firePropertyChange("LOG_ENTRY", "...", pLogData);
            pLogData = "";
        }
    }

	//Pythagoras on square map
    public int getSquareDist(Point a, Point b)
    {
        double dx = a.x-b.x;
        double dy = a.y-b.y;
        // Truncates, e.g. an offset of 3 by 3 gives 4, not 4.24.
        return (int)Math.sqrt( dx*dx +  dy*dy);
    }

	//Pythagoras on image width and height pixels
	private int pixelDist(Point a, Point b)
	{
		return getSquareDist(a, b);
	}

	//Pythagoras on square width and height pixels
	private int squareDist(Point a, Point b)
	{
		Rectangle rectA = squareBounds(a);
		Rectangle rectB = squareBounds(b);

		return getSquareDist( new Point(rectA.x, rectA.y), new Point(rectB.x, rectB.y) );
	}

	/** Return the range of the pass.  Send square location to method.
	 *
	 *  @param thrower a square where the thrower is
	 *  @param catcher a square where the catcher is
	 *  @return QB (0), short (1), long(2), bomb (3) or no throw (-3)
	 */
    public int getPassRange(Point thrower, Point catcher)
	{
    	if(pIsSmallField == true) return getSmallPassRange(thrower, catcher);
		else
    	{
	    	// Distance between the squares' top-left corners in pixels, so the limits differ per
	    	// field size; an invalid square counts as (-1,-1).
	    	int d = squareDist(thrower, catcher);
			if (d < 119) return 0;
			else if (d < 224) return 1;
			else if (d < 329) return 2;
			else if (d < 420) return 3;
			else return -3;
    	}
	}

	public int getSmallPassRange(Point thrower, Point catcher)
	{
    	// Example: (5,5) to (9,5) gives corners at x=100 and x=180, so d=80, a short pass (1).
    	int d = squareDist(thrower, catcher);
		if (d < 79) return 0;
		else if (d < 148) return 1;
		else if (d < 219) return 2;
		else if (d < 279) return 3;
		else return -3;
	}

    /** Count the squares next to the source square, within the field of
     *  play, that are empty or hold the loose ball.
     */
    public int getNumMoveSquares(Point srcSquare)
    {
    	int sx = -1; //Search limits relative to the src
		int ex = 2;
		int sy = -1;
		int ey = 2;
		int numSquares = 0;
		Point srcSquareSearch = new Point(-1,-1);

		for(int i=sx; i<ex; i++)
		{
			for(int j=sy; j<ey; j++)
			{
				srcSquareSearch.x = srcSquare.x+i;
				srcSquareSearch.y = srcSquare.y+j;

				if( srcSquareSearch.equals(srcSquare) ) continue;
				// Only columns 2-27 are the field of play, so an edge square has fewer than 8
				// neighbours, e.g. a corner at most 3.
				if( srcSquareSearch.x <= 1 || srcSquareSearch.x >= 28) continue;
				if( srcSquareSearch.y <= -1 || srcSquareSearch.y >= 15) continue;

				// Team 1 is passed, but only -1 and 99 are counted, so the team makes no
				// difference.
				int state = getSquareStatus(1, srcSquareSearch);

				if(state == -1 || state == 99) numSquares++;
			}
		}

		return numSquares;
    }

    /** State of a square as seen by the given team.
     *
     *  @return -1 if empty, 99 if the loose ball is on it, 0 if held by
     *          the given team, otherwise 1
     */
    public int getSquareStatus(int myTeam, Point squareSearch)
    {
    	int grad = pFieldSquare[squareSearch.x][squareSearch.y];

    	switch(grad)
    	{
    		case -1:
    		case 99: return grad;

    		default:
				// myTeam is compared like a grid code: 100 and above is the orc side, under 50 the
				// human side.
				if( (grad >= 100 && myTeam >= 100) ||
					(grad < 50 && myTeam < 50) ) return 0;

				return 1;
    	}
    }

	/** Turn my point into bounds of the field square graticule.
     *
     *  @param myPoint square to get the graticule boundary of
     */
    private Rectangle squareBounds(Point myPoint)
    {
    	// Invalid squares keep (-1,-1) as origin; width and height are 28 whatever the field size.
    	Rectangle rectBounds = new Rectangle(-1,-1,pFieldSquareSize, pFieldSquareSize);

    	if(isValidSquare(myPoint))
    	{
			if(pIsSmallField == true)
			{
				// Columns 0-14 get no extra pixel and columns 15-29 get one, e.g. x=14 gives 280
				// and x=15 gives 301.
				rectBounds.x = myPoint.x*20 + (int)Math.round((double)myPoint.x/15+0.5)-1;
				rectBounds.y = myPoint.y*20+1;
			}
			else
			{
				// The large field adds 1 pixel to columns 0-14 and 2 from column 15 on, and rows
				// gain 2 or 3, e.g. square (15,10) starts at (452,303).
				rectBounds.x = myPoint.x*30 + (int)Math.round((double)myPoint.x/15+0.5);
				rectBounds.y = myPoint.y*30 + 1 + (int)Math.round((double)myPoint.y/10+0.5);
			}
		}

		return rectBounds;
    }

    //No valid check...
	private Rectangle squareBoundsUnchecked(Point myPoint)
    {
    	Rectangle rectBounds = new Rectangle(-1,-1,pFieldSquareSize, pFieldSquareSize);

		if(pIsSmallField == true)
		{
			rectBounds.x = myPoint.x*20 + (int)Math.round((double)myPoint.x/15+0.5)-1;
			rectBounds.y = myPoint.y*20+1;
		}
		else
		{
			rectBounds.x = myPoint.x*30 + (int)Math.round((double)myPoint.x/15+0.5);
			rectBounds.y = myPoint.y*30 + 1 + (int)Math.round((double)myPoint.y/10+0.5);
		}

		return rectBounds;
    }

    /** Verify a given square is on the board, including the boundary map
     *
     *  @return true if a proper square
     */
    private boolean isValidSquare(Point p)
    {
    	if(p == null) return false;
    	if(p.x >=0 && p.x < 30 &&
    		p.y >=0 && p.y < 15) return true;
    	else return false;
    }

    /** Is square on the field of play
     *
     *  @return true if square on the field of play
     */
    public boolean isSquareOnField(Point squareSearch)
    {
		if(squareSearch.x >= 2 && squareSearch.x < 28 &&
			squareSearch.y >= 0 && squareSearch.y < 15) return true;
		else return false;
    }

    /** Is square in opponent end zone
     */
    public boolean isSquareInOpponentEndZone(int myTeam, Point squareSearch)
    {
		// Team 1 scores in column 27 and team 2 in column 2.
		if(squareSearch.y < 0 || squareSearch.y > 14) return false;
		else if(myTeam == 1 && squareSearch.x == 27) return true;
		else if(myTeam == 2 && squareSearch.x == 2) return true;
		else return false;
    }

    /** Point with no pieces or ball
     */
    public boolean isSquareEmpty(Point squareSearch)
    {
		if(squareSearch.x >= 0 && squareSearch.x < 30 &&
    		squareSearch.y >= 0 && squareSearch.y < 15)
    	{
	    	if(pFieldSquare[squareSearch.x][squareSearch.y] == -1) return true;
	    	else return false;
    	}
    	else return false;
    }

	/** Method to translate a user point coordinate which is on an image
	 *  into a square coordinate
     */
    private Point toFieldSquare(Point p)
    {
    	Point ret = new Point(-1,-1);

		if(p.x >= 0 && p.x <= 900 &&
			p.y >= 0 && p.y <= 450)
		{
			// Pixels up to 20 (30 on the large field) fall in column 0, one pixel more than plain
			// division gives.
			if( (p.x < (31)) && pIsSmallField == false ||
				(p.x < (21)) && pIsSmallField == true) ret.x = 0;
			else
				if(pIsSmallField == true) ret.x = p.x/(20); //cell size
				else ret.x = p.x/(30); //cell size

			// Rows use a two-pixel margin: y up to 21 (31 on the large field) maps to row 0.
			if( (p.y < (32)) && pIsSmallField == false ||
				(p.y < (22)) && pIsSmallField == true ) ret.y = 0;
			else
				if(pIsSmallField == true) ret.y =p.y/(20);
				else ret.y =p.y/(30);

			return ret;
		}
		else
		{
	    	setSquarePoint(ret);
	    	// Outside the 900x450 area the current square becomes (-1,-1) and pNullPoint is
	    	// returned, so callers must check the result.
	    	return pNullPoint;
		}
    }

    /** Translate a pixel point into a square and store it as the current square
     */
    private void setFieldSquare(Point p)
    {
    	Point ret = new Point(-1,-1);

		if(p.x >= 0 && p.x <= 900 &&
			p.y >= 0 && p.y <= 450)
		{
			if( (p.x < (31)) && pIsSmallField == false ||
				(p.x < (21)) && pIsSmallField == true) ret.x = 0;
			else
				if(pIsSmallField == true) ret.x = p.x/(20); //cell size
				else ret.x = p.x/(30); //cell size

			if( (p.y < (32)) && pIsSmallField == false ||
				(p.y < (22)) && pIsSmallField == true ) ret.y = 0;
			else
				if(pIsSmallField == true) ret.y =p.y/(20);
				else ret.y =p.y/(30);

			setSquarePoint(ret);
		}
		else
		{
			setSquarePoint(ret);
		}

		return;
    }

	private void setSquarePoint(Point p){ pSquarePoint = p; }
	private void setPixelPoint(Point p){ pPixelPoint = p; }

	/** Place a human player on the given square
     */
	public int setHumanLocation(Point loc, int index, int player, int state, boolean front, String name, String details)
    {
		// Returns -1 for a bad index, -3 for a square off the board, -2 for a taken square (a
		// loose ball counts) and -4 for a slot already in use; only 0 means placed.
		if(index >= 0 && index <=19)
		{
			if (isValidSquare(loc) != true) return -3;
			if(pFieldSquare[loc.x][loc.y] != -1) return -2;
			if(pHumanPlayer[index][0] != -1) return -4;

	        pHumanPlayer[index][0] = player;
	        pHumanPlayer[index][1] = state;
			pHumanPlayer[index][2] = loc.x;
			pHumanPlayer[index][3] = loc.y;
			// Column 5 is set here but not cleared when front is false.
			if(front == true) pHumanPlayer[index][5] = 1;
	        // Humans are stored by index; setOrcLocation stores index+100.
	        pFieldSquare[loc.x][loc.y] = index;

			pHumanPlayerNames[index] = name;
			pHumanPlayerDetails[index] = details;

			return 0;
		}
		else return -1;
	}

	public int setOrcLocation(Point loc, int index, int player, int state, boolean front, String name, String details)
	{
		if(index < 0 || index > 19) return -1;
		if (isValidSquare(loc) != true) return -3;
		if(pFieldSquare[loc.x][loc.y] != -1) return -2;
		if(pOrcPlayer[index][0] != -1) return -4;

	    pOrcPlayer[index][0] = player;
        pOrcPlayer[index][1] = state;
		pOrcPlayer[index][2] = loc.x;
		pOrcPlayer[index][3] = loc.y;
		if(front == true) pOrcPlayer[index][5] = 1;
	    pFieldSquare[loc.x][loc.y] = index+100;

		pOrcPlayerNames[index] = name;
		pOrcPlayerDetails[index] = details;

		return 0;
    }

	//Swap a player's state with its paired state (0/4, 1/6, 3/5)
	private void convertPlayerStatus(int index)
    {
    	int state;
    	boolean orc = false;

		if(index < 0) return;
		// Codes of 100 and up are orcs, stored at index-100.
		if (index >= 100) orc = true;

		if(orc) state = pOrcPlayer[index-100][1];
		else state = pHumanPlayer[index][1];

		// Moving back from 4, 5 or 6 also empties pGFStatusQueue; other states are left as they
		// are.
		switch(state)
		{
			case 0: state = 4; break;
			case 1: state = 6; break;
			case 3: state = 5; break;
			case 4: state = 0; pGFStatusQueue.clear(); break;
			case 5: state = 3; pGFStatusQueue.clear(); break;
			case 6: state = 1; pGFStatusQueue.clear(); break;
			default: break;
		}

		if(orc) pOrcPlayer[index-100][1] = state;
		else pHumanPlayer[index][1] = state;
    }

	/** Return the player on a square, -1 if there is none or -3 if the
	 *  square is not valid.
	 */
    public int getPlayerAtLocation(Point squareSearch)
    {
		if(isValidSquare(squareSearch) != true) return -3;

		int grad = pFieldSquare[squareSearch.x][squareSearch.y];

		// A square holding the loose ball reads as no player.
		if(grad == -1 || grad == 99) grad = -1;

		return grad;
    }

	/** Sets the ball to a square on the field or off it
	 */
     public int setBallLocation(Point squareSearch)
    {
    	boolean drop = false;

    	if(isValidSquare(squareSearch) != true) drop = true;

    	// In ball mode 1 the ball can't leave the board; in other modes an invalid square is taken
    	// as a drop.
    	if(drop && pBallMode == 1) return -3;

    	if(!drop && pFieldSquare[squareSearch.x][squareSearch.y] == 99) return -2;

    	// Keeps the square the ball left so the next valid placement clears its 99 marker.
    	if(drop) pPrevBallLocation = pBallLocation;

    	pBallLocation = squareSearch;

		//Occupied by a player so ignore for now - could have two balls on the field...
    	if(!drop && pFieldSquare[squareSearch.x][squareSearch.y] == -1) pFieldSquare[squareSearch.x][squareSearch.y] = 99;
    	// Only a 99 marker is cleared, so a player standing on the old square stays in the grid.
    	if(!drop && isValidSquare(pPrevBallLocation))
    	{
    		if(pFieldSquare[pPrevBallLocation.x][pPrevBallLocation.y] == 99) pFieldSquare[pPrevBallLocation.x][pPrevBallLocation.y] = -1;
    	}

    	// In mode 1 the new square becomes the previous one, so the next move clears this marker.
    	if(pBallMode == 1) pPrevBallLocation = pBallLocation;

		repaint();

		return 0;
    }

    public Point getBallLocation()
    {
		return pBallLocation;
	}

    /** Another way to interact is to change the status explicitly
     */
	public int setPlayerStatus(int index, int state)
    {
		int grad;
		boolean orc = false;

		if(index <0 || index >119) return -1;

		if (index >= 100) orc = true;
		Point curLoc = new Point(0,0);

		if(orc == true)
		{
	        grad = pOrcPlayer[index-100][1];
			curLoc.x = pOrcPlayer[index-100][2];
			curLoc.y = pOrcPlayer[index-100][3];

			// Columns 0-1 and 28-29 lie off the field of play; rows 11-14 there are treated as the
			// injury box, where the state may not change.
			if(curLoc.y > 10 && (curLoc.x < 2 || curLoc.x > 27) )
			{
				pLogData = "***FIELD*** Refused to setPlayerStatus() from "+grad+" to "+state+" because in injury box.";
				// The log event fires later on the event thread; pLogData holds the text until
				// then.
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -1;
			}
    		pOrcPlayer[index-100][1] = state;
		}
		else
		{
	        grad = pHumanPlayer[index][1];
			curLoc.x = pHumanPlayer[index][2];
			curLoc.y = pHumanPlayer[index][3];

			if(curLoc.y > 10 && (curLoc.x < 2 || curLoc.x > 27) )
			{
				pLogData = "***FIELD*** Refused to setPlayerStatus() from "+grad+" to "+state+" because in injury box.";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -1;
			}
    		pHumanPlayer[index][1] = state;
		}

		repaint();

		return 0;
    }

	public int getPlayerStatus(int index)
    {
		if(index <0 || index >119) return -1;

		int grad = -1;
		boolean orc = false;

		if (index >= 100) orc = true;

	    if(orc)
	    {
        	grad = pOrcPlayer[index-100][1];
        }
		else
		{
	        grad = pHumanPlayer[index][1];
		}

		return grad;
    }

	/** Give the ball to a player on the field of play and switch the
	 *  player's state to its ball carrying form.
	 */
    public int setPlayerWithBall(int index)
    {
    	if(index == -1) return -1;

    	boolean orc = false;
    	if (index >= 100) orc = true;
        int grad = -1;
        Point loc = new Point();

		if(orc == true)
        {
        	grad = pOrcPlayer[index-100][1];
			loc.x = pOrcPlayer[index-100][2];
			loc.y = pOrcPlayer[index-100][3];
        }
        else
        {
        	grad = pHumanPlayer[index][1];
			loc.x = pHumanPlayer[index][2];
			loc.y = pHumanPlayer[index][3];
        }

    	if(!isSquareOnField(loc)) return -3;

		// States 3 and 5 are the ball-carrying forms of 0 and 4, as removeBallFromPlayer maps them
		// back; 1, 2 and 6-10 can't take the ball.
		if(grad == 1 || grad == 2 || grad == 6) return -1;
		else
		{
			int i = grad;

			switch(grad)
	        {
				case 0: i = 3; break;
				case 1:
				case 2:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10: return -1;
				case 3:
				// Already carrying, so this returns before the carrier or ball location changes.
				case 5: return 0;
				case 4: i = 5; break;
				default: break;
	    	}

			if(orc == true) pOrcPlayer[index-100][1] = i;
			else pHumanPlayer[index][1] = i;
		}

    	//Take the ball away from the previous carrier
		if(pBallCarrier != -1) removeBallFromPlayer(pBallCarrier);

    	// The ball follows the carrier's square; the grid keeps the player code there, not 99.
    	pPrevBallLocation = pBallLocation;
    	pBallLocation = loc;
        pBallCarrier = index;

        repaint();

        return 0;
	}

	public void removeBallFromPlayer(int player)
	{
		if(player != -1)
		{
			int grad = -1;
	        int i = 0;
			boolean orc = false;

			if (player >= 100) orc = true;

			if(orc) grad = pOrcPlayer[player-100][1];
			else grad = pHumanPlayer[player][1];

			// Any state not listed resets to 0 because i starts at 0.
			switch(grad)
			{
				case 0:
				case 1:
				case 2:
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10: i = grad; break;
				case 3: i = 0; break;
				case 5: i = 4; break;
				default:break;
	    	}

			if(orc) pOrcPlayer[player-100][1] = i;
			else pHumanPlayer[player][1] = i;
		}
		// Cleared even when player is -1.
		pBallCarrier = -1;
    }

    public int getPlayerWithBall()
    {
		return pBallCarrier;
    }

	//Draw the end zone texts rotated along both sides of the field
	private void drawLabels(Graphics g)
	{
	    if(pLeftZone.equals("") || pRightZone.equals("")) return;

		Graphics2D g2d = (Graphics2D)g;
		Color myColour = g2d.getColor();
		Font myFont = g2d.getFont();

		AffineTransform defaultTransform = g2d.getTransform();
		// The cast expects the current composite to be an AlphaComposite.
		AlphaComposite defaultComposite = (AlphaComposite)g2d.getComposite();
		g2d.setColor(Color.white);
		g2d.setFont(m_Font);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.50f));

		//First time in calculate width of String centre align
		if(pLeftOffset == -1) pLeftOffset = (int)(g2d.getFontMetrics().getStringBounds(pLeftZone.toUpperCase(), g2d).getBounds().getWidth()/2);

		// After a -90 degree turn, drawing at (-225-offset, 82) puts the text at screen x=82,
		// running upward and centred on y=225.
		g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(-90)));

		if(pIsSmallField == false) g2d.drawString(pLeftZone.toUpperCase(), -225-pLeftOffset, 82);
		else g2d.drawString(pLeftZone.toUpperCase(), -151 - pLeftOffset, 57);

		//First time in calculate width of String centre align
		if(pRightOffset == -1) pRightOffset = (int)(g2d.getFontMetrics().getStringBounds(pRightZone.toUpperCase(), g2d).getBounds().getWidth()/2);

		g2d.setTransform(defaultTransform);
		// After a +90 degree turn, (225-offset, -818) lands at screen x=818, running downward and
		// centred on y=225.
		g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(90)));

		if(pIsSmallField == false) g2d.drawString(pRightZone.toUpperCase(), 225-pRightOffset, -818);
		else g2d.drawString(pRightZone.toUpperCase(), 151 - pRightOffset, -543);

		g2d.setTransform(defaultTransform);

		g2d.setComposite(defaultComposite);
		// Antialiasing is switched off afterwards, not restored to its earlier value.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setColor(myColour);
		g2d.setFont(myFont);
	}

	//Paint all players, but no sorting single loop
	private void drawAllPlayers(Graphics g)
    {
        Point loc = new Point();
		boolean selected = false;

        for(int i=0; i<20; i++)
        {
			selected = false;

	        if(pHumanPlayer[i][0] !=-1)
            {
				loc = new Point(pHumanPlayer[i][2], pHumanPlayer[i][3]);
				if(pHumanPlayer[i][4] == 1) selected = true;

				// Player columns: [0] type (-1 marks an unused slot), [1] state, [2] and [3]
				// square, [4] selected when 1, [6]-[9] marker flags; team 1 is human, 2 orc.
				drawPlayer(g, loc, pHumanPlayer[i][0], pHumanPlayer[i][1], 1, selected, i, pHumanPlayer[i][6] == 1, pHumanPlayer[i][7] == 1, pHumanPlayer[i][8] == 1, pHumanPlayer[i][9] == 1);
            }
            selected = false;
            if(pOrcPlayer[i][0] !=-1)
            {
				loc = new Point(pOrcPlayer[i][2], pOrcPlayer[i][3]);
				if(pOrcPlayer[i][4] == 1) selected = true;

                drawPlayer(g, loc, pOrcPlayer[i][0], pOrcPlayer[i][1], 2, selected, i, pOrcPlayer[i][6] == 1, pOrcPlayer[i][7] == 1, pOrcPlayer[i][8] == 1, pOrcPlayer[i][9] == 1);
            }
        }
    }

    /** Draw the players on the field in square order, row by row
     */
    private void drawSortedPlayers(Graphics g)
    {
		Point p = new Point();
		int numSorted = 0;

		// Scans row by row so players lower on the field are drawn after, and over, those above;
		// pSortedPlayer must hold up to 40 entries.
		for(int i=0; i<15; i++)
		{
			for(int j=0; j<30; j++)
			{
				p.setLocation(j, i);
				int grad = getPlayerAtLocation(p);
				// Empty squares and the loose ball both read as -1, and every square scanned is
				// valid, so -3 never occurs.
				if(grad != -1)
				{
		    		pSortedPlayer[numSorted] = grad;
		    		numSorted++;
				}
			}
		}

		boolean selected = false;

		for(int i=0; i<numSorted; i++)
		{
			selected = false;
	        int playerCur = pSortedPlayer[i];

	        if(playerCur < 100 && pHumanPlayer[playerCur][0] !=-1)
	        {
				Point loc = new Point(pHumanPlayer[playerCur][2], pHumanPlayer[playerCur][3]);
				if(pHumanPlayer[playerCur][4] == 1) selected = true;

				drawSortedPlayer(g, loc, pHumanPlayer[playerCur][0], pHumanPlayer[playerCur][1], 1, selected, playerCur, pHumanPlayer[playerCur][6] == 1, pHumanPlayer[playerCur][7] == 1, pHumanPlayer[playerCur][8] == 1, pHumanPlayer[playerCur][9] == 1);
	        }	//Orc
	        else if(pOrcPlayer[playerCur-100][0] !=-1)
	        {
	        	// The orc slot index is passed without the 100 offset, as in drawAllPlayers.
	        	playerCur -= 100;
				Point loc = new Point(pOrcPlayer[playerCur][2], pOrcPlayer[playerCur][3]);
				if(pOrcPlayer[playerCur][4] == 1) selected = true;

				drawSortedPlayer(g, loc, pOrcPlayer[playerCur][0], pOrcPlayer[playerCur][1], 2, selected, playerCur, pOrcPlayer[playerCur][6] == 1, pOrcPlayer[playerCur][7] == 1, pOrcPlayer[playerCur][8] == 1, pOrcPlayer[playerCur][9] == 1);
	        }
		}
    }

    /** Draw a player without any of the extra markers
     */
    private void drawPlayer(Graphics g, Point p, int type, int state, int team, boolean select, int myPlayerNum)
    {
    	drawPlayer(g, p, type, state, team, select, myPlayerNum, false, false, false, false);
	}

	private void drawPlayer(Graphics g, Point p, int type, int state, int team, boolean select, int myPlayerNum, boolean outerMm)
    {
    	drawPlayer(g, p, type, state, team, select, myPlayerNum, outerMm, false, false, false);
	}

}
