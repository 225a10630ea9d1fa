package garrivik;

/**
 * Starts the program: builds the main window, centres it on the screen and shows it.
 */
public class Garrivik
{
   public static void main(String[] args)
   {
      GarrivikFrame frame = new GarrivikFrame(args);
      frame.m_osversion = System.getProperty("os.name") + " " + System.getProperty("os.version");
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
   }
}
