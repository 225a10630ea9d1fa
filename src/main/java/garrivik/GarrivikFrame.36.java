package garrivik;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener,
							KeyListener 
{
	interface Marker3
	{
	}
	boolean m_bGameOver = false;

  	private GarrivikCounters counters = new GarrivikCounters(this);
  	public int m_GameMode = 0;
    public String m_team1File = "./teams/reikland.html";
  	public String m_host = "";
  	public int m_port = 8080;
  	public int m_specPort = 8085;
  	
  	private Socket socket = null;
  	private BufferedReader reader = null;
  	private PrintWriter writer = null;
  	public int m_iNumAllowedSpectators = 5;
  	private int activeSpectators = 0;
  	private int totalSpectators = 0;
  	/**
  	 * The initial capacity uses the field value at construction. Vector grows past it if more are
  	 * added.
  	 */
  	private Vector spectatorSockets = new Vector( m_iNumAllowedSpectators ); 
  	private Vector spectatorWriters = new Vector( m_iNumAllowedSpectators );
  	public String m_strFumbblUpdateURL = null;
  	
	interface Marker5
	{
	}

	public class InFile extends BufferedReader 
	{
		public 	InFile(String f) throws FileNotFoundException 
			{
				// Reads with the platform default character set.
				super( new InputStreamReader(new FileInputStream(f))); 
			}
		public InFile(File f)   throws FileNotFoundException 
			{
				this(f.getPath());
			}
	}

	class SendTeamFileThread implements Runnable 
	{
		String team = m_team1File;
		boolean bDisplay = true;
		int teamnum = 0;
		/**
		 * The writer is taken when this object is built, so a later change to the frame's writer
		 * does not redirect a send already set up.
		 */
		PrintWriter outputStream = writer;
		
		public SendTeamFileThread()
		{
		}
		
		public SendTeamFileThread(String teamF, boolean bDisp, int iTeam, PrintWriter os)
		{
			team = teamF;
			bDisplay = bDisp;
			teamnum = iTeam;
			outputStream = os;
		}
		
		/**
		 * Sends one file as an "FN:" name line, one "FL:" line per file line, then an "FE:" line.
		 * Team numbers 4 to 6 prefix every line with "#" and reuse the suffixes 1 to 3. A read
		 * failure still sends an "FE:" line so the receiver can finish the file.
		 */
		public void run() 
		{
			boolean bSpectatorFile = false;
			try 
			{
			InFile fileBuffer = new InFile(team);
			if (fileBuffer != null) 
			{
				String line   = "";
				String header = "FL:";
				if (bDisplay) 
				{
					addStringMessage("Sending Team File...",false);
				}
				File  fil = new File(team);
				if ( teamnum == 1 )
				{
					outputStream.println( "FN:" + "" +  fil.getName() + "1" );
				}
				else if ( teamnum == 2 )
				{
					outputStream.println( "FN:" + fil.getName() + "2" );
				}
				else if ( teamnum == 3 )
				{
					outputStream.println( "FN:" + fil.getName() + "3" );
				}
				else if ( teamnum == 4 )
				{
					bSpectatorFile = true;
					outputStream.println( "#" + "FN:" + fil.getName() + "1" );
				}
				else if ( teamnum == 5 )
				{
					bSpectatorFile = true;
					outputStream.println( "#" + "FN:" + fil.getName() + "2" );
				}
				else if ( teamnum == 6 )
				{
					bSpectatorFile = true;
					outputStream.println( "#" + "FN:" + fil.getName() + "3" );
				}
				else
				{
					outputStream.println( "FN:" + fil.getName() );
				}
				outputStream.flush();
				if ( bSpectatorFile )
					header = "#" + header;
				while ((line = fileBuffer.readLine()) != null) 
				{
					outputStream.println(header+line);
				}
				fileBuffer.close();
				if ( bSpectatorFile )
					outputStream.println("#" + "FE:" + "End of File");
				else
					outputStream.println("FE:" + "End of File");
				outputStream.flush();
				if (bDisplay) 
				{
					addStringMessage("Done Sending File",false);
				}
				// A team 3 file is removed from disk once it has been sent in full.
				if ( teamnum == 3 )
				{
					if ( fil.exists())
						fil.delete();
				}
			}
			} 
			catch ( IOException e ) 
			{
				if ( bSpectatorFile )
					outputStream.println("#" + "FE:" + "Problem sending file");
				else
					outputStream.println("FE:" + "Problem sending file");
				outputStream.flush();
				if (bDisplay) 
				{
					addStringMessage("Problem sending file",false);
				}
			
			}
		}
	}
	
	class ClientReconnectThread implements Runnable 
	{
		ClientReconnectThread()
		{
		}
		/**
		 * Retries every 500 ms until a socket opens, then starts a listenThread for it.
		 */
		public void run() 
		{
			boolean bConnected = false;
			while (!bConnected) 
			{
				try 
				{
					InetAddress addr      = InetAddress.getByName(m_host);
					addStringMessage(addr.toString(),false );
					if ( m_GameMode == 4 )
						addStringMessage("\nServer re-trying connection...\n",false);
					else
						addStringMessage("\nClient re-trying connection...\n", false);
					socket = new Socket(addr,m_port);
					socket.setKeepAlive(true);
					addStringMessage(socket.toString(),false);
					Thread t = new Thread(new listenThread());
					t.start();
					bConnected = true;
					break;
				} 
				catch (IOException e) 
				{
					addStringMessage("Could not connect to server.",false);
				} 
				catch ( Exception e ) 
				{
					addStringMessage("Could not connect to server.",false);
				}
				try 
				{
					Thread.sleep(500);
				} 
				catch ( Exception e ) 
				{
				}
			}
		}
	}
	
	public void updateTitle()
	{
		GameResults.updateTimes(this);
	}
	
	class TimerThread implements Runnable
	{
		int start  = 0;
		int count  = 0;
		int target = 10;
		TimerThread()
		{
		}
		/**
		 * With the defaults the first "PI:" goes out after 10 s and then every 10 s. In modes 2
		 * and 5 the first goes out after 15 s, and count restarts at 5, so later ones are still 10
		 * s apart.
		 */
		public void run() 
		{
			if ( m_GameMode == 2 || m_GameMode == 5 )
			{
				start = 5;
				target = 15;
			}
			try
			{
				while ( !m_bGameOver )
				{
					Thread.sleep(1000);
					count++;
					if ( count >= target )
					{
						count = start;
						StringBuffer pong = new StringBuffer("PI:");
						pong.append(System.currentTimeMillis());
						sendString(pong.toString(),true);
					}
					updateTitle();
				}
			} 
			catch ( Exception e ) 
			{
			}
		}
	}
	class specListenThread implements Runnable 
	{
		specListenThread()
		{
		}

		public void run() {
			
			String line = "";
			try {
				writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
  				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				// The check runs after the line is posted, so the line holding "CLOSE CONNECTION"
				// is itself delivered before the loop ends.
				while ( line.indexOf("CLOSE CONNECTION") == -1 )
				{
					line = reader.readLine();
					if ( line == null )
						break;
					// Only one leading "!" or "#" is stripped, and lines shorter than 3 characters
					// are dropped after stripping.
					if ( line.startsWith("!") || line.startsWith("#"))
					  line = line.substring(1);
					if ( line.length() < 3 )
						continue;
					try 
					{
						// The old value can never equal a line from readLine, which holds no "\n",
						// so the event always fires.
						firePropertyChange("MESSAGE_RECEIVED","~\n\t\r`",line);
					}
					catch ( Exception e )
					{
						addStringMessage("\nSpec listen Thread Post Message Exception.\n"+e.getMessage(),false);
						addStringMessage("\nException Line: \""+line+"\"",false);
					}
				}
			}
			catch (IOException e)
			{
				addStringMessage("\nSpec listen Thread IO Exception.\n"+e.getMessage(),false);
			}
			catch (Exception e)
			{
				addStringMessage("\nSpec listen Thread Exception.\n"+e.getMessage(),false);
			}
			finally
			{
				try
				{
					addStringMessage("\nClosing local sockets.\n",false);
					try
					{
						reader.close();
						socket.close();
					} 
					catch ( Exception tc )
					{
					}
					socket = null;
					reader = null;
				}
				catch ( Exception finC )
				{
				}
			}
		}
	}

	private synchronized int getActiveSpectators()
	{
		return activeSpectators;
	}
	private synchronized int getTotalSpectators()
	{
		return totalSpectators;
	}
	/**
	 * totalSpectators only grows, so spectator numbers are not reused when the active count drops.
	 */
	private synchronized void changeActiveSpectators( int incr )
	{
		activeSpectators = activeSpectators+incr;
		if ( incr > 0 )
		{
			totalSpectators += incr;
		}
	}
	class monitorSpectatorConnectionThread implements Runnable
	{
		
		
		monitorSpectatorConnectionThread()
		{
		}
		
		public void run()
		{
			ServerSocket listener = null;
			addStringMessage("Server opening spectator socket. "+m_specPort+"\n",false);
			try
			{
				try 
				{ 
					listener = new ServerSocket(m_specPort);
				} 
				catch (Exception e) 
				{ 
					addStringMessage("Error opening spectator listen socket.\n",false);
				}
				// If the listen socket failed to open, the loop is skipped. The close in finally
				// then throws on null, and that exception is caught.
				while (listener != null)
				{
					try
					{
						Socket sock = listener.accept();
						// On reject, the 500 ms pause lets the "DM:" notice be sent before the
						// socket closes.
						if ( getActiveSpectators() >= m_iNumAllowedSpectators )
						{
							PrintWriter oStream = new PrintWriter(new OutputStreamWriter(sock.getOutputStream()));
							oStream.println("DM:Max number of spectators exceeded.");
							oStream.flush();
							try 
							{
								Thread.sleep(500);
							} catch ( Exception e ) 
							{
							}
							try
							{
								oStream.close();
							}
							catch ( Exception e2 )
							{
							}
							try
							{
								sock.close();
							}
							catch ( Exception e2 )
							{
							}
						}
						else
						{
							// Start a client thread to receive communication
							changeActiveSpectators(1);
							try
							{
							  spectatorSockets.add(sock);
								PrintWriter oStream = new PrintWriter(new OutputStreamWriter(sock.getOutputStream()));
							  Thread sTh = new Thread(new listenSpectatorThread(sock,oStream));
							  sTh.setDaemon(true);
							  sTh.start();
								int specNum = getTotalSpectators();
  							oStream.println("DM:"+"Welcome to the game, spectator # "+specNum);
  							oStream.println("FF:"+""+specNum);
  							oStream.flush();
  							spectatorWriters.add(oStream);
  							addStringMessage("Spectator joined.  # "+specNum,false);
							}
							catch ( Exception sock_adde )
							{
							}
						}
					}
					catch (IOException e)
					{
					}
					catch (Exception e)
					{
					}
				}
			}
			finally
			{
				try
				{
					addStringMessage("\nServer Spectator Socket Closed.\n",false);
					listener.close();
				} 
				catch ( IOException e )
				{
				}
				catch ( Exception finC )
				{
				}
			}
			
		}
	}
	interface Marker6
	{
	}
	interface Marker9
	{
	}
	interface Marker12
	{
	}
	interface Marker13
	{
	}
	interface Marker14
	{
	}
	interface Marker15
	{
	}

	public void sendHeartbeat(String par) 
	{
		GameResults.sendHeartbeat(this, par);
	}

	class HeartBeatThread implements Runnable 
	{
		HeartBeatThread()
		{
		}
		
		public void run()
		{
			try
			{
				while ( !m_bGameOver )
				{
					// Sends every 4 s until m_bGameOver is set.
					Thread.sleep(4000);
					// The request is the base URL plus half, 2 for "2nd Half", 3 for "OT" and 1
					// otherwise, and both scores, e.g. "&half=2&score1=1&score2=0". A null base
					// URL makes the StringBuffer constructor throw, which ends the thread.
					StringBuffer par = new StringBuffer(m_strFumbblUpdateURL);
					par.append("&half=");
					if ( counters.getHalfString().equals("2nd Half"))
					{
						par.append(2);
					}
					else if ( counters.getHalfString().equals("OT"))
					{
						par.append(3);
					}
					else
					{
						par.append(1);
					}
					par.append("&score1=");
					par.append(counters.getTeamScore(1));
					par.append("&score2=");
					par.append(counters.getTeamScore(2));
					sendHeartbeat(par.toString());
				}
			}
			catch ( Exception e )
			{
			}
		}
	}
	interface Marker16
	{
	}
	interface Marker18
	{
	}
	interface Marker19
	{
	}

}
