package garrivik;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GarrivikField extends JPanel implements GarrivikResources, MouseMotionListener, MouseListener {

	// Properties
	private static final ImageIcon sBallIcon     = new ImageIcon("./pics/sball.gif");
	private static final ImageIcon tBallIcon     = new ImageIcon("./pics/tball.gif");
	private static final ImageIcon holdBallIcon  = new ImageIcon("./pics/holdball3.gif");
	private static final ImageIcon bombIcon      = new ImageIcon("./pics/bomb.gif");

	private Point ballSquare         = new Point(-1,-1);
	private Point previousBallSquare = new Point(-1,-1);
	private int   ballCarrier        = -1;

	// own player:
	// [][2] - xLoc
	// [][3] - yLoc
	private int[][] ownPlayers;

	// opponent player:
	// [][2] - xLoc
	// [][3] - yLoc
	private int[][] opponentPlayers;

	// player index per square, -1 when empty, 99 for a loose ball
	private int[][] squareOccupant;

	private int currentAction = 0;

	private Point selectedPlayerSquare = new Point(-1,-1);

	private Vector highlightedSquares = new Vector();

	private int ballMoveKind = 0;

	private boolean ballMoveFlag = false;

	private boolean fireEvents = true;

	private class fireLogEvent implements Runnable {
		public void run() {
			// The message text is read when this runs on the event thread, not when it is queued,
			// and is then cleared.
			firePropertyChange("LOG_ENTRY", "...", logMessage);
			logMessage = "";
		}
	}
	private String logMessage = "";

	private boolean useAltSprites = true;
	private int squareSize = 28;

	// Fields
	private Point bombSquare = null;

	// Methods
	// animates the move and updates the player's position coords:
	private void animatePlayerMove(Graphics g, int p, Point toSquare) {
		Point fromSquare;
		fromSquare = new Point();
		Rectangle fromRect = null;
		Rectangle toRect = squareToRectangle(toSquare);
		int fromHelpFlag = 0;
		int toHelpFlag = 0;
		int nDx=0;
		int nDy=0;
		int nPixels = 1;
		int status = -1;
		int position = -1;
		boolean bBallMove = false;
		boolean bSelectedToken = false;
		boolean bOpponent = false;
		// Opponent indices start at 100 and map to row p-100.
		if ( p >= 100 )
			nPixels = 2;
		if ( p == ballCarrier )
			bBallMove = true;
		if ( p == getSelectedPlayer() )
			bSelectedToken = true;
		if ( p >= 100 )
			bOpponent = true;
		if ( bOpponent ) {
			status = opponentPlayers[p-100][0];
			position = opponentPlayers[p-100][1];
			fromSquare.x = opponentPlayers[p-100][2];
			fromSquare.y = opponentPlayers[p-100][3];
			// A player at y>10 with x<2 or x>27 is not moved from there; the refusal is logged and
			// nothing changes.
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayer() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return;
			}
			opponentPlayers[p-100][2]=-1;
			opponentPlayers[p-100][3]=-1;
		} else {
			status = ownPlayers[p][0];
			position = ownPlayers[p][1];
			fromSquare.x = ownPlayers[p][2];
			fromSquare.y = ownPlayers[p][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayer() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return;
			}
			ownPlayers[p][2]=-1;
			ownPlayers[p][3]=-1;
		}
		fromRect = squareToRectangle( fromSquare );
		if ( !highlightedSquares.isEmpty() )
			highlightedSquares.clear();

		// Only actions 8 and 15 animate the walk; otherwise the token jumps to the target.
		if ( (currentAction==8) || (currentAction==15) ) {	
			nDy = fromRect.y - toRect.y;
			nDx = fromRect.x - toRect.x;
			int midx = 0;
			int midy = 0;
			if ( nDx > 0 )
				midx = -1;
			else if ( nDx < 0 )

				midx = 1;
			if ( nDy > 0 )
				midy = -1;
			else if ( nDy < 0 )
				midy = 1;
			double dLength = Math.abs(nDx);	
			double dHeight = Math.abs(nDy);	
			for (; fromRect.x != toRect.x || fromRect.y != toRect.y ;) {
				if ( fromRect.x != toRect.x ) {
					fromRect.x+=midx;
				}
				if ( fromRect.y != toRect.y ) {
					fromRect.y+=midy;
				}
				drawPlayer( g, fromRect.x, fromRect.y, nPixels );
			}
			drawPlayer( g, new Point(fromRect.x,fromRect.y), status, position, nPixels, false, p);
		}	
		if ( bOpponent ) {
			opponentPlayers[p-100][2]=toSquare.x;
			opponentPlayers[p-100][3]=toSquare.y;
		} else {
			ownPlayers[p][2]=toSquare.x;
			ownPlayers[p][3]=toSquare.y;
		}
		squareOccupant[fromSquare.x][fromSquare.y]=-1;
		squareOccupant[toSquare.x][toSquare.y]=p;
		// The selection marker and the ball follow only if the token was the selected player or
		// the carrier before the move.
		if ( bSelectedToken ) {
			selectedPlayerSquare.setLocation( toSquare );
		}
		if ( bBallMove ) {
			ballSquare.setLocation(toSquare); 
		}
		repaint();
	}

	// updates the player's position coords without animation:
	public int movePlayerLocation(int p, Point toSquare) {
		return movePlayerLocation( p, toSquare, false);
	}

	/**
	 * Returns 0 on success and -3 when the start square is in the refused area. The ball follows
	 * only when bBallMove is set and p is the carrier.
	 */
	public int movePlayerLocation(int p, Point toSquare, boolean bBallMove) {
		boolean bOpponent = false;
		boolean bCarrierMove = false;
		boolean bSelectedToken = false;
		if ( p >= 100 )
			bOpponent = true;
		if ( p == ballCarrier && bBallMove )
			bCarrierMove = true;
		if ( p == getSelectedPlayer() )
			bSelectedToken = true;
		Point fromSquare = new Point(-1,-1);
		if ( bOpponent ) {
			fromSquare.x = opponentPlayers[p-100][2];
			fromSquare.y = opponentPlayers[p-100][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayerLocation() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -3;
			}
			opponentPlayers[p-100][2]=toSquare.x;
			opponentPlayers[p-100][3]=toSquare.y;
		} else {
			fromSquare.x = ownPlayers[p][2];
			fromSquare.y = ownPlayers[p][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayerLocation() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -3;
			}
			ownPlayers[p][2]=toSquare.x;
			ownPlayers[p][3]=toSquare.y;
		}
		// The grid is written only for placeable squares, so coordinates such as (-1,-1) are never
		// used as indices.
		if ( isPlaceableSquare(fromSquare) )
			squareOccupant[fromSquare.x][fromSquare.y]=-1;
		if ( isPlaceableSquare(toSquare) )
			squareOccupant[toSquare.x][toSquare.y]=p;
		if ( bCarrierMove && bBallMove ) {
			ballSquare.setLocation(toSquare); 
		}
		repaint();
		return 0;
	}

	public int scatterBall(int nDir) {
		// Returns -3 without moving when the ball is already off the field.
		if ( !isSquareOnField(ballSquare) ) 
			return -3;
		Point fromSquare = (Point)ballSquare.clone();
		Point toSquare = (Point)ballSquare.clone();
		// Directions run clockwise: 1 is (-1,-1), 2 (0,-1), 3 (+1,-1), 4 (+1,0), 5 (+1,+1), 6
		// (0,+1), 7 (-1,+1), 8 (-1,0). Any other value leaves the target on the ball's own square.
		switch (nDir) {
			case 1:
				toSquare.x--; toSquare.y--;
				break;
			case 2:
				toSquare.y--;
				break;
			case 3:
				toSquare.x++; toSquare.y--;
				break;
			case 4:
				toSquare.x++;
				break;
			case 5:
				toSquare.x++; toSquare.y++;
				break;
			case 6:
				toSquare.y++;
				break;
			case 7:
				toSquare.x--; toSquare.y++;
				break;
			case 8:
				toSquare.x--;
				break;
		}
		ballMoveKind = 0;
		int nScatterResult = moveScatterThrowInBall(toSquare);
		if ( (nScatterResult == -3) && fireEvents ) {
			// firePropertyChange with two int values does nothing when they are equal, so a square
			// such as (5,5) is sent as (5,-1). Listeners must read a y of -1 as y equal to x. The
			// same rule applies at every BALL_EXITED_AT_SQUARE and BALL_MOVED_TO_SQUARE event.
			if ( fromSquare.x == fromSquare.y )
				fromSquare.y = -1;
			// Reports the square the ball scattered from, the last one it occupied on the field.
			firePropertyChange( "BALL_EXITED_AT_SQUARE", fromSquare.x, fromSquare.y ); 
		}
		return nScatterResult;
	}

	public int throwInBall(Point toSquare, int nDir, int nDist)  {
		// A throw-in needs the ball off the field; otherwise it returns -5.
		if ( isSquareOnField(ballSquare) ) 
			return -5;
		// toSquare is shifted in place below, which changes the caller's Point. This copy keeps
		// the entry square.
		Point fromSquare = (Point)toSquare.clone();
		// The entry square counts as the first of nDist squares, so nDist 1 lands on toSquare
		// itself.
		nDist--;
		int nEnd = 0;
		// The side the ball went out by sets nEnd to the scatter direction pointing back into the
		// field: x<2 gives 4, x>27 gives 8, y<0 gives 6, y>14 gives 2. The x tests come first, so
		// a corner counts as a side.
		if ( ballSquare.x < 2 ) {
			nEnd = 4;
			toSquare.x+=nDist;
		} else if ( ballSquare.x > 27 ) {
			nEnd = 8;
			toSquare.x-=nDist;
		} else if ( ballSquare.y < 0 ) {
			nEnd = 6;
			toSquare.y+=nDist;
		} else if ( ballSquare.y > 14 ) {
			nEnd = 2;
			toSquare.y-=nDist;
		}
		// Directions 1-2 and 5-6 add a sideways shift of the same length along the edge, and any
		// other nDir throws straight in. Example: ball out at x<2, toSquare (2,7), nDir 5, nDist 3
		// gives (4,9).
		switch (nDir) {
			case 1:
			case 2:
				if ( nEnd == 2 || nEnd == 6 )
					toSquare.x-=nDist;
				else 
					toSquare.y-=nDist;
				break;
			case 5:
			case 6:
				if ( nEnd == 2 || nEnd == 6 )
					toSquare.x+=nDist;
				else 
					toSquare.y+=nDist;
				break;
		}
		ballMoveKind = 3;
		int nScatterResult = moveScatterThrowInBall(toSquare);
		if ( (nScatterResult == -3) && fireEvents ) {
			// Steps from the entry square along the throw direction and keeps the last square
			// still on the field, which is reported as the exit point.
			Point checkSquare = (Point)fromSquare.clone();
			int xd = 0;
			int yd = 0;
			switch (nEnd) {
				case 2:
					yd=-1;
					break;
				case 4:
					xd=1;
					break;
				case 6:
					yd=1;
					break;
				case 8:
					xd=-1;
					break;
				default:
					break;
			}
			switch (nDir) {
				case 1:
				case 2:
					if ( nEnd == 2 || nEnd == 6 )
						xd = -1;
					else 
						yd = -1;
					break;
				case 5:
				case 6:
					if ( nEnd == 2 || nEnd == 6 )
						xd = 1;
					else 
						yd = 1;
					break;
			}
			while ( isSquareOnField(checkSquare) && !(fromSquare.equals(toSquare)) ) {
				fromSquare.setLocation( checkSquare );
				checkSquare.setLocation( checkSquare.x+xd, checkSquare.y+yd );
			}
			if ( fromSquare.x == fromSquare.y )
				fromSquare.y = -1;
			firePropertyChange( "BALL_EXITED_AT_SQUARE", fromSquare.x, fromSquare.y ); 
		}
		return nScatterResult;
	}

	public int moveBall(Point toSquare) {
		ballMoveFlag = false;
		Graphics g = getGraphics();
		animateBallMove(g, toSquare);
		g.dispose(); 
		// An off-field target is clamped to the nearest edge square (x 2..27, y 0..14) before
		// being reported, which changes the caller's Point. Example: (30,-2) is reported as
		// (27,0).
		if ( !isSquareOnField( toSquare ) && fireEvents ) { // adjustments for events on field
			if ( toSquare.x < 2 ) 
				toSquare.x = 2;
			else if ( toSquare.x > 27 )  
				toSquare.x = 27;
			if ( toSquare.y > 14 ) 
				toSquare.y = 14;
			else if ( toSquare.y < 0 )  
				toSquare.y = 0;
			if ( toSquare.x == toSquare.y )
				toSquare.y = -1;
			firePropertyChange( "BALL_EXITED_AT_SQUARE", toSquare.x, toSquare.y ); 
			return -3;
		}
		return 0;
	}	

	public int moveBallNoEvent(Point toSquare) {
		ballMoveFlag = false;
		Graphics g = getGraphics();
		animateBallMove(g, toSquare, false);
		g.dispose(); 
		return 0;
	}	

	public int moveScatterThrowInBall(Point toSquare) {
		Graphics g = getGraphics();
		animateBallMove(g, toSquare);
		g.dispose(); 
		if ( !isSquareOnField(toSquare) ) {
			return -3;
		}
		return 0;
	}	

	private void animateBallMove(Graphics g, Point toSquare) {
		animateBallMove(g, toSquare, true);	
	}

	private void animateBallMove(Graphics g, Point toSquare, boolean bFireEvent) {
		int nDx=0;
		int nDy=0;
		int midx = 0;
		int midy = 0;
		Rectangle fromRect = squareToRectangle(ballSquare);
		Rectangle toRect = squareToRectangle( toSquare );
		if ( fromRect.x==-1 && fromRect.y==-1 )
			fromRect = getOffFieldRectangle( ballSquare );
		if ( toRect.x==-1 && toRect.y==-1 ) 
			toRect = getOffFieldRectangle( toSquare );
		if ( !highlightedSquares.isEmpty() )
			highlightedSquares.clear();
		nDy = fromRect.y - toRect.y;
		nDx = fromRect.x - toRect.x;
		if ( nDx > 0 )
			midx = -1;
		else if ( nDx < 0 )
			midx = 1;
		if ( nDy > 0 )
			midy = -1;
		else if ( nDy < 0 )
			midy = 1;
		int nSteps = 0;
		int nSteps2 = 0;
		double dLength = Math.abs(nDx);	
		double dHeight = Math.abs(nDy);	
		nSteps = Math.abs( ballSquare.x - toSquare.x);
		nSteps2 = Math.abs( ballSquare.y - toSquare.y);
		int nExtra = 0;
		boolean bMaxIsSteps = false;	
		boolean bMaxIsSteps2 = false;	
		nSteps = Math.max(nSteps,nSteps2); 
		// nExtra is the difference between the square distances along x and y. Each pass of nSteps
		// frames first moves nExtra frames along the longer axis only, then both axes together.
		// Example: (3,4) to (7,5) gives nSteps 4 and nExtra 3.
		nExtra = Math.abs(Math.abs( ballSquare.x - toSquare.x) - nSteps2); 
		if ( Math.abs( ballSquare.x - toSquare.x) > Math.abs( ballSquare.y - toSquare.y) )
			bMaxIsSteps = true;	
		else if ( Math.abs( ballSquare.y - toSquare.y) > Math.abs( ballSquare.x - toSquare.x) )
			bMaxIsSteps2 = true;
		// Each frame moves at most one pixel per axis, and passes repeat until the rectangle
		// reaches the target.
		for (; fromRect.x != toRect.x || fromRect.y != toRect.y;) {
			int rem = nExtra;
			for (int i = 0; i < nSteps; i++) {
				if ( bMaxIsSteps && rem>0 ) {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					rem--;
				} else if ( bMaxIsSteps2 && rem>0 ) {
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
					rem--;
				} else {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
				}
				// A failed frame is ignored, so the state below is still updated.
				try {
					drawBall(g, fromRect.x, fromRect.y, 1);
				} catch (Exception ex) {
				}	
			}
		}

		// 99 is removed only while the old square still holds it and is set only on an empty
		// square, so a player's index is never overwritten.
		if ( isSquareOnField(ballSquare) ) {
			if ( squareOccupant[ballSquare.x][ballSquare.y] == 99 )
				squareOccupant[ballSquare.x][ballSquare.y] = -1;
		}
		if ( isSquareOnField(toSquare) ) {
			if ( squareOccupant[toSquare.x][toSquare.y] == -1 )
				squareOccupant[toSquare.x][toSquare.y] = 99;
		}
		previousBallSquare = (Point)ballSquare.clone();
		ballSquare = (Point)toSquare.clone(); 
		// After any animated ball move the ball is no longer held by a player.
		if ( ballCarrier != -1 )
			removeBallFromPlayer( ballCarrier );
		repaint();
		if ( isSquareOnField(toSquare) && fireEvents && bFireEvent  )
			firePropertyChange( "BALL_MOVED_TO_SQUARE", toSquare.x, ((toSquare.x == toSquare.y) ? -1 : toSquare.y)  ); 
	}

	private void drawBall(Graphics g, Point square, int nKind) {
		Rectangle r = squareToRectangle(square);
		if (r.x==-1) return;
		switch (nKind) {
			case 0: // stationary ball
				if ( !useAltSprites )
					sBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					holdBallIcon.paintIcon(this,g,r.x-13,r.y-13);
				break;
			case 1: // thrown ball
				if ( !useAltSprites )
					tBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					tBallIcon.paintIcon(this,g,r.x-5,r.y-5);
				break;
		}
	}

	private void drawBall(Graphics g, int x, int y, int nKind) {
		Rectangle r = new Rectangle(x, y, squareSize, squareSize);
		if (r.x==-1) return;
		switch (nKind) {
			case 0: // stationary ball
				if ( !useAltSprites )
					sBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					holdBallIcon.paintIcon(this,g,r.x-13,r.y-13);
				break;
			case 1: // thrown ball
				if ( !useAltSprites )
					tBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					tBallIcon.paintIcon(this,g,r.x-5,r.y-5);
				break;
		}
	}

	public int moveBomb(Point toSquare) {
		ballMoveFlag = false;
		// The first bomb is placed without animation; later calls animate from its current square.
		if ( bombSquare == null )
			setBombSquare( toSquare );
		else {
			Graphics g = getGraphics();
			animateBombMove(g, toSquare);
			g.dispose(); 
		}
		return 0;
	}	

	private void animateBombMove(Graphics g, Point toSquare) {
		int nDx=0;
		int nDy=0;
		if ( bombSquare == null )
			return;
		Rectangle fromRect = squareToRectangle(bombSquare);
		Rectangle toRect = squareToRectangle( toSquare );
		if ( fromRect.x==-1 && fromRect.y==-1 )
			fromRect = getOffFieldRectangle( bombSquare );
		if ( toRect.x==-1 && toRect.y==-1 ) 
			toRect = getOffFieldRectangle( toSquare );
		if ( !highlightedSquares.isEmpty() )
			highlightedSquares.clear();
		nDy = fromRect.y - toRect.y;
		nDx = fromRect.x - toRect.x;
		int midx = 0;
		int midy = 0;
		if ( nDx > 0 )
			midx = -1;
		else if ( nDx < 0 )
			midx = 1;
		if ( nDy > 0 )
			midy = -1;
		else if ( nDy < 0 )
			midy = 1;
		int nSteps = 0;
		int nSteps2 = 0;
		double dLength = Math.abs(nDx);	
		double dHeight = Math.abs(nDy);	
		nSteps = Math.abs( bombSquare.x - toSquare.x);
		nSteps2 = Math.abs( bombSquare.y - toSquare.y);
		int nExtra = 0;
		boolean bMaxIsSteps = false;	
		boolean bMaxIsSteps2 = false;	
		nSteps = Math.max(nSteps,nSteps2); 
		nExtra = Math.abs(Math.abs( bombSquare.x - toSquare.x) - nSteps2); 
		if ( Math.abs( bombSquare.x - toSquare.x) > Math.abs( bombSquare.y - toSquare.y) )
			bMaxIsSteps = true;	
		else if ( Math.abs( bombSquare.y - toSquare.y) > Math.abs( bombSquare.x - toSquare.x) )
			bMaxIsSteps2 = true;
		for (; fromRect.x != toRect.x || fromRect.y != toRect.y;) {
			int rem = nExtra;
			for (int i = 0; i < nSteps; i++) {
				if ( bMaxIsSteps && rem>0 ) {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					rem--;
				} else if ( bMaxIsSteps2 && rem>0 ) {
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
					rem--;
				} else {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
				}
				try {
					drawBomb(g, fromRect.x, fromRect.y);
				} catch (Exception ex) {
				}	
			}
		}

		// A bomb sent off the field is cleared, so the next moveBomb places it instead of
		// animating.
		if ( isSquareOnField(toSquare) )
			bombSquare = (Point)toSquare.clone(); 
		else 
			bombSquare = null; 
		repaint();
	}

	private void drawBomb(Graphics g, Point square) {
		Rectangle r = squareToRectangle(square);
		if (r.x==-1) return;
		if ( !useAltSprites )
			bombIcon.paintIcon(this,g,r.x+6,r.y+4);
		else 
			bombIcon.paintIcon(this,g,r.x,r.y);
	}

	private void drawBomb(Graphics g, int x, int y) {
		Rectangle r = new Rectangle(x, y, squareSize, squareSize);
		if (r.x==-1) return;
		if ( !useAltSprites )
			bombIcon.paintIcon(this,g,r.x+6,r.y+4);
		else 
			bombIcon.paintIcon(this,g,r.x,r.y);
	}

	/**
	 * Returns -3 for an off-field square, otherwise a count. nTeam 2 counts opponents; any other
	 * value counts own players.
	 */
	public int getNumTeamTackleZonesAtLoc(Point square, int nTeam) {
		int nNumberOfTackleZoneAtSquare = 0;
		Point checkSquare = new Point();
		boolean bOpponent = false;
		if ( !isSquareOnField(square) )
			return -3;	
		if (nTeam == 2)
			bOpponent = true;	
		else if (nTeam == 1)
			bOpponent = false;	
		// Both arrays must hold at least 20 rows of at least 7 columns.
		for (int pl = 0; pl < 20; pl++) {
			// Slots with status -1, position 1, 2 or 6, or column 6 equal to 1 are not counted.
			if (bOpponent) {
				if ( opponentPlayers[pl][0]==-1 )
					continue;
				if ( opponentPlayers[pl][1]==1 )
					continue;
				if ( opponentPlayers[pl][1]==2 )
					continue;
				if ( opponentPlayers[pl][6]==1 )
					continue;
				if ( opponentPlayers[pl][1]==6 )
					continue;
				checkSquare.setLocation( opponentPlayers[pl][2], opponentPlayers[pl][3] );
			} else {
				if ( ownPlayers[pl][0]==-1 )
					continue;
				if ( ownPlayers[pl][1]==1 )
					continue;
				if ( ownPlayers[pl][1]==2 )
					continue;
				if ( ownPlayers[pl][6]==1 )
					continue;
				if ( ownPlayers[pl][1]==6 )
					continue;
				checkSquare.setLocation( ownPlayers[pl][2], ownPlayers[pl][3] );
			}
			// Players standing off the field are not counted.
			if ( (getSquareDist(square,checkSquare) == 1) && isSquareOnField(checkSquare) )
				nNumberOfTackleZoneAtSquare++;		
		}
		return nNumberOfTackleZoneAtSquare;
	}

	/**
	 * Defaults bGFI to false and the last argument to -99.
	 */
	public int getNumAssistZonesAtLoc(Point square, int player, int nTeam) {
		return getNumAssistZonesAtLoc(square, player, nTeam, false, -99);
	}

	public int getNumAssistZonesAtLoc(Point square, int player, int nTeam, boolean bGFI) {
		return getNumAssistZonesAtLoc(square, player, nTeam, bGFI, -99);
	}

}
