package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
	boolean m_bGameOver = false;
	String m_version = "Beta 6.8a";
	String m_oppversion = null;
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	GarrivikImagePanel pnlLogo;
	LuckCalculator m_luck = new LuckCalculator();
	HashMap m_hashPlayers = new HashMap();
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	private GarrivikCounters counters = new GarrivikCounters(this);
	private int nextKickTeam = 0;
	private int kickTeam = 0;
	private int prevKickTeam = -1;
	public int m_GameMode = 0;
	private String viewerText = "";
	public String m_LoadFile = "";
	private int pendingSetup = -1;
	public boolean m_bUseWeather = true;
	public int m_Weather = 2;
	public boolean m_bUseWeatherFields = true;
	public boolean m_bOvertime = false;
	public boolean m_bLog = true;
	public boolean m_bTakeRoot2k1 = true;
	public boolean m_bWinnings2k1 = true;
	private int eyeFrame = -1;
	
	public boolean m_bFUMBBLLogin = false;
	private int loadTeam = 0;
	private boolean bCoinTossPending = true;
	private boolean bTurnEnding = false;
	private int eligibleTeam1 = 0;
	private int eligibleTeam2 = 0;
	public String m_fieldBase = "./pics/fields/dots/";
	private Vector setupVector = null;
	private Vector refusingPlayers = null;
	
	public String m_strFumbblUpdateURL = null;
	
    /**
     * Sends a ping at a fixed interval and refreshes the title until the game is over.
     */
    class TimerThread implements Runnable
    {
    	int start = 0;
    	int count = 0;
    	int target = 10;
    	
		public void run()
		{
			// In modes 2 and 5 the count restarts at 5 rather than 0. The first ping comes at 15 s
			// and later ones every 10 s. Other modes ping every 10 s from the start.
			if (m_GameMode == 2 || m_GameMode == 5)
			{
				start = 5;
				target = 15;
			}
			
			try
			{
				// Exceptions, including an interrupt during sleep, end the loop silently, so pings
				// and title updates stop for the rest of the game.
				while (!m_bGameOver)
				{
					Thread.sleep(1000);
					
					count++;
					if (count >= target)
					{
						count = start;

						StringBuffer socketString = new StringBuffer();
					
						socketString.append("PI:");
						socketString.append(System.currentTimeMillis());
					
						sendString(socketString.toString(),true);
					}
					
					// The title is refreshed every second, whether or not a ping went out.
					updateTitle();
				}
			}
			catch(Exception err)
			{ 
			}
		}
    }

    /**
     * Reports the current half and score to the update URL until the game is over.
     */
    class HeartBeatThread implements Runnable
    {
		public void run()
		{
			try
			{
				// Setting m_bGameOver stops this loop within 4 s. Any exception also ends it
				// silently.
				while (!m_bGameOver)
				{
					Thread.sleep(4000);
					
					// The thread is started only when m_strFumbblUpdateURL is non-null and
					// non-empty, so the constructor always gets a URL here.
					StringBuffer url = new StringBuffer(m_strFumbblUpdateURL);
					
					url.append("&half=");
					// Any half string other than "2nd Half" or "OT" is reported as half 1.
					if (counters.getHalfString().equals("2nd Half"))
						url.append(2);
					else if (counters.getHalfString().equals("OT"))
						url.append(3);
					else
						url.append(1);
						
					url.append("&score1=");
					url.append(counters.getTeamScore(1));
						
					url.append("&score2=");
					url.append(counters.getTeamScore(2));
						
					sendHeartbeat(url.toString());
				}
			}
			catch(Exception err)
			{
			}
		}
    }

	/**
	 * Rollathrow in dice to see number of fans showing up for the game
	 */
	private void rollGate()
	{
	    int ii = 0;

        // Throw-in dice are added onto whatever gate already holds. A fanfactor of 0 or less adds
        // nothing.
        for (ii=0;ii < m_Team1.fanfactor; ii++)
        {
            m_Team1.gate = m_Team1.gate + m_dice.rollThrowInDice();
        }
        
        reportGate(1, m_Team1.gate);
        
        for (ii=0;ii < m_Team2.fanfactor; ii++)
        {
            m_Team2.gate = m_Team2.gate + m_dice.rollThrowInDice();
        }

        reportGate(2, m_Team2.gate);
        
		int gate = m_Team1.gate + m_Team2.gate;
		
		StringBuffer buf = new StringBuffer("Gate:\n");
		
		// The gate counts thousands of fans. For example, gates of 7 and 5 give 12000 fans.
		buf.append((gate * 1000));
		buf.append(" screaming fans show up for the game.\n");
		
		addStringMessage(buf.toString(),true);
	}
	
	/**
	 * Roll for weather
	 */
	private void rollWeather()
	{
		// Two throw-in dice give a total of 2 to 12. Only 2, 3, 11 and 12 change the weather;
		// every other total is Nice (2).
		int die1 = m_dice.rollThrowInDice();
		int die2 = m_dice.rollThrowInDice();
		int diceTotal = die1 + die2;
	    String weather = "";
	    int prevWeather = m_Weather;
        
        // The pass limit is cleared first so a blizzard from an earlier roll does not carry over.
        // Only case 12 turns it back on.
        m_field.setLimitPass(false);
        
	    switch (diceTotal)
	    {
		    case 2:
		        weather = "Sweltering Heat";
		        m_Weather = 0;
		        break;
		    case 3:
		        weather = "Very Sunny";
		        m_Weather = 1;
		        break;
		    case 11:
		        weather = "Pouring Rain";
		        m_Weather = 3;
		        break;
		    case 12:
		        weather = "Blizzard";
		        m_Weather = 4;
		        m_field.setLimitPass(true);
		        break;
		    default:
		       weather = "Nice";
		       m_Weather = 2;
	    }
        
	    StringBuffer buf = new StringBuffer("\nWeather roll(");
	    
	    buf.append(die1);
	    buf.append("+");
	    buf.append(die2);
	    buf.append(")\nCurrent Weather: ");
	    buf.append(weather);
	    buf.append("\n");
	    
		addStringMessage(buf.toString(),true);
		sendWeatherMessage(m_Weather);
		pnlLogo.setWeather(m_Weather);
		// With weather fields turned off, the field always shows the Nice (2) picture, though
		// m_Weather keeps the rolled value.
		if (m_bUseWeatherFields)
		{
			GameResults.setFieldWeather(m_Weather,m_fieldBase,m_field);
			m_field.repaint();
		}
		else
		{
			GameResults.setFieldWeather(2,m_fieldBase,m_field);
			m_field.repaint();
		}
	}
	
	/**
	 * Resumes a loaded game or sets up the next kickoff: coin toss at the start,
	 * second half, overtime and the end of the game.
	 */
	private void startGame()
	{
	    int nStartTeam = -1;
	    int ii = 0;
	    int jj = 0;
		boolean bShowKickWaiting = false;

		// A pending load file resumes that game instead of starting a kickoff. It is cleared
		// before resuming so the next call runs the normal start.
		if ((m_LoadFile != null) && (!m_LoadFile.equals("")))
		{
			// Files ending in "inc" resume with full state. The turn shown in the waiting message
			// is then not advanced by one.
			boolean bXMLLoad = (m_LoadFile.endsWith("inc"));
			
			resetDisplay();
			
			m_LoadFile = "";
			if (m_GameMode == 0)
			{
				resumeTurn(loadTeam, bXMLLoad);
			}
			else
			{
				if (loadTeam == 1)
				{
					int diff = 1;
					
					if (bXMLLoad)
						diff = 0;

					addWaitingMessage("\nWaiting for " + m_Team1.name + " to finish TURN: " + (counters.getTeamTurn(1) + diff));
					setGameControl(true);
					resumeTurn(loadTeam, bXMLLoad);
				}
				else
				{
					boolean fullState = false;

					// An interrupt during this pause is ignored, and the setup request is still
					// sent.
					try
					{
						Thread.sleep(800);
					}
					catch (Exception e)
					{
						//ignore
					}

					if (bXMLLoad)
					{
						fullState = true;
						sendSetupRequest(6, 0, 0);
					}
					else
					{
						sendSetupRequest(4, 0, 0);
					}
					setGameControl(false);

					int diff = 1;

					if (fullState)
						diff = 0;

					addStringMessage("\nWaiting for " + m_Team2.name + " to finish TURN: " + (counters.getTeamTurn(2) + diff),false);
				}
			}
			return;
		}

		GameResults.startGameTimer();
		GameResults.resetTurnTimer();
		
		// The timer is a daemon so it never keeps the program running. It stops once m_bGameOver
		// is set.
		Thread t = new Thread(new TimerThread());
		
		t.setDaemon(true);
		t.start();
		
		if (m_bFUMBBLLogin)
		{
			if (m_strFumbblUpdateURL != null && !m_strFumbblUpdateURL.equals(""))
			{
				// The heartbeat runs only for a login session with an update URL, and only in
				// modes 1 and 4.
				if (m_GameMode == 1 || m_GameMode == 4)
				{
					t = new Thread(new HeartBeatThread());
					t.setDaemon(true);
					t.start();
				}
			}
		}

        // A pending setup skips the player and ball reset, so players already placed are kept.
        if (pendingSetup == -1)
        {
            resetPlayers();
            m_field.setBallLocation(new Point(-1,-1));
            
		    // In every mode but 0, the cleared ball position is mirrored to the other side.
		    if (m_GameMode != 0)
		    {
				sendSetBallAtLocMessage("-1:-1");
				sendSetupMessage("SB:-1:-1");
		    }

	        eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
	        eligibleTeam2 = GameResults.countEligiblePlayerForSetup(2,m_field);
        }

		m_field.clearField();
		kickTeam = -1;
		
		if (bCoinTossPending)
		{
		    // In modes 2 and 5 this side does not toss. It sends team state 2, hands control away
		    // and returns.
		    if ((m_GameMode == 2) || (m_GameMode == 5))
		    {
		        //send the team state
		        kickTeam = 1;
		        sendTeamState(2);

			    //make sure that we are in the default mode
				m_field.setPhase(0);
				m_field.setMode(0);
		        setGameControl(false);
			    return;
		    }

		    setupVector = null;
		    // Each refusing name is looked up on both teams and marked as missing the game with
		    // status 2. The message appears only for a team 1 match. The list is then dropped so
		    // this happens once.
		    if (refusingPlayers != null)
		    {
		    	for (ii=0;ii < refusingPlayers.size();ii++)
		    	{
		    		String tempName = (String)refusingPlayers.elementAt(ii);
		    		PlayerInfo player = GameResults.getPlayerInfoByName(m_hashPlayers,1, tempName);
		    		if (player != null)
		    		{
		    			addStringMessage(player.name + " takes the money from both teams and refuses to play.",true);
		    			player.bMissedGame = true;
		    			setPlayerStatus(player.playerNum,2);
		    		}
		    		player = GameResults.getPlayerInfoByName(m_hashPlayers,2, tempName);
		    		if (player != null)
		    		{
		    			player.bMissedGame = true;
		    			setPlayerStatus(player.playerNum,2);
		    		}
		    	}
		    	
		    	refusingPlayers = null;
		    }
		    
		    if (pendingSetup == -1)
		    {
		    	prepareSetup();
		
			    if ((m_GameMode == 0) || (m_GameMode == 1) || (m_GameMode == 4))
			    {
			        prepareField();
			    }
		        
				if (m_bUseWeather)
					rollWeather();

				rollGate();
				
				if (m_bUseWeather)
				{
					pnlLogo.setWeather(m_Weather);
					sendWeatherMessage(m_Weather);
				}
				
				// If a half cannot start, the toss stays pending and nothing is set up.
				if (!canStartHalf())
				{
					bCoinTossPending = true;
					return;
				}
            }
            else
            {
                // The pending setup is consumed, so the next call goes through prepareSetup again.
                pendingSetup = -1;
            }
                
		    clearPlayerPositions();
		    setupPlayers();

	        eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
	        eligibleTeam2 = GameResults.countEligiblePlayerForSetup(2,m_field);

            // The picked side is 0 for heads or 1 for tails. It is compared with a d6 mapped 1-3
            // to 0 and 4-6 to 1. For example, picking tails with a roll of 5 means team 1 wins the
            // toss.
            ii = getPickedSide();
		    
            int nCoin = m_dice.rollThrowInDice();
            
            //1-3 is heads (0), 4-6 is tails (1)
	        switch (nCoin)
	        {
	            case 1:
	            case 2:
	            case 3:
			        nCoin = 0;
	                break;
	            case 4:
	            case 5:
	            case 6:
			        nCoin = 1;
	                break;
	        }
	        
	        nStartTeam = 1;
		    sendTeamState(2);
	        
	        if (ii != nCoin)
		    {
	        	nStartTeam = 2;
		        sendTeamState(1);
		    }

	        //display coin flip results
			String strFlip = "HEADS! ";
	        
			if (nCoin == 1) 
				strFlip = "TAILS! ";
					
			String strPick = "HEADS. ";
	        
			if (ii != 0)
				strPick = "TAILS. ";
			
			kickTeam = nStartTeam;
				
			String str = m_Team1.name;
	                
			if (nStartTeam == 2)
				str = m_Team2.name;
	                    	                
			StringBuffer buf = new StringBuffer("Picked ");
	        
			buf.append(strPick);
			buf.append("Coin flip is: ");
			buf.append(strFlip);
			buf.append("\n");
			buf.append(str);
			buf.append(" win the toss.\n");
			
	        addStringMessage(buf.toString(),true);
				
	        // In every mode but 0, a toss won by team 2 is settled through askReceiveKickoff.
	        // Otherwise the local dialog decides.
	        if ((m_GameMode != 0) && (nStartTeam != 1))
	        {
				bShowKickWaiting = false;
				this.askReceiveKickoff(str + " wins the toss.  Do you want to receive the kickoff?", 0);
			}
			else
			{
			    jj = showYesNoDialog( "CHOOSE TO RECIEVE?",
					strFlip + str + " wins the toss.\n\nDo you want to receive the kickoff?");
			    
				// An answer of 0 makes nextKickTeam kick. Any other answer leaves the toss winner
				// as kicker.
				if 	(jj == 0)
			    {
					kickTeam = nextKickTeam;
					
					sendTeamState(nStartTeam);
					
					if (m_GameMode != 0)
					{
	            		addWaitingMessage("\n" + m_Team2.name + " Kicking.\n" +
	            			"Set players on field.\n" +
	            			"Press [CTRL][ENTER] when finished.\n" +
	            			"Or click the turn counter.\n");
	            		sendSetupRequest(0,1,2);

	            		addStringMessage("Opponent Kicking.\nWaiting for " + m_Team2.name + " to set players on field.\n", false);
					}
					else
					{
						str = m_Team1.name;
						if (kickTeam == 2)
							str = m_Team2.name;

	            		addStringMessage("\n" + str + " Kicking.\nSet players on field.\n" +
		            			"Press [CTRL][ENTER] when finished.\n" +
		            			"Or click the turn counter.\n", false);
					}
				
					setGameControl(false);
					// In every mode but 0, the local setup zone is always team 1, whichever team
					// kicks.
					if (m_GameMode == 0)
						m_field.setSetupTeam(kickTeam);
					else
						m_field.setSetupTeam(1);
				
					return;
				}
				else
				{
					if (m_GameMode != 0)
						addWaitingMessage("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");
					setGameControl(true);
					if (m_GameMode == 0)
						m_field.setSetupTeam(kickTeam);
					else
						m_field.setSetupTeam(1);
					bShowKickWaiting = true;
				}
			}
		}
		else
		{
			if (bTurnEnding)
			{
				sendLuckMessage(Math.round(m_luck.getLuckFactor() * 100));

				bTurnEnding = false;
				
		        eyeFrame = -1;
				pnlLogo.showEye(false);
		    	
		    	endTurnUpdates();

            	// A tied score with no next kicker and overtime enabled starts overtime. A d6 of
            	// 1-3 makes team 1 kick, and 4-6 makes team 2 kick.
            	if ((nextKickTeam == -1) && (counters.getTeamScore(1) == counters.getTeamScore(2)) && (m_bOvertime))
            	{
            		if (m_GameMode != 0)
                		sendOvertimeNotice("Starting overtime period.");
            		
            		showInformationDialog("START OVER TIME","Starting overtime period.");
            		addStringMessage("\nStarting overtime period.\n",true);

                	String team;
                	
                	if (m_dice.rollThrowInDice() < 4)
                	{
                		kickTeam = 1;
                		team = m_Team1.name;
                	}
                	else
                	{
                		kickTeam = 2;
                		team = m_Team2.name;
                	}
                	
                	StringBuffer buf = new StringBuffer("\nTeam ");
                	
                	buf.append(team);
                	buf.append(" randomly choosen to kick.\n");
                	
	                addStringMessage(buf.toString(),true);
	                
					sendTeamState(99);		                
	                setTurnTeam(99);
	                m_field.setActiveTeam(-1);
	                // Turn counters restart at 0 for the new period.
	                counters.setTeamTurn(1,0);
	                counters.setTeamTurn(2,0);
					m_field.setSetupTeam(kickTeam);
	                m_field.clearField();

	                if (m_GameMode != 0)
	                {
	            		if (kickTeam != 1)
	            		{
    						this.addWaitingMessage("\n" + m_Team2.name + " Kicking.\nSet players on field.\n" +
		            			"Press [CTRL][ENTER] when finished.\n" +
		            			"Or click the turn counter.\n");
	                        setGameControl(false);
		            		sendSetupRequest(0,1,99);
    						addStringMessage("Opponent Kicking.\nWaiting for " +m_Team2.name + " to set players on field.\n",false);
					        m_field.setSetupTeam(1);
		                    bShowKickWaiting = false;
		                }
	                	else
	                	{
	            			addWaitingMessage("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");

                            bShowKickWaiting = true;
	                	}
	                	
	                }
	                else
	                	bShowKickWaiting = true;
				}
	            else
	            {
	            	// A next kicker of -1 or 99 ends the game. The m_bGameOver check runs the
	            	// end-of-game steps only once, and setting it also stops the timer and
	            	// heartbeat loops.
	            	if ((nextKickTeam == -1) || (nextKickTeam == 99))
	            	{
	            		if (!m_bGameOver)
	            		{
	            			m_bGameOver = true;

	            			GameResults.endGameTimer();
	            			// Winnings are applied before the results display and league files,
	            			// which read them.
	            			if (!m_bWinnings2k1)
	            				this.applyLegacyWinnings();
	            			else
	            				this.applyWinnings();
	            			recordGameEnd();
							saveDiceLog();
							
							logDiceResult(m_dice.getD6string());
							logDiceResult(m_dice.getD8string());
							
							String[] rgsRoll1 = GameResults.generateSkillRolls(this);
							String[] rgsRoll2 = null;
							
							// A second set of skill rolls is generated only in mode 0. Elsewhere
							// rgsRoll2 stays null.
							if (m_GameMode == 0)
								rgsRoll2 = GameResults.generateSkillRolls(this);
							
	            			sendGameOverMessages();

	            			StringBuffer buf = new StringBuffer("\nGAME OVER\n"); 
							buf.append("Final Score:\n\n");
							buf.append(m_Team1.name);
							buf.append(": ");
							buf.append(counters.getTeamScore(1));
							buf.append("\n");
							buf.append(m_Team2.name);
							buf.append(": ");
							buf.append(counters.getTeamScore(2));

							addStringMessage(buf.toString(),false);

							buf = new StringBuffer("\nWINNINGS\n\n"); 
							buf.append(m_Team1.name);
							buf.append(": ");
							// Winnings are shown in units of 10000. For example, 3 is shown as
							// 30000.
							buf.append((m_Team1.winnings * 10000));
							buf.append("\n");
							buf.append(m_Team2.name);
							buf.append(": ");
							buf.append((m_Team2.winnings * 10000));

							addStringMessage(buf.toString(),false);

	            			// Final scores are copied into the team records before the player
	            			// stats and league results are written.
	            			m_Team1.score = counters.getTeamScore(1);
	            			m_Team2.score = counters.getTeamScore(2);

							this.updatePlayerStats();
							new TeamViewer(this, "Game Results", viewerText).show();
							
							//and set the opponent luck factor so we can see it
							if (m_GameMode == 0)
								m_luck.setOppLuck((int)Math.round(m_luck.getLuckFactor() * 100));
							GameResults.writeLeagueResults(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck);
							GameResults.writeLeagueResults2(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck,m_version,m_oppversion,m_bFUMBBLLogin);
							this.saveSkillRolls(rgsRoll1,rgsRoll2);
							cleanupGame();
	        	        	GameResults.writeZipResults(this,m_Team1.name,m_Team2.name,m_bLog,true);
	            		}
	            		return;
					}
	            		
	            	addStringMessage("\nStarting second half.",true);

	                kickTeam = nextKickTeam;
					
					sendTeamState(-1);
	            	
	        		setTurnTeam(-1);
	                m_field.setActiveTeam(-1);

					m_field.setSetupTeam(kickTeam);

	                counters.setTeamTurn(1,0);
	                counters.setTeamTurn(2,0);

	                // Rerolls return to each roster's value at half time, and "EE:" sends both
	                // values to the other side.
	                counters.setTeamRerolls(1, m_Team1.rerolls);
	                counters.setTeamRerolls(2, m_Team2.rerolls);
	                sendSetupMessage("EE:" + m_Team1.rerolls + ":" + m_Team2.rerolls);

	                m_field.clearField();
	                if (m_GameMode == 0)
	                	prepareSetup();
	                
	                prepareField(false,true);
	                
					// Rosters are reloaded and eligible counts recomputed only when m_bTakeRoot2k1
					// is set.
					if (m_bTakeRoot2k1)
					{
	                	reloadRosters();
				        eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
				        eligibleTeam2 = GameResults.countEligiblePlayerForSetup(2,m_field);
					}

	                if (m_GameMode != 0)
	                {
	            		if (kickTeam != 1)
	            		{
    						this.addWaitingMessage("\n" + m_Team2.name + " Kicking.\nSet players on field.\n" +
		            			"Press [CTRL][ENTER] when finished.\n" +
		            			"Or click the turn counter.\n");
	                        setGameControl(false);
		            		sendSetupRequest(0,1,-1);
    						addStringMessage("Opponent Kicking.\nWaiting for " +m_Team2.name + " to set players on field.\n",false);
					        m_field.setSetupTeam(1);
		                    bShowKickWaiting = false;
		                }
	                	else
	                	{
	            			addWaitingMessage("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");

                            bShowKickWaiting = true;
	                	}
	                	
	                }
	                else
	                	bShowKickWaiting = true;
	            }
		    }
		    else
		    {
		        // When no turn was ending, the kickoff is repeated with the previous kicking team.
		        kickTeam = prevKickTeam;
		        
		        //reset setup zone
		        m_field.setActiveTeam(-1);
				m_field.setSetupTeam(kickTeam);
		        m_field.clearField();
		            
		        if (m_GameMode != 0)
		        {
	        		if (kickTeam != 1)
	        		{
	        			// The team number sent with the request swaps 1 and 2. Other values such
	        			// as -1 or 99 pass through unchanged.
	        			int yy = nextKickTeam;
	        			
	        			if (nextKickTeam == 1)
	        				yy = 2;
	        			else
	        				if (nextKickTeam == 2)
	        					yy = 1;
	        			
						this.addWaitingMessage("\n" + m_Team2.name + " Kicking.\nSet players on field.\n" +
	            			"Press [CTRL][ENTER] when finished.\n" +
	            			"Or click the turn counter.\n");
	                    setGameControl(false);
	            		sendSetupRequest(0,1,yy);
						addStringMessage("Opponent Kicking.\nWaiting for " +m_Team2.name + " to set players on field.\n",false);
				        m_field.setSetupTeam(1);
	                    bShowKickWaiting = false;
	                }
	        		else
	        		{
	        			addWaitingMessage("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");

	                    bShowKickWaiting = true;
                	}
	        		
	        	}
		        else
		        	bShowKickWaiting = true;
		            
		    }
		}

	    // Only reached when this side sets up players. It switches the field to phase 0 and mode 0
	    // and gives this side control.
	    if (bShowKickWaiting)
	    {
	        String st = m_Team1.name;
	        
	        if (kickTeam == 2)
	            st = m_Team2.name;
	                
			addStringMessage("\n" + st + " Kicking.\nSet players on field.\n" +
            	"Press [CTRL][ENTER] when finished.\n" +
            	"Or click the turn counter.\n",false);
			this.m_field.setPhase(0);
			this.m_field.setMode(0);
            setGameControl(true);
	    }
	}

}
