package garrivik;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
   GarrivikField m_field;
   GarrivikDice m_dice = new GarrivikDice(this, 0);
   GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);
   LuckCalculator m_luck = new LuckCalculator();
   HashMap m_hashPlayers = new HashMap();
   public TurnInfo m_turnInfo = new TurnInfo();
   public boolean m_bPromptEndMove = true;
   private int m_nStartMode = -1;
   private boolean m_bSelectedFlag = false;
   public boolean m_bUsedPro = false;
   private boolean m_bBlockActive = false;
   private boolean m_bTurnover = false;
   /**
    * Starts true, which blocks both PRO and team re-rolls in rollAgility until it is set false.
    */
   private boolean m_bNoRerolls = true;
   public int m_GameMode = 0;
   private boolean m_bBlockPending = false;
   public boolean m_bUseWeather = true;
   public int m_Weather = 2;

   /**
    * Returns true when the defender lacks FOUL APPEARANCE or the blocker eventually rolls anything
    * but 1, and false after tearing down the stopped block. With bTurnover the teardown also flags
    * a turnover and changes mode; without it, it just ends the blocker's move.
    */
   private boolean checkFoulAppearance(PlayerInfo pDefender, PlayerInfo pBlocker, boolean bTurnover) {
      if (pDefender.skills.contains("foul appearance")) {
         boolean bReroll = true;
         boolean bSuccess = false;
         boolean bbRestart = false;

         // Repeats after each accepted re-roll; only a roll of 1 fails.
         while(!bSuccess) {
            int foulResult = this.m_dice.rollThrowInDice();
            this.m_luck.addD6(2, foulResult);
            if (foulResult == 1) {
               this.addStringMessage("(" + foulResult + ") Foul Appearance stops the block!", true);
               int reroll;
               if (pBlocker.skills.contains("pro") && !this.m_bUsedPro) {
                  reroll = this.showYesNoDialog("Re-roll Result?", pBlocker.name + "failed his Foul Appearance roll.\n\nUse PRO to re-roll the result?");
                  switch(reroll) {
                  case -1:
                  case 1:
                     bReroll = true;
                     break;
                  case 0:
                     this.m_bUsedPro = true;
                     // Clearing bReroll after using PRO means a later failure in this loop cannot
                     // take a team re-roll either.
                     bReroll = false;
                     int proResult = this.m_dice.rollThrowInDice();
                     this.m_luck.addD6(4, proResult);
                     if (proResult < 4) {
                        if (bTurnover) {
                           this.addStringMessage("PRO Roll(" + proResult + ") - PRO fails", true);
                           // A pending block is reset first, and bbRestart passes that on to
                           // clearBlockDieResults.
                           if (this.m_bBlockPending) {
                              this.resetPlayerBlockState();
                              bbRestart = true;
                           }

                           this.setBlockResult(1);
                           this.clearBlockDieResults(bbRestart);
                           this.m_field.setBlockStarted(false);
                           this.setBlockOutcome(-1);
                           this.m_bTurnover = true;
                           // Buttons 5 and 10 are toggled only when the action started in mode 0;
                           // otherwise the field goes to mode 3.
                           if (this.m_nStartMode == 0) {
                              this.m_field.setMode(0);
                              this.m_action.enableButton(5, false);
                              this.m_action.enableButton(10, true);
                           } else {
                              this.m_field.setMode(3);
                           }

                           this.m_bBlockActive = false;
                           this.m_field.repaint();
                           return false;
                        }

                        this.addStringMessage("PRO Roll(" + proResult + ") - PRO fails", true);
                        if (this.m_bBlockPending) {
                           this.resetPlayerBlockState();
                           bbRestart = true;
                        }

                        this.setBlockResult(1);
                        this.clearBlockDieResults(bbRestart);
                        this.m_field.setBlockStarted(false);
                        this.setBlockOutcome(-1);
                        this.m_bBlockActive = false;
                        this.m_field.setMode(0);
                        this.m_bPromptEndMove = false;
                        this.m_field.unselectPlayer();
                        return false;
                     }

                     this.addStringMessage("PRO Roll(" + proResult + ") - PRO works!", true);
                     // A passed PRO roll returns to the top for a fresh Foul Appearance roll.
                     continue;
                  default:
                     break;
                  }
               }

               // BIG GUY players never get a team re-roll, though PRO above still applies.
               if (pBlocker.skills.contains("big guy")) {
                  bReroll = false;
               }

               reroll = this.getTeamRerolls(this.m_field.getPlayerTeam(pBlocker.playerNum));
               if (reroll > 0 && !this.m_turnInfo.bUsedTeamReroll && bReroll && this.canUseReroll(this.m_field.getPlayerTeam(pBlocker.playerNum))) {
                  int rCheck = this.showYesNoDialog("Re-roll Result?", pBlocker.name + "failed his Foul Appearance roll.\n\nUse a TEAM RE-ROLL to re-roll the result?");
                  switch(rCheck) {
                  case -1:
                  case 1:
                     if (bTurnover) {
                        if (this.m_bBlockPending) {
                           this.resetPlayerBlockState();
                           bbRestart = true;
                        }

                        this.setBlockResult(1);
                        this.clearBlockDieResults(bbRestart);
                        this.m_field.setBlockStarted(false);
                        this.setBlockOutcome(-1);
                        this.m_bTurnover = true;
                        if (this.m_nStartMode == 0) {
                           this.m_field.setMode(0);
                           this.m_action.enableButton(5, false);
                           this.m_action.enableButton(10, true);
                        } else {
                           this.m_field.setMode(3);
                        }

                        this.m_bBlockActive = false;
                        this.m_field.repaint();
                        return false;
                     }

                     if (this.m_bBlockPending) {
                        this.resetPlayerBlockState();
                        bbRestart = true;
                     }

                     this.setBlockResult(1);
                     this.clearBlockDieResults(bbRestart);
                     this.m_field.setBlockStarted(false);
                     this.setBlockOutcome(-1);
                     this.m_bBlockActive = false;
                     this.m_field.setMode(0);
                     this.m_bPromptEndMove = false;
                     this.m_field.unselectPlayer();
                     return false;
                  case 0:
                     // No break is needed here, because after spending the re-roll the while loop
                     // rolls again.
                     this.useTeamReroll(this.m_field.getPlayerTeam(pBlocker.playerNum));
                  }
               } else {
                  if (bTurnover) {
                     if (this.m_bBlockPending) {
                        this.resetPlayerBlockState();
                        bbRestart = true;
                     }

                     this.setBlockResult(1);
                     this.clearBlockDieResults(bbRestart);
                     this.m_field.setBlockStarted(false);
                     this.setBlockOutcome(-1);
                     this.m_bTurnover = true;
                     if (this.m_nStartMode == 0) {
                        this.m_field.setMode(0);
                        this.m_action.enableButton(5, false);
                        this.m_action.enableButton(10, true);
                     } else {
                        this.m_field.setMode(3);
                     }

                     this.m_bBlockActive = false;
                     this.m_field.repaint();
                     return false;
                  }

                  if (this.m_bBlockPending) {
                     this.resetPlayerBlockState();
                     bbRestart = true;
                  }

                  this.setBlockResult(1);
                  this.clearBlockDieResults(bbRestart);
                  this.m_field.setBlockStarted(false);
                  this.setBlockOutcome(-1);
                  this.m_bBlockActive = false;
                  this.m_field.setMode(0);
                  this.m_bPromptEndMove = false;
                  this.m_field.unselectPlayer();
                  return false;
               }
            } else {
               this.addStringMessage("(" + foulResult + ") Foul Appearance roll passed.", true);
               bSuccess = true;
            }
         }
      }

      return true;
   }

   private boolean checkBoneHead() {
      return this.checkBoneHead(-1);
   }

   /**
    * An overridePlayer of -1 means the selected player. An unknown player returns true without a
    * roll. A player without BONE HEAD or REALLY STUPID also returns true, and the action is ended
    * as successful unless the player has BALL & CHAIN.
    */
   private boolean checkBoneHead(int overridePlayer) {
      int nSelectedPlayer = this.m_field.getSelectedPlayer();
      if (overridePlayer != -1) {
         nSelectedPlayer = overridePlayer;
      }

      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(nSelectedPlayer));
      if (pPlayer == null) {
         this.logDebug("???checkBHandRS: playerinfo for player #" + nSelectedPlayer + " is null so just returned true!!\n??? overrideplayer = " + overridePlayer);
         return true;
      } else {
         if (!pPlayer.skills.contains("bone head") && !pPlayer.skills.contains("really stupid")) {
            if (!pPlayer.skills.contains("ball & chain")) {
               this.endPlayerAction(nSelectedPlayer, true);
            }

            return true;
         } else {
            int target;
            String logString;
            if (pPlayer.skills.contains("bone head")) {
               // The roll fails at or below target, so BONE HEAD fails only on a 1.
               target = 1;
               logString = "BONE HEAD ";
            } else {
               // REALLY STUPID alone fails on 1 to 3, and on only a 1 when a teammate helps.
               target = 3;
               logString = "REALLY STUPID ";
               Point playerLoc = this.m_field.getPlayerSquare(nSelectedPlayer);
               // Cloned so the scan never moves playerLoc, which the offsets and the own-square
               // check rely on.
               Point modLoc = (Point)playerLoc.clone();
               int point = 0;

               // an adjacent standing teammate without REALLY STUPID lowers the target
               label45:
               for(int x = -1; x < 2; ++x) {
                  for(int y = -1; y < 2; ++y) {
                     modLoc.x = playerLoc.x + x;
                     modLoc.y = playerLoc.y + y;
                     if (!modLoc.equals(playerLoc) && this.m_field.isSquareOnField(modLoc)) {
                        point = this.m_field.getPlayerAtLocation(modLoc);
                        if (point > -1 && this.m_field.getPlayerTeam(nSelectedPlayer) == this.m_field.getPlayerTeam(point)) {
                           int status = this.m_field.getPlayerStatus(point);
                           // Teammates with status 1, 2 or 6 cannot help.
                           if (status != 1 && status != 2 && status != 6) {
                              PlayerInfo debugPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(point));
                              if (!debugPlayer.skills.contains("really stupid")) {
                                 target = 1;
                                 this.addStringMessage("Teammate helps REALLY STUPID player.", true);
                                 break label45;
                              }

                              // A REALLY STUPID teammate does not help, and the scan goes on to
                              // the next square.
                              target = 3;
                           }
                        }
                     }
                  }
               }
            }

            boolean bDone = false;
            boolean bCanReroll = true;

            while(!bDone) {
               int bhResult = this.m_dice.rollThrowInDice();
               this.m_luck.addD6(target, bhResult);
               if (bhResult <= target) {
                  this.addStringMessage("(" + bhResult + ") " + logString + "roll fails!", true);
                  int reroll;
                  if (pPlayer.skills.contains("pro") && !this.m_bUsedPro) {
                     reroll = this.showYesNoDialog("Re-roll Result?", pPlayer.name + "failed his " + logString + "roll.\n\nUse PRO to re-roll the result?");
                     switch(reroll) {
                     case -1:
                     case 1:
                        bCanReroll = true;
                        break;
                     case 0:
                        this.m_bUsedPro = true;
                        // Once PRO is used, a team re-roll is no longer offered in this loop.
                        bCanReroll = false;
                        bhResult = this.m_dice.rollThrowInDice();
                        this.m_luck.addD6(4, bhResult);
                        if (bhResult < 4) {
                           this.addStringMessage("PRO Roll(" + bhResult + ") - PRO fails", true);
                           this.m_action.enableAll(false);
                           this.setMoveStarted();
                           this.clearBlockDieResults();
                           this.m_field.setMode(0);
                           this.m_bPromptEndMove = false;
                           this.m_field.unselectPlayer();
                           this.endPlayerAction(nSelectedPlayer, false);
                           this.m_action.enableAll(false);
                           return false;
                        }

                        this.addStringMessage("PRO Roll(" + bhResult + ") - PRO works!", true);
                        continue;
                     default:
                        break;
                     }
                  }

                  if (pPlayer.skills.contains("big guy")) {
                     bCanReroll = false;
                  }

                  reroll = this.getTeamRerolls(this.m_field.getPlayerTeam(pPlayer.playerNum));
                  // With no re-roll available, the action ends as a failure: buttons are disabled,
                  // the move is marked started, and the player is unselected.
                  if (reroll <= 0 || this.m_turnInfo.bUsedTeamReroll || !bCanReroll || !this.canUseReroll(this.m_field.getPlayerTeam(pPlayer.playerNum))) {
                     this.m_action.enableAll(false);
                     this.setMoveStarted();
                     this.clearBlockDieResults();
                     this.m_field.setMode(0);
                     this.m_bPromptEndMove = false;
                     this.m_field.unselectPlayer();
                     this.endPlayerAction(nSelectedPlayer, false);
                     this.m_action.enableAll(false);
                     return false;
                  }

                  int rCheck = this.showYesNoDialog("Re-roll Result?", pPlayer.name + "failed his " + logString + "roll.\n\nUse a TEAM RE-ROLL to re-roll the result?");
                  switch(rCheck) {
                  case -1:
                  case 1:
                     this.m_action.enableAll(false);
                     this.setMoveStarted();
                     this.clearBlockDieResults();
                     this.m_field.setMode(0);
                     this.m_bPromptEndMove = false;
                     this.m_field.unselectPlayer();
                     this.endPlayerAction(nSelectedPlayer, false);
                     this.m_action.enableAll(false);
                     return false;
                  case 0:
                     this.useTeamReroll(this.m_field.getPlayerTeam(pPlayer.playerNum));
                  }
               } else {
                  this.addStringMessage("(" + bhResult + ") " + logString + "roll passed.", true);
                  bDone = true;
               }
            }

            // BALL & CHAIN players keep their action open after a pass.
            if (!pPlayer.skills.contains("ball & chain")) {
               this.endPlayerAction(nSelectedPlayer, true);
            }

            return true;
         }
      }
   }

   /**
    * NO HANDS fails without a roll. getBomb switches the logs and prompts to "bomb", and a failed
    * bomb catch plays sound 20 rather than the ball's 1.
    */
   private boolean catchBomb(int p, boolean boolAccur) {
      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(p));
      boolean bSuccess = false;
      if (!pPlayer.skills.contains("no hands")) {
         bSuccess = this.rollAgility(p, boolAccur, "catch", true);
      } else {
         this.addStringMessage(pPlayer.name + " cannot catch the bomb because of NO HANDS.", true);
      }

      if (bSuccess) {
         this.playSound(3);
      } else {
         this.playSound(20);
      }

      return bSuccess;
   }

   private boolean pickUpBall(int p, boolean boolAccur) {
      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(p));
      boolean bSuccess = false;
      if (!pPlayer.skills.contains("no hands")) {
         bSuccess = this.rollAgility(p, boolAccur, "catch");
      } else {
         this.addStringMessage(pPlayer.name + " cannot carry the ball because of NO HANDS.", true);
      }

      if (bSuccess) {
         this.playSound(3);
      } else {
         this.playSound(1);
      }

      return bSuccess;
   }

   private boolean useSureHands(int p) {
      // Sure hands is rolled as accurate (-1 difficulty). With action 3 selected, the handoff and
      // pass buttons are re-enabled unless this turn has already used them.
      boolean bSuccess = this.rollAgility(p, true, "sure hands");
      if (this.m_action.getSelectedAction() == 3) {
         this.m_action.enableButton(7, !this.m_turnInfo.bUsedHandoff);
         this.m_action.enableButton(6, !this.m_turnInfo.bUsedPass);
      }

      if (bSuccess) {
         this.playSound(2);
      } else {
         this.playSound(1);
      }

      return bSuccess;
   }

   private boolean rollAgility(int p, boolean boolAccur, String skill) {
      return this.rollAgility(p, boolAccur, skill, false);
   }

   private boolean rollAgility(int p, boolean boolAccur, String skill, boolean getBomb) {
      boolean bSuccess = true;
      boolean bReroll = false;
      boolean bDone = false;
      int difficulty = 0;
      int nMods = 0;
      int rollResult = 0;
      int dRoll = 0;
      int myTeam = this.m_field.getPlayerTeam(p);
      int oppTeam = this.m_field.getPlayerOpponentTeam(p);
      Point loc = this.m_field.getPlayerSquare(p);
      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(p));
      int assists = this.calcOpponentTackleZones(loc, oppTeam);
      if (boolAccur) {
         --difficulty;
      }

      // Weather 3 adds 1 to difficulty only while weather is in use.
      if (this.m_bUseWeather && this.m_Weather == 3) {
         ++difficulty;
      }

      nMods += this.m_field.getNumTeamTackleZonesAtLoc(loc, oppTeam);
      // NERVES OF STEEL ignores tackle zones on catches only; weather and accuracy still apply
      // through difficulty.
      if (skill.equals("catch") && pPlayer.skills.contains("nerves of steel")) {
         nMods = 0;
         this.addStringMessage("NERVES OF STEEL skill used.", true);
      }

      int target = GameResults.getAgilityBaseTarget(pPlayer.ag);
      // BIG HAND on a sure-hands roll replaces the agility target with a flat 2 and drops the
      // tackle-zone, weather and accuracy modifiers.
      if (skill.equals("sure hands") && pPlayer.skills.contains("big hand")) {
         nMods = 0;
         difficulty = 0;
         target = 2;
         this.addStringMessage("BIG HAND skill used.", true);
      }

      while(!bDone) {
         rollResult = this.m_dice.rollThrowInDice();
         dRoll = 0;
         // Luck is only recorded in game mode 0 or for the active team's rolls. The luck target
         // folds the extra-arms and assist adjustments into the modifiers, while the pass test
         // below applies them to the roll.
         if (this.m_GameMode == 0 || myTeam == this.m_field.getActiveTeam()) {
            int totalMods = difficulty + nMods;
            if (skill.equals("catch") && pPlayer.skills.contains("extra arms")) {
               --totalMods;
            }

            if (skill.equals("catch") && assists > 0) {
               totalMods += assists;
            }

            // The luck target is the number the roll must reach, so lower totals mean easier
            // rolls.
            this.m_luck.addCatch(target + totalMods, rollResult);
            this.updateLuckDisplay(Math.round(this.m_luck.getLuckFactor() * 100));
         }

         if (rollResult == 1) {
            bSuccess = false;
         } else if (rollResult == 6) {
            bSuccess = true;
         } else {
            if (skill.equals("catch") && pPlayer.skills.contains("extra arms")) {
               ++dRoll;
               this.addStringMessage("EXTRA ARMS skill used.", true);
            }

            if (skill.equals("catch") && assists > 0) {
               dRoll -= assists;
               this.addStringMessage("FOUL APPEARANCE skill used.", true);
            }

            // Natural 1 and natural 6 skip this comparison, so dRoll only counts on rolls of 2 to
            // 5. For example, a base target of 3 with an accurate throw (-1) and two opposing
            // tackle zones (+2) needs 4; a roll of 3 with EXTRA ARMS (+1) reaches 4 and succeeds.
            if (rollResult + dRoll < target + difficulty + nMods) {
               bSuccess = false;
            } else {
               bSuccess = true;
            }
         }

         // Only the first failure can be re-rolled. Every re-roll path sets bReroll, so a second
         // failure falls to the else branch and ends the loop.
         if (!bSuccess && !bReroll) {
            // A skill named like the roll type ("catch", "sure hands") gives a free re-roll,
            // except to the selected player while m_bSelectedFlag is set.
            if (pPlayer.skills.contains(skill) && (this.m_field.getSelectedPlayer() == p && !this.m_bSelectedFlag || this.m_field.getSelectedPlayer() != p)) {
               if (getBomb) {
                  this.addStringMessage("GET BOMB BEFORE RE_ROLL: " + pPlayer.name + " dropped the bomb.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               } else {
                  this.addStringMessage("GET BALL BEFORE RE_ROLL: " + pPlayer.name + " dropped the ball.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               }

               bReroll = true;
               this.addStringMessage("Reroll using " + skill + ".", true);
            } else if ((myTeam != this.m_field.getActiveTeam() || this.getTeamRerolls(myTeam) <= 0 || this.m_turnInfo.bUsedTeamReroll || this.m_bNoRerolls) && (!pPlayer.skills.contains("pro") || this.m_bUsedPro || this.m_field.getSelectedPlayer() != p || this.m_bSelectedFlag || this.m_bNoRerolls)) {
               bDone = true;
            } else {
               if (getBomb) {
                  this.addStringMessage("GET BOMB BEFORE RE_ROLL: " + pPlayer.name + " dropped the bomb.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               } else {
                  this.addStringMessage("GET BALL BEFORE RE_ROLL: " + pPlayer.name + " dropped the ball.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               }

               boolean bRFlag = true;
               // PRO is offered before the team re-roll. Declining it (1 or -1) falls through to
               // the team re-roll offer, while accepting it skips that offer for this roll.
               if (pPlayer.skills.contains("pro") && !this.m_bUsedPro && this.m_field.getSelectedPlayer() == p && !this.m_bSelectedFlag && !this.m_bNoRerolls) {
                  String qString = pPlayer.name + " dropped the ball!\n\nUse PRO to re-roll the result?";
                  if (getBomb) {
                     qString = pPlayer.name + " dropped the bomb!\n\nUse PRO to re-roll the result?";
                  }

                  int reroll = this.showYesNoDialog("Re-roll Result?", qString);
                  switch(reroll) {
                  case -1:
                  case 1:
                     bRFlag = true;
                     break;
                  case 0:
                     this.m_bUsedPro = true;
                     bRFlag = false;
                     int proRoll = this.m_dice.rollThrowInDice();
                     this.m_luck.addD6(4, proRoll);
                     if (proRoll < 4) {
                        this.addStringMessage("PRO Roll(" + proRoll + ") - PRO fails", true);
                        bDone = true;
                     } else {
                        this.addStringMessage("PRO Roll(" + proRoll + ") - PRO works!", true);
                        bReroll = true;
                     }
                     // continue goes back to the loop test. After a failed PRO roll, bDone ends
                     // the loop with bSuccess still false; after a passed one, bReroll makes the
                     // next roll final.
                     continue;
                  default:
                     break;
                  }
               }

               if (pPlayer.skills.contains("big guy")) {
                  bRFlag = false;
               }

               if (myTeam == this.m_field.getActiveTeam() && this.getTeamRerolls(myTeam) > 0 && !this.m_turnInfo.bUsedTeamReroll && !this.m_bNoRerolls && bRFlag && this.canUseReroll(myTeam)) {
                  String qString = pPlayer.name + " dropped the ball!\n\nUse a TEAM RE-ROLL to re-roll the result?";
                  if (getBomb) {
                     qString = pPlayer.name + " dropped the bomb!\n\nUse a TEAM RE-ROLL to re-roll the result?";
                  }

                  int rCheck = this.showYesNoDialog("Re-roll Result?", qString);
                  switch(rCheck) {
                  case -1:
                  case 1:
                     bDone = true;
                     break;
                  case 0:
                     useTeamReroll(myTeam);
                     bReroll = true;
                  }
               } else {
                  bDone = true;
               }
            }
         } else {
            bDone = true;
         }
      }

      if (getBomb) {
         this.addStringMessage("GET BOMB FINAL RESULT: " + pPlayer.name + "\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
      } else {
         this.addStringMessage("GET BALL FINAL RESULT: " + pPlayer.name + "\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
      }

      return bSuccess;
   }
}
