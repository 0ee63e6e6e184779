package tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties that can also be read from text in a given charset.
 */
public class UnicodeProperties extends Properties {
	public void load(InputStream in, String charsetName) throws IOException {
		load(new InputStreamReader(in, charsetName));
	}
}
