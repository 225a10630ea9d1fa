/*
 * A stand-in for the relay server that modes 4 (host), 5 (client) and 6 (spectator) connect to.
 * It is not that server: it is written from what this client sends and expects (GarrivikFrame's
 * listenThread, specListenThread, XO handler and SendTeamFileThread), and passes lines on without
 * reading the game messages in them.
 *
 * Start from the repository root: java stubs/RelayProxy.java <port>
 *
 * One port on 127.0.0.1 serves all roles. The first line on a socket names the role and the game:
 * XS:<game> host, XC:<game> client, XP:<game> spectator (the game name may be empty).
 * - XO: goes to host and client once both are there, again whenever one of them comes back on a
 *   new socket.
 * - Lines between host and client pass unchanged. The client's lines, but PI:/PO:, are also
 *   copied to the spectators.
 * - The host's ! lines go to the game's spectators, its # lines (a file) to the spectator that
 *   asked for it; the requests are passed to the host one at a time.
 * - A spectator's RT:n goes to the host as !RT:n, its !GG: chat to the host (which echoes it back
 *   as a ! line), PI: is answered with PO:, XD: and the rest are dropped. On joining it gets
 *   "DM:Welcome to the game, spectator # n" and "FF:n".
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Vector;

public class RelayProxy
{
	// games by name; every routing step holds this lock
	static HashMap<String, Game> games = new HashMap<String, Game>();

	public static void main(String[] args) throws IOException
	{
		ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("Relay stand-in listening on " + listener.getLocalSocketAddress());
		while (true)
		{
			Socket socket = listener.accept();
			new Thread(new Connection(socket)).start();
		}
	}

	static class Game
	{
		Connection host = null;
		Connection client = null;
		Vector<Connection> spectators = new Vector<Connection>();
		// spectators waiting for a file; the first one's request is the one the host serves
		Vector<Connection> asked = new Vector<Connection>();
		int totalSpectators = 0;
	}

	static class Connection implements Runnable
	{
		Socket socket = null;
		BufferedReader reader = null;
		PrintWriter writer = null;
		Game game = null;
		// a spectator's pending file request, as the host expects it ("!RT:n")
		String request = null;

		Connection(Socket s)
		{
			socket = s;
		}

		void send(String line)
		{
			writer.println(line);
			writer.flush();
		}

		public void run()
		{
			try
			{
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
				String line = reader.readLine();
				if (line == null || !(line.startsWith("XS:") || line.startsWith("XC:") || line.startsWith("XP:")))
					return;
				synchronized (games)
				{
					game = games.get(line.substring(3));
					if (game == null)
					{
						game = new Game();
						games.put(line.substring(3), game);
					}
					if (line.startsWith("XP:"))
					{
						game.spectators.add(this);
						int specNum = ++game.totalSpectators;
						send("DM:" + "Welcome to the game, spectator # " + specNum);
						send("FF:" + specNum);
					}
					else
					{
						if (line.startsWith("XS:"))
							game.host = this;
						else
							game.client = this;
						if (game.host != null && game.client != null)
						{
							game.host.send("XO:Go");
							game.client.send("XO:Go");
						}
					}
				}
				while ((line = reader.readLine()) != null)
				{
					synchronized (games)
					{
						if (this == game.host)
							fromHost(line);
						else if (this == game.client)
							fromClient(line);
						else if (game.spectators.contains(this))
							fromSpectator(line);
					}
				}
			}
			catch (IOException e)
			{
			}
			finally
			{
				synchronized (games)
				{
					if (game != null)
					{
						// the requests this host has not answered go with it, so later ones reach the next host
						if (game.host == this)
						{
							game.host = null;
							game.asked.clear();
						}
						if (game.client == this)
							game.client = null;
						game.spectators.remove(this);
					}
				}
				try
				{
					socket.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		void fromHost(String line)
		{
			if (line.startsWith("!"))
			{
				for (Connection spectator : game.spectators)
					spectator.send(line);
			}
			else if (line.startsWith("#"))
			{
				if (game.asked.isEmpty())
					return;
				game.asked.firstElement().send(line);
				if (line.startsWith("#FE:"))
				{
					game.asked.remove(0);
					if (!game.asked.isEmpty())
						send(game.asked.firstElement().request);
				}
			}
			else if (game.client != null)
			{
				game.client.send(line);
			}
		}

		void fromClient(String line)
		{
			if (game.host != null)
				game.host.send(line);
			if (!line.startsWith("PI:") && !line.startsWith("PO:"))
			{
				for (Connection spectator : game.spectators)
					spectator.send(line);
			}
		}

		void fromSpectator(String line)
		{
			if (line.startsWith("RT:"))
			{
				if (game.host == null)
					return;
				request = "!" + line;
				game.asked.add(this);
				// one request at a time, so the host's # lines belong to the first one
				if (game.asked.size() == 1)
					game.host.send(request);
			}
			else if (line.startsWith("!GG:"))
			{
				if (game.host != null)
					game.host.send(line);
			}
			else if (line.startsWith("PI:"))
			{
				send("PO:" + line.substring(3));
			}
		}
	}
}
