package garrivik;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;

public class GarrivikFrame   extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
   
   GarrivikField m_field;  
   GarrivikDice  m_dice = new GarrivikDice(this, 0);
   /**
    * Roster keyed by the player number as a decimal string: home players use "1" to "16" and away
    * players "101" to "116". Values are read back as PlayerInfo.
    */
   HashMap   m_hashPlayers = new HashMap();
      
   private GarrivikCounters   _$1840 = new GarrivikCounters(this);
  
   public int m_GameMode = 0;

   public boolean m_bLog = true;
   private boolean _$3777 = true;

   private OutFile  _$3822 = null;
   
      
   /********************************************************************
    * Lines up both teams in the dugouts at setup, or re-arranges the
    * dugouts at half-time.
    ********************************************************************/
   private void _$6625()
   {
      
      // Both rosters are scanned over 16 numbers, so a player numbered outside 1..16 or 101..116
      // is never lined up or re-arranged.
      int homeMaxPlayers = 16;
      int awayMaxPlayers = 16;
  
      Point finalPt = new Point(0,0);

      // Runs on both paths, before any player is placed or moved.
      m_field.clearPlayersWithoutTackleZones();

      // This message is printed at half-time as well as at setup.
      addStringMessage("*** Setup start ***", true);

      // True selects the initial lineup. The else branch is the half-time re-arrangement, per its
      // log banner.
      if (_$3777 == true)
      {
         // Home players fill the dugout column by column from (0,0) down to row 7. With 16
         // players, numbers in order go to (0,0)..(0,7), then (1,0)..(1,7).
         for (int i = 1; i <= homeMaxPlayers; i++)
         {
            PlayerInfo hp = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            // A missing number is skipped without using a slot. The next present player takes the
            // square the missing one would have had.
            if (hp != null)
            {
               boolean bGuard = false;
               if (hp.skills.contains("guard"))
                  bGuard = true;

               if (hp.skills.contains("leader"))
                  _$1840.setTeamLeader(1, true);

               m_field.setHumanLocation(finalPt, i, hp.playerType, hp.playerStatus, bGuard, hp.iconLetter, hp.icon);

               // The slot moves only after a player is placed. Row 8 wraps to row 0 of the next
               // column.
               finalPt.y++;
               if (finalPt.y > 7)
               {
                  finalPt.y = 0;
                  finalPt.x++;
               }

               if (hp.skills.contains("ball & chain"))
                  _$11902(hp.playerNum, false);

               if (hp.skills.contains("bomb"))
                  m_field.setPlayerBomb(hp.playerNum);

            }  // if
         }  // for i
       
         // Away players start at column 29 and fill leftwards: (29,0)..(29,7), then (28,0)..(28,7)
         // for a full roster.
         finalPt.setLocation(29, 0);


         for (int i = 101; i <= (100 + awayMaxPlayers); i++)
         {
            PlayerInfo op = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (op != null)
            {
                boolean bGuard = false;
               if (op.skills.contains("guard"))
                  bGuard = true;

               if (op.skills.contains("leader"))
               {
                  _$1840.setTeamLeader(2, true);
                  // Only the away leader triggers this extra call; the home leader only sets the
                  // counter flag.
                  _$18771();
               }

               // The field takes the away index without the 100 offset, so key "101" is placed as
               // player 1.
               m_field.setOrcLocation(finalPt, (i - 100), op.playerType, op.playerStatus, bGuard, op.iconLetter, op.icon);

               finalPt.y++;
               if (finalPt.y > 7)
               {
                  finalPt.y = 0;
                  // Columns decrease here, unlike the home loop, so the two dugouts grow towards
                  // each other from opposite edges.
                  finalPt.x--;
               }
              
               if (op.skills.contains("ball & chain"))
                  _$11902(op.playerNum, false);

               if (op.skills.contains("bomb"))
                  m_field.setPlayerBomb(op.playerNum);
               
            }  // if
         }  // for i

      }  // if
      else
      {
         // Every log write is guarded and swallows its exceptions, so a missing or failing log
         // file never stops the re-arrangement.
         if (m_bLog == true && _$3822 != null)
         {
            try
            {
               _$3822.newLine();
               _$3822.write("********* HALF-TIME RE-ARRANGE DUGOUT START ********");
               _$3822.newLine();
            }
            catch(Exception e) {}
         }


         for (int i = 1; i <= homeMaxPlayers; i++)
         {
            // Reset per player so that the first movePlayerLocation in the move blocks below uses
            // (-1,-1), taking the player off his current square before a dugout square is chosen.
            finalPt.setLocation(-1, -1);

            PlayerInfo hp = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (hp != null)
            {
               // Runs for every listed player, including those skipped below as being in the BH,
               // SI or RIP area.
               m_field.setPlayerNotMoved(i);

               if( (hp.skills.contains("chainsaw")) && (hp.bChainsawRunning == true) )
               {
                  StringBuffer sb = new StringBuffer();
                  sb.append(i);
                  sb.append(" : chainsaw stopped.");

                  _$6428(sb.toString());
                  hp.bChainsawRunning = false;
                  // Removes one "no hands" entry along with stopping the saw. The skill list and
                  // the running flag must change together, or the player stays handless with no
                  // saw running.
                  hp.skills.removeElement("no hands");
                  m_field.clearPlayerChainsaw(i);
                  _$8949(i, false);
               }

               if (hp.skills.contains("ball & chain"))
               {
                  _$11902(hp.playerNum, false);
               }

               Point ptCurrent = m_field.getPlayerSquare(hp.playerNum);

               if (m_bLog == true && _$3822 != null)
               {
                  try 
                  {
                     StringBuffer sb = new StringBuffer();
                     sb.append(hp.playerNum);
                     sb.append(" : current square = ");
                     sb.append(ptCurrent.toString());
                     sb.append(" : current status = ");
                     sb.append(hp.playerStatus);
                     _$3822.write(sb.toString());
                     _$3822.newLine();
                  }
                  catch (Exception e) {}
               }      

               // A square with y above 10 in columns 0-1 or 27-29 is treated as the BH, SI or RIP
               // area. Those players keep their square and status, and none of the checks below,
               // including secret-weapon ejection, run for them.
               if ((ptCurrent.y > 10) && ((ptCurrent.x < 2) || (ptCurrent.x > 27)))
               {
                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(hp.playerNum) + " : skipping player in BH, SI, or RIP");
                        _$3822.newLine();
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }         
               
               }
               else
               {      

                  // player still on the field
                  if (m_field.isSquareOnField(m_field.getPlayerSquare(hp.playerNum)) == true &&
                      (  (m_field.getPlayerStatus(hp.playerNum) != 8) || 
                         (m_field.getPlayerStatus(hp.playerNum) != 7) ||
                         (m_field.getPlayerStatus(hp.playerNum) != 9) ||
                         (m_field.getPlayerStatus(hp.playerNum) != 10)
                      )
                    )
                  {
                     ptCurrent = m_field.getPlayerSquare(hp.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(hp.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(hp.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     

                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        // Resets the field status to 0 before the unconscious and standing checks
                        // below read it back.
                        setPlayerStatus(hp.playerNum, 0);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              _$3822.write(Integer.toString(hp.playerNum) + " : set status normal, current square = " + ptCurrent.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }    
                     }
                  }

                  // Resynchronises the cached status with the field, since setPlayerStatus above
                  // may have changed it.
                  hp.playerStatus = m_field.getPlayerStatus(hp.playerNum);

                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(hp.playerNum) + " : current status = " + hp.playerStatus);
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }   

                  // player is unconscious
                  if (hp.playerStatus == 7)
                  {
                     // A roll of 4 or more revives the player. He is then at status 0, so the
                     // standing-player block below also moves him to the dugout in this same pass.
                     int intRoll = m_dice.rollThrowInDice();
                     if (intRoll >= 4)
                     {
                        hp.playerStatus = 0;
                        addStringMessage(("(" + intRoll + ") " + hp.name + " regains consciousness."), true);
                        setPlayerStatus(hp.playerNum, hp.playerStatus);
                     }
                     else
                     {
                        addStringMessage(("(" + intRoll + ") " + hp.name + " stays UNconscious."), true);

                        ptCurrent = m_field.getPlayerSquare(hp.playerNum);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(hp.playerNum);
                              sb.append(" : current square = ");
                              sb.append(ptCurrent.toString());
                              sb.append(" : current status = ");
                              sb.append(hp.playerStatus);
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }     

                        if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                        {
                           // take the player off his current square
                           m_field.movePlayerLocation(hp.playerNum, finalPt);
                           if (m_GameMode != 0)
                           {
                              // This companion call uses the number offset by 100, so home player
                              // 3 is passed as 103. The first call happens only when m_GameMode is
                              // non-zero; the call after the dugout move always happens.
                              _$7797(hp.playerNum + 100, finalPt);
                           }

                           // get player square from dugout
                           finalPt = _$18587(1, 7);
                           m_field.movePlayerLocation(hp.playerNum, finalPt);
                           _$7797(hp.playerNum + 100, finalPt);

                           if (m_bLog == true && _$3822 != null)
                           {
                              try 
                              {
                                 StringBuffer sb = new StringBuffer();
                                 sb.append(hp.playerNum);
                                 sb.append(" : rearrange KO player to square ");
                                 sb.append(finalPt.toString());
                                 _$3822.write(sb.toString());
                                 _$3822.newLine();
                              }
                              catch (Exception e) {}
                           } 
                        }
                     }
                  }

                  // standing player: move him to a square in the dugout
                  if (hp.playerStatus == 0)
                  {
                     ptCurrent = m_field.getPlayerSquare(hp.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(hp.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(hp.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     

                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        // take the player off his current square
                        m_field.movePlayerLocation(hp.playerNum, finalPt);
                        if (m_GameMode != 0)
                        {
                           _$7797(hp.playerNum + 100, finalPt);
                        }

                        // get player square from dugout 
                        finalPt = _$18587(1, 0);
                        m_field.movePlayerLocation(hp.playerNum, finalPt);
                        _$7797(hp.playerNum + 100, finalPt);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(hp.playerNum);
                              sb.append(" : move player (HT) to square ");
                              sb.append(finalPt.toString());
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }
                     }  
                  }

                  if (m_bLog == true && _$3822 != null)
                  {
                     try
                     {
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }
                      
                  // Applied after the dugout move, so a heat-exhausted player is placed first and
                  // then given status 1.
                  if (hp.bHeatExhaustion == true)
                     setPlayerStatus(hp.playerNum, 1);

                  // check for secret weapon ejection
                  if ( ((hp.bWasOnField == true) &&
                    (    (hp.skills.contains("chainsaw")) ||
                        (hp.skills.contains("ball & chain")) ||
                        (hp.skills.contains("blunderbuss")) ||
                        (hp.skills.contains("pogo stick")) ||
                        (hp.skills.contains("poisoned dagger")) ||
                        (hp.playerType == 59)
                    )   ) || 
                     (hp.skills.contains("stakes")) ||
                     (hp.skills.contains("bomb")) 
                  )
                  {
                     // Players already ejected, DOA or missing the game are never checked again.
                     if ( (hp.bEjected == false) && (hp.bDOA == false) && (hp.bMissedGame == false) ) 
                     {
                        // Later tests overwrite earlier ones, so the last match wins. A player
                        // with both ball & chain and bomb gets 6. Player type 59 always ends with
                        // 2. A player whose only weapon is a chainsaw keeps 0.
                        int intWeapon = 0;
                     
                        if (hp.skills.contains("ball & chain"))
                           intWeapon = 1;
                        if (hp.skills.contains("blunderbuss"))
                           intWeapon = 3;
                        if (hp.skills.contains("pogo stick"))
                           intWeapon = 4;
                        if (hp.skills.contains("poisoned dagger"))
                           intWeapon = 5;
                        if (hp.skills.contains("bomb"))
                           intWeapon = 6;
                        if (hp.skills.contains("stakes"))
                           intWeapon = 7;
                        if (hp.playerType == 59)
                           intWeapon = 2;
                  
                        // On a positive check the player is ejected: the other status flags are
                        // cleared and status 2 is set, after any dugout move and heat-exhaustion
                        // status above.
                        if (GameResults.secretWeaponCheck(this, intWeapon, hp))
                        {
                           m_field.playSound(6);
                           hp.bEjected = true;
                           hp.bHeatExhaustion = false;
                           hp.bTakeRoot = false;
                           hp.bOutFromOFAB = false;
                           setPlayerStatus(hp.playerNum, 2); 
                        }
                     }
                  }
               }     
            }  // if
         }  // for i

         // The same half-time steps as the home loop, with the away numbering and dugout side 2.
         for (int i = 101; i <= (100 + awayMaxPlayers); i++)
         {
            finalPt.setLocation(-1, -1);

            PlayerInfo op = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (op != null)
            {
               // The away key (101..116) is passed directly here, while the initial lineup passed
               // the number less 100.
               m_field.setPlayerNotMoved(i);

               // Read before the chainsaw and ball & chain handling, whereas the home loop reads
               // it after them.
               Point ptCurrent = m_field.getPlayerSquare(op.playerNum);
                  
               if( (op.skills.contains("chainsaw")) && (op.bChainsawRunning == true) )
               {
                  StringBuffer sb = new StringBuffer();
                  sb.append(i);
                  sb.append(" : chainsaw stopped.");

                  _$6428(sb.toString());
                  op.bChainsawRunning = false;
                  op.skills.removeElement("no hands");
                  m_field.clearPlayerChainsaw(i);
                  _$8949(i, false);
               }
               
               if (op.skills.contains("ball & chain"))
               {
                  _$11902(op.playerNum, false);
               }
                               
               if (m_bLog == true && _$3822 != null)
               {
                  try 
                  {
                     StringBuffer sb = new StringBuffer();
                     sb.append(op.playerNum);
                     sb.append(" : current square = ");
                     sb.append(ptCurrent.toString());
                     sb.append(" : current status = ");
                     sb.append(op.playerStatus);
                     _$3822.write(sb.toString());
                     _$3822.newLine();
                  }
                  catch (Exception e) {}
               }      

               // The same BH, SI or RIP area test as for home players. These players keep their
               // square and status and are not checked for ejection.
               if ((ptCurrent.y > 10) && ((ptCurrent.x < 2) || (ptCurrent.x > 27)))
               {
                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(op.playerNum) + " : skipping player in BH, SI, or RIP");
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }         
               
               }
               else
               {    
                  // player still on the field
                  if ( (m_field.isSquareOnField(m_field.getPlayerSquare(op.playerNum)) == true) &&
                       (  (m_field.getPlayerStatus(op.playerNum) != 8) || 
                          (m_field.getPlayerStatus(op.playerNum) != 7) ||
                          (m_field.getPlayerStatus(op.playerNum) != 9) ||
                          (m_field.getPlayerStatus(op.playerNum) != 10)
                      )
                     )
                  {
                     ptCurrent = m_field.getPlayerSquare(op.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(op.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(op.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     

                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        setPlayerStatus(op.playerNum, 0);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              _$3822.write(Integer.toString(op.playerNum) + " : set status normal, current square = " + ptCurrent.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }    
                     }
                  }

                  op.playerStatus = m_field.getPlayerStatus(op.playerNum);

                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(op.playerNum) + " : current status = " + op.playerStatus);
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }   

                  // player is unconscious
                  if (op.playerStatus == 7)
                  {
                     // A roll of 4 or more revives the player, and he is then moved by the
                     // standing-player block below in the same pass.
                     int intRoll = m_dice.rollThrowInDice();
                     if (intRoll >= 4)
                     {
                        op.playerStatus = 0;
                        addStringMessage(("(" + intRoll + ") " + op.name + " regains consciousness."), true);
                        setPlayerStatus(op.playerNum, op.playerStatus);
                     }
                     else
                     {
                        addStringMessage(("(" + intRoll + ") " + op.name + " stays UNconscious."), true);
                         
                        ptCurrent = m_field.getPlayerSquare(op.playerNum);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(op.playerNum);
                              sb.append(" : current square = ");
                              sb.append(ptCurrent.toString());
                              sb.append(" : current status = ");
                              sb.append(op.playerStatus);
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }     
                        
                        if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                        {
                           m_field.movePlayerLocation(op.playerNum, finalPt);
                           if (m_GameMode != 0)
                           {
                              // The away number is offset the other way: away player 103 is passed
                              // as 3.
                              _$7797((op.playerNum - 100), finalPt);
                           }

                           // Side 2 with 7 picks an away dugout square for a player who stays
                           // unconscious; side 2 with 0 below is used for standing players.
                           finalPt = _$18587(2, 7);
                           m_field.movePlayerLocation(op.playerNum, finalPt);
                           _$7797((op.playerNum - 100), finalPt);

                           if (m_bLog == true && _$3822 != null)
                           {
                              try 
                              {
                                 StringBuffer sb = new StringBuffer();
                                 sb.append(op.playerNum);
                                 sb.append(" : rearrange KO player to square ");
                                 sb.append(finalPt.toString());
                                 _$3822.write(sb.toString());
                                 _$3822.newLine();
                              }
                              catch (Exception e) {}
                           } 
                        }
                     }
                  }

                  // standing player: move him to a square in the dugout
                  if (op.playerStatus == 0)
                  {
                     ptCurrent = m_field.getPlayerSquare(op.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(op.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(op.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     
                     
                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        m_field.movePlayerLocation(op.playerNum, finalPt);
                        if (m_GameMode != 0)
                        {
                           _$7797((op.playerNum - 100), finalPt);
                        }

                        finalPt = _$18587(2, 0);
                        m_field.movePlayerLocation(op.playerNum, finalPt);
                        _$7797((op.playerNum - 100), finalPt);


                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(op.playerNum);
                              sb.append(" : move player (HT) to square ");
                              sb.append(finalPt.toString());
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }
                     }  
                  }

                  if (m_bLog == true && _$3822 != null)
                  {
                     try
                     {
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }
                     
                  // Set after the dugout move, as for home players.
                  if (op.bHeatExhaustion == true)
                     setPlayerStatus(op.playerNum, 1);
                     
               
                  // check for secret weapon ejection   
                  if ( ((op.bWasOnField == true) &&
                    (   (op.skills.contains("chainsaw")) ||
                        (op.skills.contains("ball & chain")) ||
                        (op.skills.contains("blunderbuss")) ||
                        (op.skills.contains("pogo stick")) ||
                        (op.skills.contains("poisoned dagger")) ||
                        (op.playerType == 59)
                    )   ) || 
                     (op.skills.contains("stakes")) ||
                     (op.skills.contains("bomb"))
                  )
                  {
                     if ( (op.bEjected == false) && (op.bDOA == false) && (op.bMissedGame == false) ) 
                     {
                        // Last match wins, as in the home loop: player type 59 gives 2, and a
                        // chainsaw-only player keeps 0.
                        int intWeapon = 0;
                     
                        if (op.skills.contains("ball & chain"))
                           intWeapon = 1;
                        if (op.skills.contains("blunderbuss"))
                           intWeapon = 3;
                        if (op.skills.contains("pogo stick"))
                           intWeapon = 4;
                        if (op.skills.contains("poisoned dagger"))
                           intWeapon = 5;
                        if (op.skills.contains("bomb"))
                           intWeapon = 6;
                        if (op.skills.contains("stakes"))
                           intWeapon = 7;
                        if (op.playerType == 59)
                           intWeapon = 2;
                  
                        if (GameResults.secretWeaponCheck(this, intWeapon, op))
                        {
                           m_field.playSound(6);
                           op.bEjected = true;
                           op.bHeatExhaustion = false;
                           op.bTakeRoot = false;
                           op.bOutFromOFAB = false;
                           setPlayerStatus(op.playerNum, 2);  
                        }
                     }  
                  }
               }     
            }  // if
         }  // for i

         if (m_bLog == true && _$3822 != null)
         {
            try 
            {
               _$3822.newLine();
               _$3822.write("********* HALF-TIME RE-ARRANGE DUGOUT END ********");
               _$3822.newLine();
            }
            catch (Exception e) {}
         }

         // Both rosters are fully processed before this call and before the field is cleared.
         _$18935();

         // Cleared only on the half-time path. The setup path leaves the field as placed.
         m_field.clearField();
         
      }  // if setup phase   

   }

}  // class GarrivikFrame
