/*
 * Static helpers for loading text: split breaks a string at a single character, fetchUrl reads an
 * HTTP resource into a string, and readEncryptedResource reads a bundled resource and returns its
 * text decrypted with XteaCipher. The class object used for resource lookups is resolved on first
 * use and kept in a static field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ResourceUtil {

	private static Class cachedClass = null; // lazy

	public static final String[] split(String strString, char delimiter) {
		// Leading, trailing or repeated delimiters give empty strings: splitting "a;;b;" at ';'
		// yields "a", "", "b", "". A string without the delimiter comes back as a one-element
		// array.
		if (!(strString.indexOf(delimiter) != -1))
			return new String[] { strString };
		Vector vector = new Vector();
		while (strString.indexOf(delimiter) != -1) {
			vector.addElement(strString.substring(0,
					strString.indexOf(delimiter)));
			strString = strString.substring(strString.indexOf(delimiter) + 1);
		}
		vector.addElement(strString);
		return toArray(vector);
	}

	private static String[] toArray(final Vector vector) {
		final String[] result = new String[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			result[i] = (String) vector.elementAt(i);
		}
		return result;
	}

	public static String fetchUrl(String url) {
		HttpConnection c = null;
		InputStream is = null;
		try {
			c = (HttpConnection) Connector.open(url);
			is = c.openInputStream();
			final StringBuffer b = new StringBuffer();
			int ch;
			// Each byte value becomes one char as it is, with no charset decoding.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			return b.toString();
		} catch (Throwable t) {
			// Any failure, including a checked IOException, is rethrown unwrapped; the finally
			// block still closes the stream and connection and ignores errors from closing.
			throw rethrowUnchecked(t);
		} finally {
			try {
				if (is != null)
					is.close();
				if (c != null)
					c.close();
			} catch (IOException e) {
			}
		}

	}

	public static String readEncryptedResource(String name) throws IOException {
		// The resource is looked up relative to class ResourceUtil, which is resolved once and
		// cached. A missing resource gives a null stream, so read throws NullPointerException.
		InputStream in = (cachedClass == null ? (cachedClass = loadClass("unnamed.ResourceUtil"))
				: cachedClass).getResourceAsStream(name);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int ch;

		while ((ch = in.read()) != -1)
			b.write(ch);

		in.close();
		b.close();
		// The key is the bytes of a fixed string in the platform default encoding, and the
		// decrypted bytes are turned back into text with that same default encoding.
		XteaCipher cipher = new XteaCipher("CIPHER_KEY_PLACEHOLDER".getBytes());
		return new String(cipher.decrypt(b.toByteArray()));
	}

	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
