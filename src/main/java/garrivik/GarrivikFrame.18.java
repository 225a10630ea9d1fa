package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GarrivikFrame extends JFrame implements GarrivikResources, 						
						  PropertyChangeListener,
						  KeyListener {



  GarrivikField m_field;
  GarrivikDice  m_dice = new GarrivikDice( this, 0 );
  GarrivikPlayerView m_selectedView = new GarrivikPlayerView( this, true );

  LuckCalculator m_luck = new LuckCalculator(); 

  HashMap m_hashPlayers = new HashMap();

  public TurnInfo m_turnInfo = new TurnInfo();
  public boolean m_bPromptEndMove = true;

  private boolean sureFeetTurnUsed=false, sureFeetUsed=false;
  private boolean nonPogoLeap=false;

  public boolean m_bUsedPro = false;
  private boolean moveFlag = false;
  private String pendingSummary = "";
  private boolean selectionRestored = false;
  private boolean noRerollAllowed=true;
  public boolean m_bEndTurnAfterScatter=false;
  private boolean selectionPending = false;
  private int  savedPlayer = -1;
  private int  savedFrom   = -1;
  private int  savedTo     = -1;
  public boolean m_bUseWeather = true;
  public int m_Weather = 2;
  public boolean m_bSureFeet2k1 = true;
  public boolean m_bOFABlrb = false;
  private boolean keepSelection = false;

  private class endTurn implements Runnable {
    public void run() { endTurnNow(); }
  }




  /**
   * Agility landing roll. A 1 always fails and a 6 always lands. Otherwise the roll must reach the
   * base target plus opposing tackle zones, less one if landWell. Example: base 4, two tackle
   * zones, landWell gives 4 + 2 - 1 = 5, so a 4 fails and a 5 lands. At most one team re-roll is
   * taken.
   */
  private boolean resolveLanding( int playerNum, boolean landWell ) {

		boolean bLanded = true;
		int nTarget = 0,  nRoll = 0;
		int nRerollNum = 0, nRerolls = 0;
		int nExtraPlayers = 0;


    int nActiveTeam = m_field.getPlayerTeam( playerNum );
    int nInactiveTeam = m_field.getPlayerOpponentTeam( playerNum );
    Point ptLoc = m_field.getPlayerSquare( playerNum );

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );

		if ( landWell )
			nExtraPlayers = -1;
    nExtraPlayers += m_field.getNumTeamTackleZonesAtLoc( ptLoc, nInactiveTeam );
    nTarget = GameResults.getAgilityBaseTarget( info.ag );

		//Roll for attempt to land

		while ( true ) {

      nRoll = m_dice.rollThrowInDice();

      //One is always a failure, six always a success
      if ( nRoll == 1 )
				bLanded = false;
      else if ( nRoll == 6 )
				bLanded = true;
      else {
      	if ( nRoll < nTarget+nExtraPlayers )
					bLanded = false;
      	else
	  			bLanded = true;
			}


      if ( bLanded || nRerollNum!=0 ) {
				break;
			}

      // A re-roll is offered only on the team's own turn, with re-rolls left, none used this turn,
      // and noRerollAllowed cleared. finishMove sets noRerollAllowed again outside pass-block
      // turns.
      if ( nActiveTeam != m_field.getActiveTeam() ||
					  getTeamRerolls(nActiveTeam) <= 0 ||
						m_turnInfo.bUsedTeamReroll ||
						noRerollAllowed ) {
				break;
			}

			addStringMessage( "LANDING BEFORE RE_ROLL: "+info.name+" crashes to the ground.\n"+
			  "TARGET: "+Integer.toString(nTarget+nExtraPlayers)+"\n"+
	  		"ROLL: "+nRoll, true );
			nRerolls = 0;

			if ( canUseReroll( nActiveTeam ) ) {
				nRerolls = 1;
			}

			if ( nRerolls == 0 ) {
	  		break;
			}

			switch( showYesNoDialog( "Re-roll Result?",
															 info.name+" crashes to the ground!"+"\n\n"+
															  "Use a TEAM RE-ROLL to re-roll the result?" ) ) {
				case JOptionPane.YES_OPTION:
					useTeamReroll( nActiveTeam );
					nRerollNum++;
  				break;
				case JOptionPane.NO_OPTION:
				case JOptionPane.CLOSED_OPTION:
					nRerolls = 0;
  				break;
			}

			if ( nRerolls == 0 ) {
				break;
			}

		}

		addStringMessage( "LANDING FINAL RESULT: "+info.name+"\n"+
		  "TARGET: "+Integer.toString(nTarget+nExtraPlayers)+"\n"+
			"ROLL: "+nRoll, true );

    return bLanded;

  }

  /**
   * Interception target is base + 2 + opposing tackle zones, and + 1 more when weather 3 is in
   * use. Nerves of Steel drops only the tackle zones. Example: base 3, one tackle zone, no
   * weather: target 6, and a 5 with a long-legs bonus of 1 makes 6 and succeeds.
   */
  private boolean resolveIntercept( int playerNum ) {

		boolean bLanded = true;
		int nTarget = 0,  nRoll = 0;
		int nRerollNum = 0;
		int nExtraPlayers = 0;
    int xtraRollBonus = 0;

    m_field.getPlayerTeam( playerNum );
    int nInactiveTeam = m_field.getPlayerOpponentTeam( playerNum );
    Point ptLoc = m_field.getPlayerSquare( playerNum );

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );

    int nInterceptMod = 2;
    nExtraPlayers += m_field.getNumTeamTackleZonesAtLoc( ptLoc, nInactiveTeam );

    if( m_bUseWeather && m_Weather == 3 )
      ++nInterceptMod;

    // Nerves of steel ignores the tackle zones only
    if( info.skills.contains( "nerves of steel" ) ){
      nExtraPlayers = 0;
      addStringMessage( "NERVES OF STEEL skill used.", true );
    }

    nTarget = GameResults.getAgilityBaseTarget( info.ag );

		//Roll for the interception

		while ( true ) {

      nRoll = m_dice.rollThrowInDice();

      // Check for a very long legs or extra arm
      xtraRollBonus = 0;
      // The leg and arm skills do not stack; at most +1 is added, and the message repeats on every
      // roll.
      if( info.skills.contains( "very long legs" ) || info.skills.contains( "long legs" ) ){
        ++xtraRollBonus;
        addStringMessage( "VERY LONG LEGS skill used.", true );
      }
      else{
        if( info.skills.contains( "extra arms" ) ){
          ++xtraRollBonus;
          addStringMessage( "EXTRA ARMS skill used.", true );
        }
      }

      //One is always a failure, six always a success
      if ( nRoll == 1 )
				bLanded = false;
      else if ( nRoll == 6 )
				bLanded = true;
      else {
        if ( (nRoll + xtraRollBonus) < (nTarget + nInterceptMod + nExtraPlayers) )
					bLanded = false;
      	else
	  			bLanded = true;
			}


      if ( bLanded || nRerollNum!=0 ) {
	  		break;
			}

      // Catch gives exactly one free re-roll; nRerollNum stops a second one at the check above.
      if( info.skills.contains( "catch" ) ){
  			addStringMessage( "GET BALL BEFORE RE_ROLL: "+info.name+" missed the interception. \n"+
  			  "TARGET: "+Integer.toString(nTarget+nInterceptMod+nExtraPlayers)+" --- ROLL: "+nRoll+
          " + "+xtraRollBonus+" = "+(nRoll+xtraRollBonus), true );
  			nRerollNum++;
        addStringMessage( "Reroll using catch.", true );
      }
      else{
        break;
      }

		}



		addStringMessage( "Intercept FINAL RESULT: "+info.name+" \n"+
	    "TARGET: "+Integer.toString(nTarget+nInterceptMod+nExtraPlayers)+" --- ROLL: "+nRoll+
      " + "+xtraRollBonus+" = "+(nRoll+xtraRollBonus), true );

    if( bLanded )
      playSound( 3 );

    return bLanded;

  }



  /**
   * Go For It: the roll must beat failMax, so 2 or more passes normally and 3 or more when weather
   * 4 marks icy conditions. Only the first roll goes into the luck record. A Sure Feet re-roll
   * rules out Pro and the team re-roll for this attempt.
   */
  private boolean resolveGoForIt( int playerNum ) {

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );
    boolean bRerollBtn = true;
    int nTeamNum = m_field.getPlayerTeam( playerNum );
    String failString;

    // The roll has to beat this value
    int failMax = 1;


    int roll = m_dice.rollThrowInDice();

    boolean bIcyConditions = false;
    if( m_bUseWeather && m_Weather == 4 ){
      bIcyConditions = true;
      failMax = 2;
    }

    m_luck.addGoForIt( bIcyConditions, roll );
    showLuck(Math.round( m_luck.getLuckFactor() * 100 ));

    if( roll > failMax ){
      addStringMessage( "("+roll+") "+"Go for it successful.", true );
      return true;
    }

    failString = info.name+" trips and falls trying to go for it!";
    addStringMessage( "("+roll+") "+failString, true );

    // Outside 2k1 rules only the per-turn flag limits Sure Feet. Under 2k1 the sureFeetUsed flag
    // must also be clear, and the skill is marked used on the selected player view.
    if( info.skills.contains( "sure feet" ) && !sureFeetTurnUsed &&
  		( !m_bSureFeet2k1 || (m_bSureFeet2k1 && !sureFeetUsed) )
  		 ){

  	  addStringMessage( "SURE FEET skill used.", true );
  	  sureFeetUsed = true;

  	  if( m_bSureFeet2k1 ){
    		m_selectedView.setSkillUsed( "sure feet" );
      }

      roll = m_dice.rollThrowInDice();

      if( roll > failMax ){
        addStringMessage( "("+roll+") "+"Go for it successful.", true );
        return true;
      }

      addStringMessage( "("+roll+") "+failString, true );
    }
    else if( ( (getTeamRerolls( nTeamNum ) > 0) && (!m_turnInfo.bUsedTeamReroll) )||
        ( info.skills.contains( "pro" ) && (!m_bUsedPro) ) 
	 ){

	    if( info.skills.contains( "pro" ) && !m_bUsedPro ){
	      switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
	          "Use PRO to re-roll the result?" ) ){
	        case JOptionPane.NO_OPTION:
	        case JOptionPane.CLOSED_OPTION:
	            break;
		case JOptionPane.YES_OPTION:
	          // Choosing Pro clears bRerollBtn, so no team re-roll follows even if the Pro roll of
	          // 4 or more fails.
	          m_bUsedPro = true;
		  bRerollBtn = false;

		  roll = m_dice.rollThrowInDice();
		  m_luck.addD6( 4, roll );

		  if( roll < 4 ){
			  addStringMessage( "PRO Roll("+roll+") - PRO fails", true );
		  }
		  else{
			  addStringMessage( "PRO Roll("+roll+") - PRO works!", true );
		    roll = m_dice.rollThrowInDice();

  					if( roll > failMax ){
  						addStringMessage( "("+roll+") "+"Go for it successful.", true );
  						return true;
  					}

  					addStringMessage( "("+roll+") "+failString, true );
		  }  //Pro works
		  break;
			}  //switch
		}


		// Big guys never get a team re-roll here, and canUseReroll is asked last, only when the
		// cheaper checks pass.
		if( info.skills.contains( "big guy" ) ||
		    getTeamRerolls( nTeamNum ) <= 0 ||
		    m_turnInfo.bUsedTeamReroll ||
		    !bRerollBtn || !canUseReroll( nTeamNum ) ){
			return false;
		}

		switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
		    "Use a TEAM RE-ROLL to re-roll the result?" ) ){
			case JOptionPane.YES_OPTION:
				useTeamReroll( nTeamNum );
				roll = m_dice.rollThrowInDice();

				if( roll > failMax ){
					addStringMessage( "("+roll+") "+"Go for it successful.", true );
					return true;
				}

				addStringMessage( "("+roll+") "+failString, true );
				break;
			default:
				break;
    }
    }

    return false;

  }

  private void finishMove( int nPlayer, Point ptFrom ) { finishMove( nPlayer, ptFrom, true ); }

  private void finishMove( int nPlayer, Point ptFrom, boolean bReDrawSelOk ) {


    boolean bBallDropped = false;
    pendingSummary = "";
    moveFlag = false;
    m_bPromptEndMove = false;
    selectionRestored = false;

    // The mode is reset to 0 before unselecting, restored only for mode 8 during movePlayer, then
    // forced back to 0.
    int nMode = m_field.getMode();
    m_field.setMode( 0 );

    if( !keepSelection || !bReDrawSelOk ){
      m_field.unselectPlayer();
    }

    //Did the player drop the ball?
    if( m_field.getBallLocation().equals( ptFrom ) &&
        m_field.getPlayerAtLocation( ptFrom ) == -1 ){
      bBallDropped = true;
    }


    if( ptFrom != null ){

			if ( nMode == 8 )
  	  		m_field.setMode( nMode );

		//Just move the player
      movePlayer( nPlayer, ptFrom );
    }

    m_field.setMode( 0 );

    if( !m_field.isPassBlockTurn() ){
      noRerollAllowed = true;
    }

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( nPlayer ) );

    if( info.playerType == 59 ){
      handleDeathrollerFalls( info );
      // The turn ends through invokeLater so it runs after the current event handling has
      // finished.
      SwingUtilities.invokeLater( new endTurn() );
    }
    else if( bReDrawSelOk ){
      //Finish the player's action
      if( !m_field.isPassBlockTurn() ){
        finishPlayerAction( nPlayer, true, -1, false, true, bBallDropped );
      }
      else{
        finishPlayerAction( nPlayer, false, -1, false, true, bBallDropped );
      }
    }
    else{
      if( !m_bOFABlrb || !keepSelection ){
        setPlayerStatus( nPlayer, 1 );

        if( m_field.getPlayerWithBall() != nPlayer && !bBallDropped ){
          if( !m_field.isPassBlockTurn() ){
            SwingUtilities.invokeLater( new endTurn() );
          }
        }
        else{
          playSound( 1 );

          // Set before scatterBall so the scatter result handling can end the turn.
          m_bEndTurnAfterScatter = true;
          m_field.scatterBall( m_dice.rollScatterDice() );
        }
      }
    }

  }


  public void handleDeathrollerFalls( PlayerInfo info ) {
    playSound( 15 );
    addStringMessage( "The boiler has blown on the DEATHROLLER!  It's out for the rest of the game.", true );
    setPlayerStatus( info.playerNum, 8 );
    movePlayerToDugout( info.playerNum );
  }


  private void cancelPlayerMove(){
    selectionPending = false;

    if( !selectionRestored ){
      selectPlayer( savedPlayer, -1 );
    }
    else{
      if( m_field.getSelectedPlayer() != savedPlayer ){
        m_field.setSelectedPlayerNoEvent( savedPlayer );
      }

      m_bPromptEndMove = true;
    }

    // -1 means no saved move is pending.
    savedPlayer = -1;
    savedFrom   = -1;
    savedTo     = -1;
  }

  /**
   * Leap landing: it fails on a 1, or on a roll below the agility target that is not a 6. Every
   * leap without pogo stick marks nonPogoLeap. Pro needs 4 or more to grant a re-roll. Big guys
   * and pass-block turns get no team re-roll.
   */
  private boolean resolveLeap( int nPlayer ){

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( nPlayer ) );

    if( !info.skills.contains( "pogo stick" ) ){
      nonPogoLeap = true;
    }

    int nBonus = 1;
    String failString;

    int nTeam = m_field.getPlayerTeam( nPlayer );
  	int nAgArray = GameResults.getAgilityBaseTarget( info.ag );

    int roll1 = m_dice.rollThrowInDice();
    m_luck.addD6( nAgArray, roll1 );

    if( (roll1 < nAgArray && roll1 != 6) || roll1 == 1 ){
  		failString = info.name+" falls trying to land his leap!";
  		addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+failString, true );

      if( ( (getTeamRerolls( nTeam ) > 0) && (!m_turnInfo.bUsedTeamReroll) )||
          ( info.skills.contains( "pro" ) && (!m_bUsedPro) ) 
	   ){
        boolean bRerollBtn = true;

  	    if( info.skills.contains( "pro" ) && !m_bUsedPro ){
  	      switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
  	          "Use PRO to re-roll the result?" ) ){
  	        case JOptionPane.NO_OPTION:
  	        case JOptionPane.CLOSED_OPTION:
  	            break;
  		case JOptionPane.YES_OPTION:
  	          m_bUsedPro = true;
  		  bRerollBtn = false;

  		  roll1 = m_dice.rollThrowInDice();
  		  m_luck.addD6( 4, roll1 );

  		  if( roll1 < 4 ){
  			  addStringMessage( "PRO Roll("+roll1+") - PRO fails", true );
  		  }
  		  else{
  			  addStringMessage( "PRO Roll("+roll1+") - PRO works!", true );

  					roll1 = m_dice.rollThrowInDice();

  					if( (roll1 < nAgArray && roll1 != 6) || roll1 == 1 ){
              addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+failString, true );
  					}
            else{
              addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+"\nLeap successful.", true );
              return true;
            }
  				}
  		  break;
  			}
  		}

  		if( info.skills.contains( "big guy" ) || m_field.isPassBlockTurn() ){
  			bRerollBtn = false;
  		}

      if( getTeamRerolls( nTeam ) <= 0 || m_turnInfo.bUsedTeamReroll || !bRerollBtn || !canUseReroll( nTeam ) ){
  			return false;
  		}

  		switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
  		    "Use a TEAM RE-ROLL to re-roll the result?" ) ){
  			case JOptionPane.YES_OPTION:
  				useTeamReroll( nTeam );
  				roll1 = m_dice.rollThrowInDice();
  				if( (roll1 < nAgArray && roll1 != 6) || roll1 == 1 ){
            addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+failString, true );
  				}
          else{
            addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+"\nLeap successful.", true );
            return true;
          }
  				break;
  			default:
  				break;
      }
      }

      return false;
    }

    addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+"\nLeap successful.", true );
    return true;
  }

  /**
   * Defaults: no user button, leap flag true, last flag false.
   */
  private int getMoveResult( int nPlayer, Point ptFrom ) { return getMoveResult( nPlayer, ptFrom, false, true, false ); }

  private int getMoveResult( int nPlayer, Point ptFrom, boolean bUserBtn ) {return getMoveResult( nPlayer, ptFrom, bUserBtn, true, false ); }

  private int getMoveResult( boolean bLeapMove, int nPlayer, Point ptFrom ){ return getMoveResult( nPlayer, ptFrom, false, bLeapMove, false ); }

}
