package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;

/**
 * Main application frame.
 */
public class GarrivikFrame extends JFrame
   implements GarrivikResources, PropertyChangeListener, KeyListener
{
   // Variables

   GarrivikField   m_field;
   HashMap m_hashPlayers = new HashMap();

   private GarrivikCounters _$1840 = new GarrivikCounters(this);

   // Number of eligible players for team 1 and team 2.
   private int _$3831 = 0;
   private int _$3848 = 0;

   // Validate the starting setup for one team before the kickoff.
   //
   // Inputs:
   //   iTeam            Team to validate (1 or 2).
   //
   // Returns:
   //   error text            - Setup is incorrect.
   //   "" (empty string)     - Setup is satisfactory.
   private String _$20101(int iTeam)
   {
      // Every problem is appended rather than returning at the first one, so the user sees them
      // all at once.
      String sErrors = "";

      // Minimum and maximum x-coordinate of this team's half, and the
      // x-coordinate of the line of scrimage.
      int iXMin, iXMax, iXRestricted, iPlayer, iLastPlayer;

      // Number of eligible players for this team.
      int iNumEligible;

      // Number of players on this team that are on the field during setup.
      int iNumOnField = 0;

      // Set when this team has a Leader that has not been used yet.
      int iTempLeader = 0;

      // Number of players in the bottom wide zone.
      int iNumSouth = 0;

      // Number of players in the top wide zone.
      int iNumNorth = 0;

      // Number of players on the opponent's half of the field.
      int iNumRestricted = 0;

      // Number of players on the line of scrimage.
      int iNumLos = 0;

      // Position of the current player piece on the field.
      Point ptPosition = new Point(-1, -1);

      // Roster range, half of the field and eligible count for this team.
      if (iTeam == 1)
      {
         // Team 1 uses numbers 1 to 16 and the columns 2 to 14, and team 2 uses 100 to 116 and the
         // columns 15 to 27.
         iPlayer      = 1;
         iLastPlayer  = 16;
         iXMin        = 2;
         iXMax        = 14;
         iXRestricted = 14;
         iNumEligible = _$3831;
      }
      else
      {
         iPlayer      = 100;
         iLastPlayer  = 116;
         iXMin        = 15;
         iXMax        = 27;
         iXRestricted = 15;
         iNumEligible = _$3848;
      }

      // The Leader count is reset here because the loop below only increments it.
      _$1840.setTeamLeaderOnField(iTeam, 0);

      // Set pointer to the current player in the player roster.
      PlayerInfo playerInfoCurrent;

      // See if this team has an unused Leader.
      if (_$1840.getTeamLeader(iTeam) && !_$1840.getUsedTeamLeader(iTeam))
         iTempLeader = 1;

      // Loop through the players on this team.
      while (iPlayer <= iLastPlayer)
      {
         // Players are keyed by their number as a decimal string, and numbers with no entry are
         // skipped.
         playerInfoCurrent = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
         if (playerInfoCurrent != null)
         {
            // Clear the on-field state left from the last drive.
            if (playerInfoCurrent.bWasOnField)
               _$20278(iPlayer, false);
            playerInfoCurrent.bWasOnField = false;

           // This is set for every ball & chain player, then undone at the on-field check below,
           // so it stays set only for those left off the field.
           if (playerInfoCurrent.skills.contains("ball & chain"))
              _$11902(iPlayer, true);

            // Re-arm the blunderbuss for this player if it has been fired.
            if (playerInfoCurrent.bBlunderbussFired)
            {
               _$6428(playerInfoCurrent.name + " : blunderbuss reloaded (during setup).");
               playerInfoCurrent.bBlunderbussFired = false;
            }

            // Re-arm the dagger for this player if it has been used.
            if (playerInfoCurrent.bDaggerUsed)
            {
               _$6428(playerInfoCurrent.name + " : dagger re-poisoned (during setup).");
               playerInfoCurrent.bDaggerUsed = false;
            }

            // Update this player square.
            ptPosition.setLocation(m_field.getPlayerSquare(iPlayer));
            // Players off the field are counted in none of the totals below.
            if (m_field.isSquareOnField(ptPosition)) // Is the square on the field?
            {
              if (!playerInfoCurrent.bWasOnField)
                 _$20278(iPlayer, true);
              playerInfoCurrent.bWasOnField = true;

              // Count all of the player pieces on the field for team "iTeam".
              iNumOnField++;

              if (playerInfoCurrent.skills.contains("ball & chain"))
                 _$11902(iPlayer, false);

              // A player outside its own half counts only as restricted, never on the LOS or in a
              // wide zone.
              if (ptPosition.x < iXMin || ptPosition.x > iXMax)
              {
                // Count number of players in the opponent's half.
                iNumRestricted++;
              }
              else
              {
                // The line of scrimage is this team's column next to the half line (14 or 15),
                // rows 4 to 10 only. For example, team 2 at (15,7) counts on the LOS, but (15,2)
                // counts in the top wide zone.
                if (ptPosition.x == iXRestricted && ptPosition.y > 3  && ptPosition.y < 11)
                {
                  // Count number of players on the line of scrimage.
                  iNumLos++;
                }
                else
                {
                  // Otherwise count the player in the top or bottom wide zones.
                  if (ptPosition.y <= 3)
                    iNumNorth++; // Top wide zone.
                  else if (ptPosition.y >= 11)
                    iNumSouth++; // Bottom wide zone.

                  // A Leader is counted only when the team has an unused Leader and the player is
                  // in its own half off the line of scrimage, whether in a wide zone or the
                  // centre.
                  if (iTempLeader != 0
                      && playerInfoCurrent.skills.contains("leader"))
                  {
                     // Count Leader players set up off the line of scrimage.
                     _$1840.incrementTeamLeaderOnField(iTeam);
                  }
                }
              }
            }
         }
         iPlayer++;
      } // iPlayer <= iLastPlayer

      // At most 11 players may be set up; fewer than 11 (or fewer than
      // the eligible players) is confirmed with the user.
      if (iNumOnField > 11)
      {
         // Too many players on field.
         sErrors += " -There are "
                     + Integer.toString(iNumOnField) + " players on the field."
                     + "  The maximum is 11." + "\n\n";
      }
      if (iNumOnField < 11 && iNumEligible >= 11)
      {
         int iButton = showYesNoDialog("Less than 11", "You have setup less than 11 players.  Did you mean to do this?");
         // Any answer other than button 0 turns the short setup into an error.
         if (iButton != 0)
         {
            sErrors += " -You only setup "
                        + Integer.toString(iNumOnField) + " players and indicated that this was a mistake.\n\n";
         }
      }
      // With fewer than 11 eligible players, the question is asked only when fewer than all
      // eligible are placed. For example, 9 eligible and 8 placed asks, but 9 placed does not.
      if (iNumOnField < 11 && iNumEligible < 11
          && iNumOnField < iNumEligible)
      {
         int iButton = showYesNoDialog("Less than Eligible", "You have setup less than your "
                            + iNumEligible + " eligible players.  Did you mean to do this?");
         if (iButton != 0)
         {
            sErrors += " -You only setup "
                        + Integer.toString(iNumOnField) + " players and indicated that this was a mistake.\n\n";
         }
      }

      if (iNumRestricted > 0)
      {
         // Players on the opponent's half of field.
         sErrors += " -There are "
            + Integer.toString(iNumRestricted) // Number of players on the opponent's half.
            + " players on the opponent's half.  Move them to your half.\n\n";
      }

      // Detect too few players on Line of Scrimage.
      if (iNumLos < 3 && iNumEligible >= 3)
      {
         sErrors += " -There are "
            + Integer.toString(iNumLos) + " players on the line of scrimage.  The minimum is 3."  // Number of players on line of scrimage.
            + "\n"
            + "  (The LOS is along the half line between the dashed lines.)\n\n";
      }
      // With fewer than 3 eligible players, the LOS must hold exactly that many. For example, with
      // 2 eligible and 1 on the LOS, the minimum shown is 2.
      if (iNumLos < 3 && iNumEligible < 3 && iNumLos != iNumEligible)
      {
         sErrors += " -There are "
            + Integer.toString(iNumLos) + " players on the line of scrimage."  // Number of players on line of scrimage.
            + "  The minimum is " + iNumEligible + ".\n"
            + "  (The LOS is along the half line between the dashed lines.)\n\n";
      }

      // Detect more than 2 players in the top wide zone or the bottom wide zone.
      if (iNumNorth > 2)
      {
         sErrors += " -There are "
            + Integer.toString(iNumNorth) + " players in the top wide zone.  The maximum is 2."  // Number of players in top wide zone.
            + "\n"
            + "  (This Wide zone is above the top dashed line.)\n\n";
      }
      if (iNumSouth > 2)
      {
         sErrors += " -There are "
            + Integer.toString(iNumSouth) + " players in the bottom wide zone.  The maximum is 2."  // Number of players in bottom wide zone.
            + "\n"
            + "  (This Wide zone is below the bottom dashed line.)\n\n";
      }
      return sErrors;
   }


}
