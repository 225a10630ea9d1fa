package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	GarrivikActionToolbar  m_action = new GarrivikActionToolbar(this);
	HashMap m_hashPlayers = new HashMap();
	public TurnInfo m_turnInfo = new TurnInfo();

    public boolean m_bPromptEndMove = true;
    
	private String _$2136 = "";
	private int _$2148 = 0;
	
	private boolean _$2283 = false;
	private boolean _$2358 = false;
	
	private boolean _$2462 = true;
	
	public int m_GameMode = 0;  // 0=standalone
	public boolean m_bEndTurnAfterScatter = false;
	public boolean m_bAutoCatch = true;
	
	private boolean _$3959 = false;
	private PlayerInfo _$3976 = null;
	private int _$3989 = 0;
	
	private boolean _$4349 = false;
	
	
	
	/**
	 * Handles a finished move: first offers TENTACLES to adjacent opponents of the square moved
	 * from, then handles scoring, picking up the ball, rushing and the end-move prompt.
	 */
	private void _$7999( int playerNum, int playerStatus )
	{
		//  skip handling once if flagged
		
		if( _$2358 == true ) {
			
			// Clearing the flag makes the skip apply to one call only.
			_$2358 = false;
			return;
		}
		
		
        // don't do anything if chain pushing

        if( m_field.isChainPush() ) return;



        //  check TENTACLES skill
        
		PlayerInfo moving = (PlayerInfo) m_hashPlayers.get(Integer.toString(playerNum));
		
		Vector tackleZones = null;
        Point dodge = m_field.getDodgedFromSquare();
        Point playerSquare = m_field.getPlayerSquare(playerNum);
        int playerTeam = m_field.getPlayerTeam(playerNum);
        String tentacleNums = "";
        
        // check square player moved from for other players with tentacles and tackle zones
        
        Point p = (Point) dodge.clone();
        
        // The nested loops visit the 8 squares around the square moved from; the centre is
        // excluded below.
        for( int i=-1; i<2; i++ ) {
        	
        	for( int j=-1; j<2; j++ ) {
        		
        		p.x = dodge.x + i;
        		p.y = dodge.y + j;
        		
        		// don't bother if same location
        		
        		if( p.equals(dodge) == false ) {
        		
		        	if( m_field.isSquareOnField(p) == true ) {

		        		int square = m_field.getPlayerAtLocation(p);
		        		
		        		if( square > -1 ) {
		                
		        			// don't bother same team
		        			
		                    if( playerTeam != m_field.getPlayerTeam(square) ) {

		                    	// ignore players with status 1, 2 or 6
		                    	
		                    	int status = m_field.getPlayerStatus(square);
		        		        
		        				// Opponents with status 1, 2 or 6 cannot use TENTACLES; the
		        				// pick-up check treats the same statuses as unable to act.
		        				if( status != 1 && 
		        					status != 2 &&
		        					status != 6 ) {
		                    		
			                		PlayerInfo thisPlayer = (PlayerInfo) m_hashPlayers.get(Integer.toString(square));
			                		
			                		if( thisPlayer.skills.contains("tentacles") == true ) {
			                		
			                			if( m_field.isPlayerWithoutTackleZone(thisPlayer.playerNum) == false ) {
			                		
			                				if( tackleZones == null ) {
			                					
			                					tackleZones = new Vector();
			                				}
			                				
			        						tackleZones.add(thisPlayer);
			        						
			        						if( tentacleNums.equals("") == true ) {
			        							
			        							// Builds a comma-separated list of numbers less 100,
			        							// e.g. players 103 and 107 give "3,7".
			        							tentacleNums = Integer.toString((thisPlayer.playerNum-100));
			        						}
			        						else {
			        							
			        							tentacleNums = tentacleNums.concat( ","+Integer.toString((thisPlayer.playerNum-100)) );
			        						}
			                			}
			                		}
		        				}
		                    }
			        	}
		        	}
        		}
        	}
        }
		
		
		// _$3959 stays true while a networked TENTACLES decision is pending, so the call made
		// after the reply skips this block and the move goes on.
		if( tackleZones != null && _$3959 == false ) {
			
			if( m_GameMode != 0 ) {

				_$3959 = true;
				// Keeps the status so the move can be finished after the opponent answers.
				_$3989 = playerStatus;
				
				_$16265(tentacleNums, dodge, playerNum);
				
				this.addStringMessage("\nWaiting for opponent to decide to use TENTACLES.", false);
				return;
			}

			// Selection and mode are saved here so they can be restored after the dialog in mode
			// 12.
			int savePlayer = m_field.getSelectedPlayer();
			
			int mode = m_field.getMode();
			
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			
			m_field.addHighlightSquare(dodge);
			
			boolean bNums = false;
			
			// bNums records whether this call turned player numbers on, so they are only turned
			// off again if this call enabled them.
			if( m_field.getShowPlayerNums() == false ) {
				
				m_field.showPlayerNums(true);
				bNums = true;
			}
			
			
			// choose player dialog
			
			MultipleInjuryDialog mask = new MultipleInjuryDialog(this, "Choose TENTACLES Player", tackleZones, playerNum);
			
			mask.show();
			

			if( mask.getAction() == true ) {
				
				_$3976 = mask.getSelectedPlayer();
			}
			else {
				
				_$3976 = null;
			}
			
			mask.dispose();

			
			if( bNums == true ) {
				
				m_field.showPlayerNums(false);
			}
			
			m_field.removeHighlightSquare(dodge);
			
			m_field.setMode(mode);
			m_field.setSelectedPlayerNoEvent(savePlayer);
			m_field.repaint();
		
			
			if( _$3976 != null ) {
				
				// roll
				
				int moveDefense = m_dice.rollThrowInDice();
				
				int blockDefense = m_dice.rollThrowInDice();
				
				this.addStringMessage("TENTACLES roll:\n" +
						"  "+blockDefense+" + "+_$3976.st+" ST\n" +
						"  "+moveDefense+" + "+moving.st+" ST", true);

				// A tie goes to the moving player, e.g. 4+3 against 3+4 is 7 against 7, so the
				// roll fails.
				if( blockDefense + _$3976.st > moveDefense + moving.st ) {
					
					this.addStringMessage("TENTACLES roll succeeds.\nMoving player is trapped.", true);

					
					// undo player's movement
					
					m_field.undoMovePlayer();
					
					// place trapped player
					
					if( playerNum >= 100 ) {
						
						// The number is moved across the 100 boundary, e.g. 105 becomes 5 and 5
						// becomes 105.
						_$11411( playerNum-100, dodge );
					}
					else {
						
						_$11411( playerNum+100, dodge );
					}
					
					// reset action
					
			        switch( m_field.getMode() ) {
				        
			        	// Records the foul as used, then falls through to the case 3 code.
			        	case 9: {
			        		
			        		m_turnInfo.bUsedFoul = true;
			        		
			        		// don't break; go to moving player code
			        	}
				        
				        // moving player
				        
				        case 3: {
				        	
				        	_$11487(0);
				        	
				        	// de-select player
				        	
				        	m_field.setMode(0);
				        	m_action.enableButton(3, false);
				        	m_action.enableButton(10, false);
				        	break;
				        }
				        
				        // blitzing player
				            
				        case 5: {
				        
				        	// end player action
				        	
				        	m_turnInfo.bUsedBlitz = true;
				        	_$11442(-1);
			        	
				        	// de-select player if no more blitzes, else go back to mode 4
				        	
				        	if( _$2283 == true ) {
				        		
				        		m_field.setMode(0);
				        		m_action.enableButton(3, false);
				        		m_action.enableButton(10, false);
				        	}
				        	else {
					        	
					            m_field.setMode(4);
				        	}
				        	
				        	m_action.enableButton(10, false);
				        	break;
				        }
				        
				        // if the pending action is 5, end it like a blitz, else end the player action
				        	
				        case 8: {
				            
				            // Clears the pending state before deciding how to end the action from
				            // _$2148.
				            _$2136 = "";
	
				            if( _$2148 == 5 ) {
	
				            	// end player action
	
				            	m_turnInfo.bUsedBlitz = true;
				            	_$11442(-1);
	
				            	// de-select player if no more blitzes, else go back to mode 4
				            	
				            	if( _$2283 == true ) {
				            		
				            		m_field.setMode(0);
				            		m_action.enableButton(3, false);
				            		m_action.enableButton(10, false);
				            	}
				            	else {
					            	
				            		m_field.setMode(4);
				            	}
				            	
			            		m_action.enableButton(10, false);
				            }
				            else {
	
				            	_$11487(0);
				            	
				            	// de-select player
				            	
				            	m_field.setMode(0);
				            	m_action.enableButton(3, false);
				            	m_action.enableButton(10, false);
				            }
				            
				            break;
				        }
					}

					// Resetting here keeps the next move from skipping its own TENTACLES check.
					_$3959 = false;
					_$3989 = 0;
					return;
				}
				else {
					
					this.addStringMessage("TENTACLES roll fails.\nMoving player may continue.", true);
				}
			}
		}
		
		// Reached when nobody used TENTACLES or the roll failed; the pending flag is cleared
		// either way.
		_$3959 = false;
		_$3989 = 0;

        
        // check if ball related
        
        if( _$13753(playerNum) == true ) {
        	
            // check if player carrying ball
            
            if( m_field.getPlayerWithBall() == playerNum &&
                m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(playerNum), m_field.getPlayerSquare(playerNum) ) == true ) {
                
                // score a touchdown
                
                _$10997(playerNum);
                return;
            }
            else if( m_field.getPlayerWithBall() != playerNum &&
                     m_field.getPlayerSquare(playerNum).equals(m_field.getBallLocation()) == true ) {
                
                // attempt to pick up the ball on the ground
                
                _$8015(playerNum);
            }
        }
        else {
            
            // check if ball carrier moved
            
            boolean bWithBall = false;
            // The sign turns forward progress into positive paces. Team 2 gains as x rises and
            // every other team as x falls, e.g. moving x 10 to 11 gives +1 for team 2 and -1
            // otherwise.
            int direction = -1;
            
            if( m_field.getPlayerWithBall() == playerNum ) bWithBall = true;
            
            
            // check if rushing
            
            if( bWithBall == true ) {
                
                if( playerTeam == 2 ) direction = 1;
                
                int rushing = (playerSquare.x -dodge.x) * direction;

                // A step backwards adds a negative value and lowers the total.
                moving.pacesRushing += rushing;
                
                this._$13784(moving.playerNum, rushing);
            }
            
            
            // check if moving ball on ground
            
            if( bWithBall == false &&
                m_field.getPlayerSquare(playerNum).equals(m_field.getBallLocation()) == true ) {
                
                // undo player's movement
                
                m_field.undoMovePlayer();
            }
            
            // check have to prompt player to end movement
            
            _$13712(playerNum, playerSquare);
        }
	}

	
	/**********************
	 * ========================================================================
	 * check if valid location to pick up ball
	 * ========================================================================
	 */

	private void _$8015( int playerNum )
	{
		// can't pick up if not on ball
		
		if( m_field.getPlayerSquare(playerNum).equals(m_field.getBallLocation()) == false ) {
			
			// This returns before the guard flag is set, so a call off the ball leaves it
			// untouched.
			return;
		}
		
        //  don't do anything if already pick up ball checking
        
        if( _$4349 == true ) return;
        
        // The flag is set before any dialog or roll, so a call made during this check returns at
        // the test above.
        _$4349 = true;
        
        boolean bScatter = false;
        
        // check player status

        int status = m_field.getPlayerStatus(playerNum);
        
        // Only the selected player with a usable status may try. In every other case the ball
        // scatters.
        if( playerNum == m_field.getSelectedPlayer() &&
                status != 1 &&
                status != 6 &&
                status != 2 ) {

            String[] response = { "Yes", "No" };
            // Zero means try to pick up; any other value scatters the ball without a pick-up roll.
            int noPickup = 0;

            // check if player has no hands

            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(playerNum));

            if( pi.skills.contains("no hands") == true ) {

                noPickup = 1;
                this.addStringMessage(pi.name+" can not pick up the ball because of NO HANDS.", true);
            }

        
            // check for auto-catch

            if( m_bAutoCatch == false && noPickup != 1 ) {

                // The prompt appears only with auto-catch off and no NO HANDS.
                noPickup = this.showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
            }
        

            if( noPickup != 0 ) {

                bScatter = true;
                
                playSound( 1 );
            }
            else if( _$15656(playerNum) == true ) {

                // pick up ball

                _$10014(playerNum);

                // check if player in opponent's end zone
                
                if( m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(playerNum), m_field.getPlayerSquare(playerNum) ) == true ) {

                    // score a touchdown
                    
                    _$10997(playerNum);
                    
                    // Scoring returns before the scatter step.
                    return;
                }
            }
            else {

                // A failed pick-up scatters the ball, ends the turn after the scatter and drops
                // the end-move prompt.
                bScatter = true;

                // don't prompt player to end move
                
                m_bPromptEndMove = false;
                
                m_field.unselectPlayer();

                _$2462 = true;

                m_bEndTurnAfterScatter = true;
            }
        }
        else {
            
            bScatter = true;
        }
        

        
        // scatter ball

        if( bScatter == true ) {
                
            // This scatter covers a declined pick-up, NO HANDS, a failed pick-up and a player who
            // was not allowed to try.
            int roll = m_dice.rollScatterDice();

            this.addStringMessage("Scatter roll: "+roll, true);
            
            m_field.scatterBall(roll);
        }
    }
}
