/*
 * Writes a plain-text log of match events to a file opened at construction, one line per event.
 * Each event method turns its turn number into a whole-match number by adding 8 in the second
 * half. Methods that involve players name them through describePlayer. Close must be called to
 * flush and release the file.
 */
package garrivik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class BbLog
   {
   File logF ;
   FileOutputStream logFos ;

   /**
    * Created without automatic flushing, so logged lines may stay buffered until close.
    */
   PrintWriter logPw ;

   // Wound types
   public final static int STUN = 6 ;
   public final static int KO   = 7 ;
   public final static int BH   = 8 ;
   public final static int SI   = 9 ;
   public final static int DE   = 10 ;

   /**
    * Passed as attacker_id to log a wound caused by the crowd rather than by a player.
    */
   public final static int CROWD = 1000 ;

   /**
    * Indexed by wound code, so only codes 6 to 10 have names; logWound skips codes below STUN, and
    * codes above DE fall outside the array.
    */
   private static final String woundNames[] =
      { null, null, null, null, null, null, 
                 "STUN", "KO", "BH", "SI", "DE" } ;

   // Ctor
   public BbLog( String fname )
      {
      // FileOutputStream replaces any existing file. If opening fails, the stack trace is printed
      // and output goes to a stream that discards it, so later log calls still run.
      try
         {
         logF = new File( fname ) ;
         logFos = new FileOutputStream( logF ) ;
         logPw = new PrintWriter( logFos ) ;
         }
      catch( Exception e )
          {
          e.printStackTrace() ;
          logPw = new PrintWriter( OutputStream.nullOutputStream() ) ;
          }
       }
    
   // Log various events
   public void logWound( int wtype, int victim_id, int attacker_id, int half, boolean first_half )
      {
      // Codes below STUN are not logged. For example, wound 8 by attacker 102 on victim 5 at turn
      // 3 of the second half prints "BLUE (#2) BH on RED (#5) at T11".
      if( wtype < STUN )
         return ;
      if( ! first_half )
         half += 8 ;
         
      if( attacker_id == CROWD )
         logPw.println( "*** CROWD *** : " + woundNames[wtype] + 
                        " on " + describePlayer( victim_id ) + " at T" + half ) ;
      else
         logPw.println( describePlayer( attacker_id ) + " " + 
                        woundNames[wtype] + 
                        " on " + describePlayer( victim_id ) + 
                        " at T" + half ) ;
      }

   public void logUseApo( int victim_id, int half, boolean first_half, boolean success )
      {
      if( ! first_half )
         half += 8 ;

      if( success )
         logPw.println( "Apothecary has been successfully used on " +
                        describePlayer( victim_id ) +
                        " at T" + half  ) ;
      else
         logPw.println( "Apothecary failed to heal " +
                        describePlayer( victim_id ) +
                        " at T" + half  ) ;
      }

   public void logPassComplete( int passer_id, int receiver_id, int half, boolean first_half )
      {
      if( ! first_half )
         half += 8 ;
      logPw.println( describePlayer( passer_id ) + 
                     " has passed the ball to " + 
                     describePlayer( receiver_id ) + 
                     " at T" + half ) ;
      }

   public void logTTM( int thrower_id, int target_id, int half, boolean first_half )
      {
      if( ! first_half )
         half += 8 ;
      logPw.println( describePlayer( thrower_id ) + 
                     " has thrown his teammate " + 
                     describePlayer( target_id ) + 
                     " at T" + half ) ;
      }

   public void logIntercept( int player_id, int half, boolean first_half )
      {
      if( ! first_half )
         half += 8 ;
      logPw.println( describePlayer( player_id ) + 
                     " has has intercepted the ball" +
                     " at T" + half ) ;
      }

   public void logTD( int player_id, int half, boolean first_half )
      {
      if( ! first_half )
         half += 8 ;
      logPw.println( describePlayer( player_id ) + 
                     " has scored a TD" +
                     " at T" + half ) ;
      }

   public void logKickOff( String eventString, int half, boolean first_half )
      {
      if( ! first_half )
         half += 8 ;
      logPw.println( "*****" ) ;
      logPw.println( "***** Kickoff event for T" + half + " : " + eventString ) ;
      logPw.println( "*****" ) ;
      }

   /**
    * Ids above 100 belong to the blue side and are shown minus 100, e.g. 107 is "BLUE (#7)"; ids
    * of 100 and below are shown as red.
    */
   private String describePlayer( int id )
      {
      if( id > 100 )
         return "BLUE (#" + ( id - 100 ) + ")" ;
      return "RED (#" + id + ")" ;       
      }

   /**
    * Closing the PrintWriter flushes buffered lines and closes the file stream; errors are
    * printed, not thrown.
    */
   public void close()
      {
      try
         {
         logPw.close() ;
         logFos.close() ;
         }
      catch( Exception e )
         {
         e.printStackTrace() ;
         }
      }
   }
