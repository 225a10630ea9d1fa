package garrivik;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/******************************************************************************
*
*  A class form representating the Blood Bowl playing field. Takes care of
*  drawing the playing field and the painting a background image.
*
******************************************************************************/

public class GarrivikField extends JPanel implements GarrivikResources,
	MouseMotionListener,
	MouseListener
	{
	private ImageIcon _$1344 = null; //background image
	private boolean _$388471 = false; //mirrored

	private Point _$388503 = new Point( -1, -1 ); //curent cursor location
	private Point _$388514 = new Point( -1, -1 ); //sqare where the ball is

	private int _$388542 = -1; //selected target

	private int[][] _$388558; //team 1 players
	private int[][] _$388566; //team 2 players
	private int[][] _$388631; //occupant of each square

	private int _$388636 = 0; //field mode
	private int _$388649 = 0; //player select mode
	private int _$388663 = -1; //selected player
	private Point _$388679 = new Point( -1, -1 ); //where the mouse has selected the player
	private Vector _$388727 = new Vector(); //highlighted squares
	private int _$388753 = -1; //team side
	private boolean _$389007 = false;
	private Point _$389029 = new Point( -1, -1 ); //previous square
	private Point _$389046 = new Point( -1, -1 ); //last target square

	// Skill flags that lower the allowed range
	private boolean _$389142 = false;
	private boolean _$389154 = false;
	private boolean _$389166 = false;
	private boolean _$389196 = false; //show cursor position
	private boolean _$389209 = false; //no range limit

	// Team to be set up
	private int _$389235 = 1;

	// Number of squares that a player can move during setup
	private int _$389252 = 1;
	private Vector _$389273 = null; //moved players
	private Point _$389291 = new Point(); //move origin square
	private String _$389315 = ""; //log message
	private boolean _$389323 = false; //dragging
	private Point _$389340 = null; //drag start
	private Point _$389357 = null; //drag end
	private Vector _$389372 = new Vector(); //highlight rectangles
	private Vector _$389392 = null; //pass squares
	private int _$389475 = -1; //first blocker
	private int _$389488 = -1; //second blocker

	// Square which the mouse pointer currently hovers on
	private Point _$389501 = null;

	private boolean _$389520 = true; //use alternative range

	private int _$389533 = 14; //marker offset

	// Field to mark a specific square
	private Point _$389589 = null;

	//Private inner class to fire LOG_ENTRY event in EDT
	private class fireLogEvent implements Runnable
		{
		public void run()
			{
			// The old value "..." differs from the message, so the event is not dropped as
			// unchanged.
			firePropertyChange( "LOG_ENTRY", "...", _$389315 );
			_$389315 = "";
			}
		} //end fireLogEvent

	private void _$389849()
		{
		if ( getBlockStarted() )  //if block animation has started, prohibit player selection
			return;
		if ( ! isSquareOnField( _$388503 ) )
			return;  //ignore
		switch ( _$388636 )
			{
			case 0:
				// Do not allow selecting a player of the other team.
				if ( getActiveTeam() == 1 && getPlayerAtLocation( _$388503 ) > 0 && getPlayerAtLocation( _$388503 ) >= 100 )
					return;
				if ( getActiveTeam() == 2 && getPlayerAtLocation( _$388503 ) > 0 && getPlayerAtLocation( _$388503 ) < 100 )
					return;
				_$389885();
				break;

			case 31:
				if ( ! isSquareOnField( _$388503 ) )
					break;
				int myPlayer = _$388503.x;
				int opposPlayer = _$388503.y;
				// PropertyChangeSupport fires nothing when old and new values are equal, so an
				// equal pair is sent as -1 to make sure listeners get the event.
				if ( myPlayer == opposPlayer )
					opposPlayer = -1;
				firePropertyChange( "SELECTED_ACTION_SQUARE", myPlayer, opposPlayer );
				break;

			case 32:
				// Only rows 0 and 14 between columns 2 and 27 are accepted; column 27 is reported
				// as 26.
				if ( ( ! isSquareOnField( _$388503 ) ) || ( _$388503.y != 0 && _$388503.y != 14 )
					|| _$388503.x < 2 || _$388503.x > 27 )
					break;
				int myPlayer1 = _$388503.x;
				int opposPlayer1 = _$388503.y;
				if ( myPlayer1 == 27 )
					myPlayer1 = 26;
				if ( myPlayer1 == opposPlayer1 )
					opposPlayer1 = -1;
				firePropertyChange( "SELECTED_ACTION_SQUARE", myPlayer1, opposPlayer1 );
				break;

			default:
				// Clicking the selected player's square again selects the player anew
				if ( _$388663 != -1 && _$388679.equals( _$388503 ) && _$388636 != 11
					&& _$388636 != 19 && _$388636 != 14
					&& _$388636 != 13 )
					{
					// Do not allow selecting a player of the other team.
					if ( getActiveTeam() == 1 && getPlayerAtLocation( _$388503 ) > 0 && getPlayerAtLocation( _$388503 ) >= 100 )
						return;
					if ( getActiveTeam() == 2 && getPlayerAtLocation( _$388503 ) > 0 && getPlayerAtLocation( _$388503 ) < 100 )
						return;
					_$389007 = false;
					_$389885();
					return;
					}

				// If any of the highlight squares is selected, fire an event.
				if ( _$388727.contains( _$388503 ) || _$388636 == 6
					|| _$388636 == 15 || _$388636 == 17 || _$388636 == 33 )
					{
					Point savedPointForBlock = null;
					if ( _$388636 == 17 || _$388636 == 33 )
						{
						savedPointForBlock = _$388679;
						_$388679 = _$389029;
						}

					// Targets out of range are ignored
					if ( ! _$389520 )
						{
						if ( ( _$388636 == 6 || _$388636 == 15
							|| _$388636 == 17 || _$388636 == 33 ) && ! _$389209
							&& ( _$389917( _$388679, _$388503 ) >= 420
							|| _$389142 && _$389917( _$388679, _$388503 ) >= 224
							|| _$389154 && _$389917( _$388679, _$388503 ) >= 329
							|| _$389166 && _$389917( _$388679, _$388503 ) >= 119 ) )
							{
							// Restore the selected square as well.
							if ( _$388636 == 17 || _$388636 == 33 )
								_$388679 = savedPointForBlock;
							return;
							}
						} //end if
					else if ( ( _$388636 == 6 || _$388636 == 15
						|| _$388636 == 17 || _$388636 == 33 ) && ! _$389209
						&& ( _$389917( _$388679, _$388503 ) >= 279
						|| _$389142 && _$389917( _$388679, _$388503 ) >= 148
						|| _$389154 && _$389917( _$388679, _$388503 ) >= 219
						|| _$389166 && _$389917( _$388679, _$388503 ) >= 79 ) )
						{
						// Restore the selected square as well.
						if ( _$388636 == 17 || _$388636 == 33 )
							_$388679 = savedPointForBlock;
						return;
						}

					// Restore the selected square as well.
					if ( _$388636 == 17 || _$388636 == 33 )
						_$388679 = savedPointForBlock;

					if ( _$388636 == 3 && getPlayerAtLocation( _$388503 ) != -1 ) //cursor square must be free
						return;
					if ( _$388636 == 4 || _$388636 == 18 )
						if ( getPlayerAtLocation( _$388503 ) < 0 )
							return;
					if ( _$388636 == 16 )
						if ( getPlayerAtLocation( _$388503 ) < 0 )
							return;

					// Two blockers are picked one after the other
					if ( _$388636 == 18 )
						{
						if ( _$389475 == -1 )
							{
							_$389475 = getPlayerAtLocation( _$388503 );
							setPlayerBlocked( _$389475 );
							clearHighlightSquares();
							break;
							}
						else
							{
							_$389488 = getPlayerAtLocation( _$388503 );
							setPlayerBlocked( _$389488 );
							firePropertyChange( "SELECTED_ACTION_SQUARE", _$389475, _$389488 );
							break;
							}
						}

					// Remember the start square and the target square
					int xp = _$388503.x;
					int yp = _$388503.y;
					if ( _$388636 == 6 || _$388636 == 15
						|| _$388636 == 17 || _$388636 == 33 )
						{
						if ( _$388636 != 17 && _$388636 != 33 )
							_$389029.setLocation( _$388679.x, _$388679.y );
						_$389046.setLocation( xp, yp );
						}
					// Same as above: x equal to y would be dropped by firePropertyChange, so the
					// second value becomes -1.
					if ( xp == yp )
						yp = -1; //set enemy to -1 instead of same
					firePropertyChange( "SELECTED_ACTION_SQUARE", xp, yp );
					} //end if
			} //end switch
		} //end _$389849()

	/**
	 * Called when a mouse drag event occurs in the field
	 */
	public void mouseDragged( MouseEvent event )
		{
		if ( _$389323 )
			{
			Point point = new Point( event.getX(), event.getY() );
			Point oldPoint = _$389357;
			_$389357 = _$389943( point );
			if ( oldPoint == null || ( _$389357 != null
				&& ! oldPoint.equals( _$389357 ) && _$389962( _$389357 ) ) )
				{
				// Lock the drag end at the playfield square
				Rectangle r = _$389686( _$389357 );
				_$389357 = new Point( r.x + _$389533, r.y + _$389533 );

				// Update screen
				repaint();
				}
			}
		else
		if ( _$388636 != 1 )
			{
			Point point = new Point( event.getX(), event.getY() );
			_$389801( point );
			Point oldPoint = _$388503;
			_$389810( point );
			}

		switch ( _$388636 )
		// If we move a player, then also reflect the movement
			{
			case 1:
				_$389975( event );
				break;
			default:
				break;
			}
		}

	private void _$389832()
		{
		int oldPlayer = getPlayerAtLocation( _$388503 );
		// Mode 0 accepts only own players that are not on the sideline and whose status is 0 or 4.
		// Mode 5 also accepts statuses 3 and 5.
		if ( _$388649 == 0 )
			{
			// Cannot select opposing players
			if ( _$388753 == 1 && oldPlayer > 0 && oldPlayer >= 100 )
				return;
			if ( _$388753 == 2 && oldPlayer > 0 && oldPlayer < 100 )
				return;

			// Cannot select a player who is on sideline
			if ( _$389985( oldPlayer ) )
				return;

			if ( getPlayerStatus( oldPlayer ) != 0 && getPlayerStatus( oldPlayer ) != 4 )
				return;
			}
		else if ( _$388649 == 5 )
			{
			// Check that the square is on field
			if ( ! isSquareOnField( _$388503 ) )
				return;

			// Cannot select opposing players
			if ( _$389235 == 1 && oldPlayer > 0 && getPlayerAtLocation( _$388503 ) >= 100 )
				return;
			if ( _$389235 == 2 && oldPlayer > 0 && getPlayerAtLocation( _$388503 ) < 100 )
				return;

			if ( getPlayerStatus( oldPlayer ) != 0 && getPlayerStatus( oldPlayer ) != 4
				&& getPlayerStatus( oldPlayer ) != 5 && getPlayerStatus( oldPlayer ) != 3 )
				return;

			// Cannot move a player who has already moved once
			if ( _$389273.contains( Integer.toString( oldPlayer ) ) )
				return;

			// Origin square for the distance check when the player is dropped.
			_$389291.setLocation( _$388503 );
			}

		// If the player is successfully selected, go to the move mode
		if ( _$389885() )
			setMode( 1 );
		} //end _$389832()

	/**
	 * Checks whether a player is on the sideline
	 */
	private boolean _$389985( int player )
		{
		boolean onSideLine = false;
		Point square = getPlayerSquare( player );
		// Sideline means columns below 2 or above 27, rows 8..14.
		if ( ( square.x < 2 || square.x > 27 ) && square.y < 15 && square.y > 7 )
			onSideLine = true;
		return onSideLine;
		} //end _$389985( int )

	/**
	 * Selects the player at the cursor square, if any
	 */
	private boolean _$389885()
		{
		// Fails on an empty square, or on the ball square with no target selected unless in mode
		// 5.
		if ( isSquareEmpty( _$388503 ) || ( _$388503.equals( _$388514 )
			&& _$388542 == -1 && _$388649 != 5 ) )
			return false;

		int oldPlayer = _$388663;
		_$388663 = _$388631[_$388503.x][_$388503.y];

		// If the newly-selected player is the same as before, reset the selection
		if ( oldPlayer == _$388663 )
			{
			unselectPlayer();
			return true;
			}

		// A player whose row has 2 in column 1 cannot be selected; the previous selection is
		// restored.
		if ( _$388663 >= 100 )
			{
			if ( _$388566[_$388663 - 100][1] == 2 )
				{
				_$388663 = oldPlayer;
				return false;
				}
			}
		else
		if ( _$388558[_$388663][1] == 2 )
			{
			_$388663 = oldPlayer;
			return false;
			}

		_$388679.setLocation( _$388503 );
		_$390005( oldPlayer );
		_$390005( _$388663 );
		repaint();
		firePropertyChange( "SELECTED_PLAYER", oldPlayer, _$388663 );
		return true;
		} //end _$389885()

	/**
	 * Selects the player at the square, if any
	 */
	private boolean _$390031( Point point )
		{
		if ( isSquareEmpty( point )
			|| ( _$388503.equals( point ) ) )
			return false;

		int oldPlayer = _$388663;
		_$388663 = _$388631[point.x][point.y];

		// If the newly-selected player is the same as before, reset the selection
		if ( oldPlayer == _$388663 )
			{
			unselectPlayer();
			return true;
			}

		// Unlike the cursor version, a refused player leaves nothing selected (-1).
		if ( _$388663 >= 100 )
			{
			if ( _$388566[_$388663 - 100][1] == 2 )
				{
				_$388663 = -1;
				return false;
				}
			}
		else
		if ( _$388558[_$388663][1] == 2 )
			{
			_$388663 = -1;
			return false;
			}

		_$388679.setLocation( point );
		_$390005( oldPlayer );
		_$390005( _$388663 );
		repaint();
		firePropertyChange( "SELECTED_PLAYER", oldPlayer, _$388663 );
		return true;
		} //end _$390031( Point )

	/**
	 * Used by client to manually select a player WITHOUT firing an event.
	 */
	public int setSelectedPlayerNoEvent( int player )
		{
		// Accepts ids 0..119 only; returns -1 when refused, 0 otherwise.
		if ( player < 0 || player > 119 )
			return -1;

		int oldPlayer = _$388663;
		if ( oldPlayer == player )  //If equal, unselect
			{
			unselectPlayer();
			return 0;
			}

		_$388663 = player;

		if ( _$388663 >= 100 )
			{
			if ( _$388566[_$388663 - 100][1] == 2 )
				{
				_$388663 = -1;
				return -1;
				}
			}
		else
		if ( _$388558[_$388663][1] == 2 )
			{
			_$388663 = -1;
			return -1;
			}

		_$388679.setLocation( getPlayerSquare( _$388663 ) );
		_$390005( oldPlayer );
		_$390005( _$388663 );
		repaint();
		return 0;
		} //end setSelectedPlayerNoEvent( int )

	/**
	 * Used by client to manually unselect player
	 */
	public void unselectPlayer()
		{
		int oldPlayer = _$388663;
		_$388663 = -1;
		_$388679.setLocation( new Point( -1, -1 ) );
		_$390005( oldPlayer );
		_$388727.clear();
		repaint();
		firePropertyChange( "SELECTED_PLAYER", oldPlayer, _$388663 );
		} //end unselectPlayer()

	/**
	 * Used by client to manually unselect player, but fires no events.
	 */
	public void unselectPlayerNoEvent()
		{
		int oldPlayer = _$388663;
		_$388663 = -1;
		_$388679.setLocation( new Point( -1, -1 ) );
		_$390005( oldPlayer );
		_$388727.clear();
		repaint();
		} //end unselectPlayerNoEvent()

	/**
	 * This methods updates the selected player's position during setup
	 */
	private void _$389975( MouseEvent event )
		{
		Point point = new Point( event.getX(), event.getY() );

		_$389801( point );

		Point oldPoint = _$388503;

		_$389810( point );

		// While dragging, columns 2 and 3 of the player's row follow the cursor; ids at or above
		// 100 index the second team array at id - 100.
		if ( _$389962( _$388503 ) )
			{
			if ( _$388663 >= 100 )
				{
				_$388566[_$388663 - 100][2] = _$388503.x;
				_$388566[_$388663 - 100][3] = _$388503.y;
				}
			else
				{
				// Only rows 0..19 of the first team array are written.
				if ( _$388663 < 0 || _$388663 > 19 )
					return;
				_$388558[_$388663][2] = _$388503.x;
				_$388558[_$388663][3] = _$388503.y;
				}

			if ( ! oldPoint.equals( _$388503 ) )
				repaint();
			}
		} //end _$389975( MouseEvent )

	/**
	 * This method return a square as a reflection from a square for the opposing team
	 */
	public Point mirrorSquare( Point p )
		{
		// The (-1, -1) "no square" marker is returned unchanged.
		if ( p.x == -1 && p.y == -1 )
			{
			return p;
			}

		// Columns 0..14 and 15..29 are swapped around the middle of the field
		if ( p.x <= 14 )
			p.x = 15 + ( 14 - p.x );
		else
			p.x = 14 - ( p.x - 15 );
		return p;
		} //end mirrorSquare( Point )

	/**
	 * Places the selected player at the cursor square, or puts him back
	 * at his original square if he cannot be placed there.
	 */
	private void _$389841()
		{
		// The mode is reset first, so the move mode ends whether or not the placement succeeds.
		setMode( 0 );

		// Target must be a valid square in columns 2..27 or rows 0..7. Mode 0 needs an empty
		// target. Mode 5 needs the target within the allowed distance of the origin, empty or
		// holding 99.
		if ( _$389962( _$388503 )
			&& ( _$388649 != 0 || _$388631[_$388503.x][_$388503.y] == -1 )
			&& ( ( _$388503.x >= 2 && _$388503.x <= 27 )
			|| ( _$388503.y >= 0 && _$388503.y <= 7 ) )
			&& ( _$388649 != 5 || getSquareDist( _$389291, _$388503 ) <= _$389252 )
			&& ( _$388649 != 5 || _$388631[_$388503.x][_$388503.y] == -1
			|| _$388631[_$388503.x][_$388503.y] == 99 ) )
			{
			// move player: first remove from old spot
			_$388631[_$388679.x][_$388679.y] = -1;
			// then place at new spot
			_$388631[_$388503.x][_$388503.y] = _$388663;
			StringBuffer sbuf = new StringBuffer();
			sbuf.append( getSelectedPlayer() );
			sbuf.append( " moved (SP) to ( " );
			sbuf.append( _$388503.x );
			sbuf.append( ", " );
			sbuf.append( _$388503.y );
			sbuf.append( " )" );
			_$389315 = sbuf.toString();
			// The message waits in the field until the Runnable fires it on the event thread and
			// clears it.
			SwingUtilities.invokeLater( new fireLogEvent() );

			// The event carries the mirrored square
			Point my_p2 = (Point) _$388503.clone();
			my_p2 = mirrorSquare( my_p2 );

			// The event string is "id:x:y", with 100 added to the player id and the square
			// mirrored to the other side.
			String s2 = Integer.toString( getSelectedPlayer() + 100 ) + ":"
				+ Integer.toString( my_p2.x ) + ":" + Integer.toString( my_p2.y );
			firePropertyChange( "PLAYER_SET_AT_SQUARE", "1", s2 );

			if ( _$388649 == 5 )
				{
				_$389273.addElement( Integer.toString( getSelectedPlayer() ) );
				setPlayerMoved( getSelectedPlayer() );
				}
			}
		else
			{
			// Place the player back at his original square
			if ( _$388663 >= 100 )
				{
				_$388566[_$388663 - 100][2] = _$388679.x;
				_$388566[_$388663 - 100][3] = _$388679.y;
				}
			else
				{
				_$388558[_$388663][2] = _$388679.x;
				_$388558[_$388663][3] = _$388679.y;
				}

			repaint();
			}

		unselectPlayer();
		} //end _$389841()

	/**
	 * Redraw field based on information obtained in garrivikTeams
	 */
	public void paintComponent( Graphics g )
		{
		super.paintComponent( g );

		if ( _$1344 != null )
			_$1344.paintIcon( this, g, 0, 0 );

		_$390052( g );

		// Draw all pass squares
		if ( isPassBlockTurn() && _$389392 != null )
			{
			for ( int i = 0; i < _$389392.size(); i++ )
				_$390066( g, (Point) _$389392.elementAt( i ), Color.cyan );
			}

		// Draw all stored highlight rectangles
		if ( ! _$389372.isEmpty() )
			for ( int i = 0; i < _$389372.size(); i++ )
				{
				Rectangle r = (Rectangle) _$389372.elementAt( i );
				_$390079( g, r, i );
				}

		// The mirrored flag decides whether the players are drawn before or after the target
		// marker.
		if ( ! _$388471 )
			{
			_$390100( g );
			// The ball is drawn separately only when no player's square holds it.
			if ( ! getPlayerSquare( getPlayerWithBall() ).equals( _$388514 ) ) // Draw the loose ball
				_$390112( g, _$388514, 0 );
			if ( _$389589 != null )
				_$390121( g, _$389589 );
			}

		// Draw the target marker
		if ( _$388636 == 17 && _$388649 == 2 )
			_$390130( g, _$389029, _$388636 );
		else
		if ( ( _$388636 != 11 && _$388636 != 19 && _$388663 == -1 && _$388636 != 12
			&& _$388636 != 14 && _$388636 != 13 ) || _$388649 != 2 )
			{
			if ( _$388636 == 31 )
				_$390130( g, null, 31 );
			else
			if ( _$388636 == 32 )
				_$390130( g, null, 32 );
			}
		else
			_$390130( g, _$388679, _$388636 );

		if ( _$388471 )
			{
			_$390138( g );
			if ( ! getPlayerSquare( getPlayerWithBall() ).equals( _$388514 ) ) // Draw the loose ball
				_$390112( g, _$388514, 0 );
			if ( _$389589 != null )
				_$390121( g, _$389589 );
			}

		if ( _$389501 != null )
			if ( isSquareOnField( _$389501 ) )
				_$390066( g, _$389501, Color.cyan );

		// Draw the drag line
		if ( _$389323 && _$389340 != null && _$389357 != null )
			{
			if ( ! _$389520 )
				_$390151( g, _$389340, _$389357 );
			else
				_$390166( g, _$389340, _$389357 );
			}

		if ( _$389196 )
			{
			g.setColor( Color.white );
			g.setFont( m_Font );
			( (Graphics2D) g ).setRenderingHint( RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON );
			g.drawString( getCursorPos(), 60, 15 );
			( (Graphics2D) g ).setRenderingHint( RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF );
			}

		// Now we draw the cursor square
		_$390186( g );
		} //end paintComponent( Graphics )

	/**
	 * Returns the current position of the cursor over the field.
	 */
	public String getCursorPos()
		{
		String s = "";
		s = s + "( ";
		s = s + Integer.toString( _$388503.x );
		s = s + ", ";
		s = s + Integer.toString( _$388503.y );
		s = s + " )";
		return s;
		} //end getCursorPos()

	/**
	 * Highlights the current mouse cursor square.
	 */
	private void _$390186( Graphics g )
		{
		if ( _$388663 != -1 )
			{
			// With a player selected, only highlighted squares get the cursor highlight, except in
			// modes 6, 15, 17 and 33.
			if ( ! _$388727.contains( _$388503 ) && _$388636 != 6
				&& _$388636 != 15 && _$388636 != 17 && _$388636 != 33 )
				return;
			if ( _$388636 == 6 )
				_$390207( g, _$388679, _$388503, false );
			}

		if ( _$388636 == 17 || _$388636 == 33 )
			_$390207( g, _$389029, _$388503, false );

		if ( ( _$388649 == 2 )
			&& ! isSquareOnField( _$388503 ) )
			return;
		if ( ! _$389962( _$388503 ) )
			return;

		Color hlcolor = m_HLbackColor;
		Color orig = g.getColor();
		g.setColor( m_HLforeColor );
		g.setXORMode( hlcolor );

		Rectangle rect = _$389686( _$388503 );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );

		g.setColor( orig );
		g.setPaintMode();
		} //end _$390186( Graphics )

	/**
	 * Highlights the given square.
	 */
	private void _$390236( Graphics g, Point p )
		{
		Color hlcolor = m_HLbackColor;

		Color orig = g.getColor();
		g.setColor( m_HLforeColor );
		// XOR mode: drawing the same square twice restores the original pixels.
		g.setXORMode( hlcolor );

		Rectangle rect = _$389686( p );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );

		g.setColor( orig );
		g.setPaintMode();
		} //end _$390236( Graphics, Point )

	private void _$390251( Graphics g, Point p, int col )
		{
		Color col2 = Color.black;
		switch ( col )
			{
			case 0:
				col2 = m_QpassColor;
				break;
			case 1:
				col2 = m_SpassColor;
				break;
			case 2:
				col2 = m_LpassColor;
				break;
			case 3:
				col2 = m_BpassColor;
				break;
			case 4:
				col2 = m_InteceptionColor;
				break;
			default:
				break;
			}

		Graphics2D g2d = (Graphics2D) g;
		Color orig = g.getColor();
		g.setColor( col2 );
		Composite ac = g2d.getComposite();
		// Half-transparent fill so the field stays visible under the pass colours.
		g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f ) );
		Rectangle rect = _$389686( p );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
		// Interception squares are not remembered
		if ( ! _$388727.contains( p ) && col != 4 )
			_$388727.addElement( p.clone() );
		g2d.setComposite( ac );
		g.setColor( orig );
		} //end _$390251( Graphics, Point, int )

	/**
	 * Draws an highlight rectangle at the given Point.
	 * Uses XOR mode to toggle the on/off state of the drawing.
	 */
	private void _$390236( Graphics g, Point p, Color col1, Color col2 )
		{
		Color orig = g.getColor();
		g.setColor( col1 );
		g.setXORMode( col2 );

		Rectangle rect = _$389686( p );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
		if ( ! _$388727.contains( p ) )
			_$388727.addElement( p.clone() );

		g.setColor( orig );

		g.setPaintMode();
		} //end _$390236( Graphics, Point, Color, Color )

	private void _$390066( Graphics g, Point p, Color col )
		{
		Graphics2D g2d = (Graphics2D) g;
		Color orig = g2d.getColor();

		float[] dashPattern =
			{
			5.0f, 1.0f
			}; //draw 5 pixels and space 1px
		BasicStroke dashed =
			new BasicStroke( 2.0f, //width is 2px.
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, dashPattern, 0.0f );
		Stroke orig_stroke = g2d.getStroke();

		g2d.setStroke( dashed );
		g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON );
		g2d.setColor( col );
		Rectangle rect = _$389686( p );
		// Inset by one pixel and shrunk by three so the 2px stroke stays inside the square.
		g2d.drawRoundRect( rect.x + 1, rect.y + 1, rect.width - 3, rect.height - 3, 5, 5 );

		g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_OFF );
		// Stroke, antialiasing and colour are restored so later drawing is unaffected.
		g2d.setStroke( orig_stroke );

		g2d.setColor( orig );
		} //end _$390066( Graphics, Point, Color )

	}
