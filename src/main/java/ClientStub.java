import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The AppletStub that Loader.main hands the applet when it runs in a window of its own.
 */
public class ClientStub implements AppletStub {

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		// Both bases are the working directory.
		return getCodeBase();
	}

	@Override
	public URL getCodeBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			// Null if the directory has no valid URL form.
			return null;
		}
	}

	@Override
	public String getParameter(String name) {
		// Every applet parameter reads as absent.
		return null;
	}

	@Override
	public AppletContext getAppletContext() {
		return null;
	}

	/**
	 * Resize requests are ignored.
	 */
	@Override
	public void appletResize(int width, int height) {
	}
}
