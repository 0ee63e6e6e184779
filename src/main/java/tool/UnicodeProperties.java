package tool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties that can also be read from text in a given charset; a settings file such as
 * config.ini is Unicode (UTF-16) text.
 */
public class UnicodeProperties extends Properties {
	public void load(InputStream in, String charsetName) throws IOException {
		load(new InputStreamReader(in, charsetName));
	}

	public void load(FileInputStream in) throws IOException {
		load(in, "UTF-16");
	}
}
