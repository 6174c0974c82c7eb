/*
 * Hosts the game client either as an applet or, through main, inside a resizable window. init
 * starts a named thread that waits for a non-zero size and then creates, initialises and starts
 * the client applet. start, stop, destroy and paint are passed on to the client once it exists.
 * findCacheDir returns the first root in a fixed list where the cache folder already exists or can
 * be created.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

@SuppressWarnings("unused")
public class Loader extends Applet implements Runnable {

	public static int loaderVersion = 2;
	public static Applet baseApplet;
	public static JFrame frame;
	private Applet clientApplet;

	private void startClient() {
		try {
			// baseApplet is set before the client is built, so the client can reach the host
			// applet from the start.
			baseApplet = this;
			clientApplet = new client();
			clientApplet.init();
			clientApplet.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The thread spins without sleeping and leaves as soon as either the width or the height is
	 * non-zero.
	 */
	@Override
	public void run() {
		while(super.getWidth() == 0 && super.getHeight() == 0) ;
		startClient();
	}

	@Override
	public void init() {
		Thread t = new Thread(this);
		t.setName("Client");
		t.setPriority(5);
		t.start();
	}

	@Override
	public void start() {
		if(clientApplet != null) {
			clientApplet.start();
		}
	}

	@Override
	public void stop() {
		if(clientApplet != null) {
			clientApplet.stop();
		}
	}

	@Override
	public void destroy() {
		if(clientApplet != null) {
			clientApplet.destroy();
			clientApplet = null;
		}
	}

	@Override
	public String getParameter(String s) {
		return super.getParameter(s);
	}

	@Override
	public void paint(Graphics graphics) {
		if(clientApplet != null) {
			clientApplet.paint(graphics);
		}
	}

	public static void main(String[] args) {
		// The standalone flag is set before the client is created by init.
		client.standalone = true;
		Loader applet = new Loader();
		applet.setStub(new ClientStub());
		applet.setSize(765, 503);
		frame = new JFrame("BattleScape");
		frame.setBounds(40, 40, 773 , 531);
		frame.setResizable(true);
		frame.getContentPane().add(applet);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		applet.init();
		applet.start();
	}

	public static String findCacheDir() throws IOException {
		String roots[] = {"c:/", "c:/windows/", "c:/winnt/", "d:/windows/", "d:/winnt/", "e:/windows/", "e:/winnt/", "f:/windows/", "f:/winnt/", "/", "./", "~/", "/tmp/"};
		String dir = "battlescape";
		String cache = "cache377";
		for(int i = 0; i < roots.length; i++) {
			String root = roots[i];
			File folder = new File(root);
			if(!folder.exists()) {
				continue;
			}
			folder = new File(root + dir + "/" + cache);
			// The returned path ends with a slash. If no root works, the result is null.
			if(folder.exists() || folder.mkdirs()) {
				return root + dir + "/" + cache + "/";
			}
		}
		return null;
	}

	public static boolean takeScreenshot;

	/**
	 * Always -1.
	 */
	public static int getScreenshotID() {
		return -1;
	}

}
